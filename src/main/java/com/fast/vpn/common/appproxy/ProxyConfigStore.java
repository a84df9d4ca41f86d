/*
 * Stores the package names for per-app proxying as one newline-joined string in PrefsStore, and
 * saves, exports, imports and loads it. saveProxyApps writes the list and switches global mode
 * off. getProxyAppsString reads it, copying a value in from the PrefsFile store when PrefsStore
 * holds none. restoreProxyConfig parses exported text on BackgroundExecutor, widens imported names
 * to every installed package sharing a uid, and inverts the list when the header is false.
 * loadAppsAsync splits installed apps into saved ones and the rest through AppProxyHelper, filling
 * its cache and setting the two static counters.
 */
package com.fast.vpn.common.appproxy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.github.shadowsocks.BackgroundExecutor;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProxyConfigStore {

    private static final String TAG = "ProxyConfigStore";

    /**
     * globalProxyKey is read by isGlobalProxyMode and set to false by every saveProxyApps call.
     */
    public static String globalProxyKey = "sp_key_common_is_global_proxy_mode";
    public static String byPassAppsKey = "sp_key_common_is_by_pass_apps";
    /**
     * selectedAppsKey lives in PrefsStore; disallowedAppsKey is read from the PrefsFile named by
     * prefsFileName, only as a fallback.
     */
    private static String selectedAppsKey = "sp_key_common_select_option_proxy_apps_pkg_str";
    private static String disallowedAppsKey = "key_disallow_proxy_apps_pkg_names";
    private static String prefsFileName = "go_free_vpn_android";


    /**
     * Plain static ints written from background threads. installedAppCount is set by
     * AppProxyHelper.getInstalledApps on a fresh scan, and diffAppCount is set by loadAppsAsync as
     * installed minus saved, e.g. 120 installed and 15 saved gives 105.
     */
    public static int installedAppCount = 0;
    public static int diffAppCount = 0;

    public ProxyConfigStore() {
    }

    /**
     * Deduplicates proxyAppsPkgNames in place, so the caller's list must be mutable; it is changed
     * and loses its order. Names are joined with newlines, e.g. [a, b, a] is stored as "a\nb" or
     * "b\na". An empty list stores an empty string.
     */
    public static void saveProxyApps(List<String> proxyAppsPkgNames) {
        // 去除重复数据

        Set<String> set = new HashSet<>(proxyAppsPkgNames);

        proxyAppsPkgNames.clear();

        proxyAppsPkgNames.addAll(set);

        StringBuilder sb = new StringBuilder();
        if (proxyAppsPkgNames.size() != 0) {
            Object[] items = proxyAppsPkgNames.toArray();
            for (Object item : items) {
                if (item instanceof String) {
                    if (sb.toString().equals("")) {
                        sb.append(item);
                        continue;
                    }
                    sb.append("\n").append(item);
                }
            }
        }
        // 保存被选中的应用

        PrefsStore.putUnencrypted(selectedAppsKey, sb.toString());

        // Saving any list, even an empty one, switches global proxy mode off.
        PrefsStore.putUnencrypted(globalProxyKey, false);

    }

    /**
     * Never returns null. When PrefsStore has no value, the fallback from PrefsFile, possibly
     * null, is written into PrefsStore before being returned.
     */
    @NonNull
    public static String getProxyAppsString(Context context) {
        String str = PrefsStore.getString(selectedAppsKey, "");
        if (TextUtils.isEmpty(str)) {
            //如果新的sp为空, 从老的sp里面提取
            PrefsFile prefs = new PrefsFile(context, prefsFileName);
            str = prefs.getStringOrNull(disallowedAppsKey);

            PrefsStore.putUnencrypted(selectedAppsKey, str);
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * False when the key was never set.
     */
    public static boolean isGlobalProxyMode() {
        return PrefsStore.getBoolean(globalProxyKey, false);
    }

    /**
     * 导出格式: 第一行为 true (列出的是不走代理的应用), 之后每行一个包名, 没有包名时为 null
     * true\n
     * com.example.demo\n
     * ....
     */
    public static String exportConfig(Context context) {

        // The saved list holds the apps that bypass the proxy, so the header is true: importing
        // this text saves the listed apps as they are.
        String str = getProxyAppsString(context);
        StringBuilder sb = new StringBuilder();

        boolean bypass = true;

        sb.append(bypass);

        // An empty selection exports as "true\nnull", which import treats as an empty list.
        if (str.equals("")) {
            str = "null";
        }

        sb.append("\n" + str);

        return sb.toString();
    }


    /**
     * Runs on BackgroundExecutor and returns at once; the listener may be null and is called on
     * that thread. Failure is reported only for empty text or a first line other than exactly true
     * or false. Every later path reports success, including the one where installed apps cannot be
     * read and nothing is saved.
     */
    public static void restoreProxyConfig(Context context, String configStr, ProxyImportListener listener) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                {
                    if (TextUtils.isEmpty(configStr)) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        return;
                    }

                    // split drops trailing empty strings, so text made only of newlines gives an
                    // empty list and fails below. Lines ending in \r keep it, so "true\r" fails
                    // the header check.
                    List<String> importedApps = new ArrayList<>(Arrays.asList(configStr.split("\\n")));

                    if (importedApps.size() == 0) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        return;
                    }
                    //检查是否是以 true 或者 false 作为开头
                    if (!importedApps.get(0).equals("true") &&
                            !importedApps.get(0).equals("false")) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                        return;
                    }

                    boolean bypass = Boolean.parseBoolean(importedApps.get(0));
                    importedApps.remove(0);

                    // A header with no names, or a first name of null as exportConfig writes for
                    // an empty list, saves an empty list even when the header is false.
                    if (importedApps.size() == 0 || importedApps.get(0).equals("null")) {
                        saveProxyApps(new ArrayList<String>());
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return;
                    }

                    // This fills the AppProxyHelper cache if it is empty, which
                    // selectPackagesByUid below needs.
                    List<AppInfo> consumerApps = AppProxyHelper.getInstalledApps(context);
                    if (consumerApps == null) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return;
                    }
                    // 把与导入包同 uid 的包一起加入
                    CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<String>(importedApps);
                    for (String packageName : list) {
                        for (AppInfo app : consumerApps) {
                            if (TextUtils.equals(app.packageName, packageName)) {
                                //找到了包名, 选中同 uid 的所有包
                                List<String> packages = AppProxyHelper.selectPackagesByUid(app, true);
                                if (packages.size() > 0) {
                                    importedApps.removeAll(packages);
                                    importedApps.addAll(packages);
                                }
                                break;
                            }
                        }
                    }

                    List<String> saveApps = new ArrayList<>();
                    //如果开头是 true, 则直接使用导入的应用
                    if (bypass || consumerApps == null) {
                        saveApps.addAll(importedApps);
                    } else {
                        //否则需要对应用列表进行反向操作
                        List<String> consArr = new ArrayList<>();
                        for (AppInfo app : consumerApps) {
                            consArr.add(app.packageName);
                        }

                        consArr.removeAll(importedApps);
                        saveApps.addAll(consArr);
                    }

                    // saveProxyApps also deduplicates saveApps and turns global mode off.
                    saveProxyApps(saveApps);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * Returns installed package names not in proxyApps, in sorted installed order, or null when no
     * apps can be read; removeAll drops every occurrence of each name.
     */
    public static List<String> getRemainingApps(final Context context, List<String> proxyApps) {
        final List<AppInfo> consApps = AppProxyHelper.getInstalledApps(context);
        if (consApps == null || consApps.size() == 0) {
            return null;
        }
        List<String> installedApps = new ArrayList<>();
        for (AppInfo item : consApps) {
            installedApps.add(item.packageName);
        }
        installedApps.removeAll(proxyApps);
        return installedApps;
    }

    /**
     * callback runs on the background thread and must not be null; it gets two nulls when no
     * installed apps are found.
     */
    public static void loadAppsAsync(final Context context, final AppListCallback callback) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<AppInfo> consApps = AppProxyHelper.getInstalledApps(context);
                List<AppInfo> proxyApps = resolveProxyApps(context);
                // Uses installedAppCount as left by the last fresh scan, since a cache hit in
                // getInstalledApps does not update it.
                diffAppCount = installedAppCount - proxyApps.size();//计算系统已安装的应用和代理应用的差值
                // 找出系统所有已安装的应用,移除其中包含了proxyapps中的数据,否则重复显示
                if (consApps == null || consApps.size() == 0) {
                    callback.onAppsLoaded(null, null);
                    return;
                }
                // consApps is a copy, so removing from it leaves the cache intact; one entry is
                // removed per saved name, leaving installed minus saved. Saved apps come back
                // unselected, the rest selected.
                for (AppInfo item : proxyApps) {
                    for (AppInfo consItem : consApps) {
                        if (TextUtils.equals(consItem.packageName, item.packageName)) {
                            consApps.remove(consItem);
                            break;
                        }
                    }
                }
                callback.onAppsLoaded(proxyApps, consApps);
            }
        });
    }


    /**
     * 读取已保存的代理应用列表
     */
    @WorkerThread
    private static List<AppInfo> resolveProxyApps(Context context) {
        // Turns the saved string into AppInfo entries. Names are deduplicated through a HashSet,
        // so order is lost until the final sort. Empty names and one hard-coded package are
        // skipped, and names getAppInfo cannot resolve are dropped. An entry found in the cache is
        // the cached object, so setting selected false changes the cache too.
        List<AppInfo> selectApps = new ArrayList<>();

        String proxyApps = getProxyAppsString(context);

        List<String> cusPkgList = new ArrayList<>();
        // split keeps inner empty strings, e.g. "a\n\nb" gives a, "" and b; the empty one is
        // skipped below.
        cusPkgList.addAll(Arrays.asList(proxyApps.split("\n")));
        try {
            Set<String> set = new HashSet<>(cusPkgList);

            cusPkgList.clear();

            cusPkgList.addAll(set);
        } catch (Throwable ee) {
            ee.printStackTrace();
        }

        for (String pkg : cusPkgList) {
            //判断系统包名是否为空
            if (TextUtils.isEmpty(pkg)) continue;
            if (TextUtils.equals(pkg, "free.vpn.hotspot.proxy.fast")) continue;

            AppInfo appInfo = AppProxyHelper.getAppInfo(pkg, context);
            if (appInfo == null) continue;
            appInfo.selected = false;
            selectApps.add(appInfo);
        }

        AppProxyHelper.sortApps(selectApps);
        return selectApps;
    }

    /**
     * Both arguments are null when no installed apps can be found.
     */
    public interface AppListCallback {
        public void onAppsLoaded(List<AppInfo> proxyApps, List<AppInfo> otherApps);
    }

    /**
     * restoreProxyConfig calls one of these two methods per run, on the background thread.
     */
    public interface ProxyImportListener {
        public void onFailure();

        public void onSuccess();
    }


}
