/*
 * Loads one house push ad for this platform's unit through a loader, wraps the returned bean in a
 * push ad object, starts caching its images and reports the ad to the caller's listener. doLoad
 * sets a loading flag and passes the request to the inner helper. The helper registers a fresh
 * callback on a lazily created loader and then starts the load. That callback clears the flag and
 * either builds the ad or reports a failure with code -1.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.util.ImageLoader;

public abstract class TelsaVioPushPlatform extends AdPlatform {

  /**
   * Created on the first request and reused afterwards; each request replaces the loader's
   * listener with one bound to that request's context and listener.
   */
  private TelsaVioLoader adLoader;
  /**
   * Set when a load starts and cleared by either loader callback, so a doLoad call made while a
   * load is in flight returns at once without sending a request.
   */
  private boolean loading;

  private TelsaVioPlatformRequestHelper requestHelper = new TelsaVioPlatformRequestHelper();

  TelsaVioPushPlatform() {
  }

  @Override
  public void doLoad(final Context context, final AdLoadListener2 loadListener, String adScenes) {

    if (loading) {
      return;
    }
    loading = true;

    requestHelper.requestAd(context, getPlatformId(), getUnitId(), loadListener);

  }

  /**
   * Builds a push ad carrying this platform's unit id, type, weight, cache type, show delay and
   * platform id, starts caching the large, small and logo images, then hands the ad to the
   * listener; a null item returns without building an ad or calling the listener.
   */
  protected void buildPushAd(@NonNull final Context context, final TelsaVioPushBean item, final AdLoadListener2 loadListener) {
    if (item == null) {
      return;
    }

    TelsaVioPushAd ad = new TelsaVioPushAd();
    ad.initAd(item, getUnitId(), getPlatformType(), getWeight());
    ad.setCacheType(getCacheType());
    ad.setShowDelayTime(getShowDelay());
    ad.setPlatformId(getPlatformId());

    ImageLoader.cacheImageFile(context, item.getPushImageUrl(), true);
    ImageLoader.cacheImageFile(context, item.getPushSmallImageUrl(), true);
    ImageLoader.cacheImageFile(context, item.getPushLogoUrl(), true);

    if (loadListener != null) {
      loadListener.onAdLoaded(context, ad, getPlatformType(), getWeight());
    }

  }

  private class TelsaVioPlatformRequestHelper {

    private void requestAd(@NonNull final Context context, int platformId, String adUnitId, @NonNull final AdLoadListener2 loadListener) {
      if (TextUtils.isEmpty(adUnitId)) {
        return;
      }

      if (adLoader == null) {
        adLoader = new TelsaVioLoader();
      }

      // The listener is set before loadAd so this request's callbacks are in place before the
      // loader can report a result.
      adLoader.setLoadListener(new TelsaVioLoadListener() {
        @Override
        public void onLoad(final TelsaVioPushBean item) {
          loading = false;
          String adInfo = "getAdPlatformId==" + getPlatformId() + ";;onLoad==cacheAd";
          buildPushAd(context, item, loadListener);
        }

        @Override
        public void onLoadFailed() {
          loading = false;
          // Failures reach the listener with code -1 and fixed message and source strings,
          // whatever made the loader fail.
          loadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), -1, "no house ad", "telsavio");
        }
      });

      adLoader.loadAd(context, platformId);

    }
  }


}
