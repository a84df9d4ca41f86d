/*
 * Loads the region list once per process from a raw XML resource and keeps it in a shared cache.
 * loadRegionsAsync either hands back the cache or parses on a background executor, and in both
 * cases calls the listener on the main thread. The cache list object is also the lock for every
 * read and write of it. Parsing takes each region tag's first attribute as the code, and uses it
 * as the name of a string resource to get the display name. The second attribute is read as an
 * integer country code.
 */
package com.fast.vpn.regions.newlocation.regiondata;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.fast.vpn.R;
import com.fast.vpn.base.app.AppExecutors;
import com.fast.vpn.base.locale.LocaleUtils;
import com.fast.vpn.base.task.SimpleTaskResult;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskDispatcher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RegionRepository {
  /**
   * This list object is never replaced, only cleared and refilled, because it is also the lock.
   */
  private List<Region> regions = new ArrayList<>();

  /**
   * The holder class loads on the first getInstance call. Class initialization creates exactly one
   * instance, even when several threads ask at once.
   */
  private static class SingletonHolder {
    private static final RegionRepository INSTANCE = new RegionRepository();
  }

  public static RegionRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @NonNull
  @WorkerThread
  private List<Region> fetchRegions(Context context){
    return loadRegions(context, false);
  }

  @AnyThread
  public void loadRegionsAsync(Context context, @NonNull final TaskCompleteListener<List<Region>> listener) {
    final SimpleTaskResult<List<Region>> resultsSimpleTaskResult = new SimpleTaskResult<>();
    // Success is set before any loading starts. A load that fails still reports success, with the
    // regions parsed before the failure (possibly none).
    resultsSimpleTaskResult.setSuccessful(true);
    synchronized (regions) {
      if (!regions.isEmpty()) {
        // On this path the listener receives the cache list itself, not a copy.
        resultsSimpleTaskResult.setResult(regions);
        // callback quickly as possible
        TaskDispatcher.notifyOnMainThread(resultsSimpleTaskResult, listener);
        return;
      }
    }
    // An empty cache means nothing is loaded yet, so the parse runs off the calling thread.
    AppExecutors.getBackgroundExecutor().execute(new Runnable() {
      @Override public void run() {
        resultsSimpleTaskResult.setResult(fetchRegions(context));
        TaskDispatcher.notifyOnMainThread(resultsSimpleTaskResult, listener);
      }
    });
  }

  @NonNull
  @WorkerThread
  public List<Region> loadRegions(Context context, boolean forced){
    synchronized (regions) {
      // When forced is true, the cache is skipped and the resource is parsed again.
      if (!regions.isEmpty() && !forced) {
        return regions;
      }
    }

    // Resources are localized, so the display names come from the app's chosen locale.
    final Resources localizedResources = LocaleUtils.getLocalizedResources(context);
    final InputStream inputStream = localizedResources.openRawResource(R.raw.regions);
    final String packageName = context.getPackageName();
    XmlPullParser parser = Xml.newPullParser();
    List<Region> regionList = new ArrayList<>();
    try {
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(inputStream, null);
      // The loop walks every parser event but only acts on start tags. Text, end tags and other
      // events are skipped.
      while ((parser.next()) != XmlPullParser.END_DOCUMENT) {
        if(parser.getEventType() != XmlPullParser.START_TAG) {
          continue;
        }

        String name = parser.getName();
        if(name.equals("region")){
          // Attributes are read by position, not by name, so their order in each region tag
          // matters.
          String regionName = parser.getAttributeValue(0);
          // For example, a region whose first attribute is "xx" needs a string resource named xx.
          // getText throws if none exists.
          int regionNameId = localizedResources.getIdentifier(regionName, "string", packageName);
          String regionDescription =
                  localizedResources.getText(regionNameId).toString();
          // A value that is not a number throws NumberFormatException, which the catch below
          // handles.
          int regionCountryCode = Integer.valueOf(parser.getAttributeValue(1));
          regionList.add(new Region(regionName, regionDescription, regionCountryCode));
        }
      }
    }catch (Throwable e) {
      e.printStackTrace();
    }
    synchronized (regions) {
      // The cache is refilled under the lock. The returned list is the separate regionList, not
      // the cache object.
      regions.clear();
      regions.addAll(regionList);
      return regionList;
    }
  }
}
