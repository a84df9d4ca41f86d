/*
 * Keeps a process-wide cache of installed apps as AppInfo entries (label, icon, uid, package name)
 * and answers lookups and uid-group selections from it. getInstalledApps fills cachedApps when it
 * is empty, building each entry with buildAppInfo and sorting the result. Later calls are served
 * from the cache. selectByUid and selectPackagesByUid change the selected flag on cached entries
 * that share a uid, so they find nothing until the cache is filled. getAppInfo asks the package
 * manager first and searches the cache when a package is not found. clearCacheDelayed empties the
 * cache once no activity is alive.
 */
package com.fast.vpn.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.fast.vpn.base.app.CurrentActivity;
import com.fast.vpn.common.bean.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppProxyHelper {
    /**
     * Shared by every static method here and replaced wholesale by getInstalledApps and
     * clearCacheDelayed. Lists handed out by getInstalledApps are shallow copies, so a selected
     * flag set later through the cache also shows in those earlier lists.
     */
    public static ArrayList<AppInfo> cachedApps = new ArrayList<AppInfo>();

    //释放cachedApps的内存
    public static void clearCacheDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The check runs 1000 ms later, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CurrentActivity.isActivityAlive()) {
                    return; // 应用在前台, 不能清除
                }
                if (cachedApps == null) {
                    return;
                }
                // Clearing before replacing also empties the old list for anyone still holding the
                // field's reference; the fresh empty list makes the next getInstalledApps rescan.
                cachedApps.clear();
                cachedApps = new ArrayList<>();
            }
        }, 1000);
    }

    /**
     * 组装成一个 app 信息
     */
    public static AppInfo buildAppInfo(ApplicationInfo item, PackageManager pm) {
        // Only OutOfMemoryError is caught, so running out of memory while loading the label or
        // icon skips this app instead of ending the scan; other exceptions propagate.
        try {
            AppInfo app = new AppInfo();
            app.appName = item.loadLabel(pm).toString();// 获取app的名字
            // index holds the uid, not a list position; packages sharing a uid get the same index,
            // and selectByUid and selectPackagesByUid group on it.
            app.index = item.uid;
            Drawable icon = item.loadIcon(pm);
            app.icon = icon;
            String pkg = item.packageName;// 获取app的包名
            app.packageName = pkg;
            //这里过滤掉一些异常情况
            if (TextUtils.isEmpty(app.appName)) {
                return null;
            }
            if (app.icon == null) {
                return null;
            }
            if (TextUtils.isEmpty(app.packageName)) {
                return null;
            }
            return app;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 根据包名获取应用信息
     */
    public static AppInfo getAppInfo(String pkgName, Context context) {
        // Unlike buildAppInfo, entries built here start selected and are not checked for an empty
        // label or a null icon.
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // Both lookups throw NameNotFoundException for a package that is not installed, which
            // jumps to the cache search below.
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            PackageInfo pf = pm.getPackageInfo(pkgName, 0);
            if (ai == null || pf == null) {
                return null;
            }
            AppInfo tmpInfo = new AppInfo();
            tmpInfo.icon = ai.loadIcon(pm);
            tmpInfo.index = ai.uid;
            tmpInfo.packageName = pkgName;
            tmpInfo.appName = ai.loadLabel(pm).toString();
            tmpInfo.selected = true;
            return tmpInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            //如果app不存在, 则需要从 cache 里面找
            if (cachedApps == null) {
                return null;
            }
            // The cache can still list a package removed after the scan; the first exact name
            // match is returned as the cached object itself, so changes to it change the cache.
            for (AppInfo tmpApp : cachedApps) {
                if (tmpApp.packageName.equals(pkgName)) {
                    return tmpApp;
                }
            }
            return null;
        }
    }


    /**
     * Sets selected on every cached entry whose uid equals app's and returns those entries sorted;
     * app itself need not be in the cache. An empty cache gives an empty list, and a null app
     * throws.
     */
    public static List<AppInfo> selectByUid(AppInfo app, boolean select) {
        List<AppInfo> consumers = new ArrayList<>();
        if (cachedApps == null) {
            return consumers;
        }
        for (AppInfo item : cachedApps) {
            if (app.index == item.index) {
                item.selected = select;
                consumers.add(item);
            }
        }
        sortApps(consumers);
        return consumers;
    }

    public static List<AppInfo> getInstalledApps(Context context) {
        // A non-empty cache is returned as a copy, after every entry is marked selected, so
        // callers may change the list. A fresh scan returns a copy too.
        if (cachedApps != null && cachedApps.size() > 0) {
            for (AppInfo f : cachedApps) {
                f.selected = true;
            }
            return new ArrayList<>(cachedApps);//从缓存里面获取
        } else {
            // The empty list becomes the cache before scanning, so if the scan fails below the
            // cache stays empty and the next call scans again.
            cachedApps = new ArrayList<>();//创建缓存
        }
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return null;
        }
        List<ApplicationInfo> installedApps;
        try {
            // GET_UNINSTALLED_PACKAGES also asks for packages that were uninstalled but kept their
            // data.
            installedApps = pm.getInstalledApplications(
                    PackageManager.GET_UNINSTALLED_PACKAGES
            );
        } catch (Exception e) {
            // Any failure here gives null, so callers must handle null as well as an empty list.
            return null;
        }
        for (int i = 0; i < installedApps.size(); i++) {
            ApplicationInfo item = installedApps.get(i);
            if (item == null) {
                continue;
            }
            AppInfo app = buildAppInfo(item, pm);
            if (app == null) {
                continue;
            }
            // One hard-coded package name is always left out of the list.
            if (TextUtils.equals(app.packageName, "free.vpn.hotspot.proxy.fast")) {
                continue;
            }
            if (TextUtils.isEmpty(app.packageName)) {
                continue;
            }
            //设置为选中,增加到缓存集合
            app.selected = true;
            cachedApps.add(app);
        }

        // Order comes from AppInfo.compareTo.
        sortApps(cachedApps);

        List<AppInfo> duplicatedApps = new ArrayList<>();
        duplicatedApps.addAll(cachedApps);

        // installedAppCount is set only on a fresh scan; cache hits above leave it unchanged, and
        // loadAppsAsync subtracts from it.
        ProxyConfigStore.installedAppCount = duplicatedApps.size();

        return duplicatedApps;
    }

    //通过应用 uid 来筛选列表, 查看哪些应用是符合这个 uid 的
    public static List<String> selectPackagesByUid(AppInfo app, boolean select) {
        List<String> packages = new ArrayList<>();
        if (cachedApps == null) {
            return packages;
        }

        for (AppInfo item : cachedApps) {
            // 筛选uid相同的包进行全选或者全取消
            if (app.index == item.index) {
                item.selected = select;
                packages.add(item.packageName);
            }
        }
        return packages;
    }

    /**
     * The list is raw, so every element must be an AppInfo or the comparator's cast throws
     * ClassCastException.
     */
    public static void sortApps(List appList) {
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo entity1, AppInfo entity2) {
                return entity1.compareTo(entity2);
            }
        });
    }
}
