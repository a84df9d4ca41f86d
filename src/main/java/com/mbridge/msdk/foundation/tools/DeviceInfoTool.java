/*
 * Collects device, app, display, memory, network and user-agent details, and most getters return
 * "", 0 or -1 unless AuthorityController allows the matching authority key. Values that are costly
 * to read are kept in static fields, and a field still at its initial value ("", 0, -1 or null)
 * means "not loaded yet", so the first successful call fills it and later calls return it.
 * initDeviceInfo warms these caches and sets the PermissionState flags that getNetworkTypeCode and
 * getNetworkTypeName read, so it needs to run before them. Network type, user agent and time zone
 * can be refreshed on background threads that write the shared statics. The user agent, the
 * tracking key and the RAM refresh times are also kept in shared preferences.
 */
package com.mbridge.msdk.foundation.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mbridge.msdk.common.config.PermissionState;
import com.mbridge.msdk.common.controller.SdkContextController;
import com.mbridge.msdk.authority.data.AuthorityController;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds no instance state; its methods share the static caches below across the whole process.
 */
public final class DeviceInfoTool extends BaseDeviceTool {
    // Holds the raw telephony network type (or 0 / 9 for none / wifi)
    static int networkType = 0;

    /**
     * Caches for the getters below; several getters treat the initial value as the signal to load
     * again, so a failed load leaves the field ready for a retry.
     */
    private static String appVersionName = "";
    private static String deviceId = null;
    private static String deviceIdEncoded = null;
    private static int targetSdkVersion = 0;
    /**
     * -1 means never measured; getTotalRamMb and getFreeRamMb force a refresh while their field is
     * -1, whatever timestamp is stored in preferences.
     */
    private static int totalRamMb = -1;
    private static int freeRamMb = -1;
    private static String userAgent = "";
    private static String sdkVersionString = "";
    private static String packageName = "";
    private static int versionCode = 0;
    private static String locale = "";
    private static String timeZoneName = "";
    private static String installerPackageName = "";
    /**
     * Set only by initDeviceInfo, so it reads -1 until that has run.
     */
    private static int cachedOrientation = -1;

    /**
     * setFallbackUserAgent relies on the empty result when the authority is denied, and then picks
     * its fixed string.
     */
    public static String getModel() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            return Build.MODEL;
        }
    }

    /**
     * connectionType is a code from getNetworkTypeCode: 0 (none) and 9 (wifi) give "", and any
     * other code gives the raw telephony type as text, e.g. "13" on LTE rather than the category
     * 4. The permission flag is set by initDeviceInfo.
     */
    public static String getNetworkTypeName(Context context, int connectionType) {
        String result = "";
        if (connectionType != 0 && connectionType != 9) {
            try {
                if (PermissionState.hasNetworkStatePermission) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        return "";
                    }
                    result = String.valueOf(telephonyManager.getNetworkType());
                }
            } catch (Throwable e) {
                DebugLogger.error("SameDiTool", e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * A single cache slot serves every pkgName, so the first non-empty answer is returned for all
     * later calls. A null answer from the package manager is not cached (isEmpty treats it as
     * empty), so the next call asks again and this call returns null.
     */
    public static String getInstallerPackageName(String pkgName, Context context) {
        try {
            if (!TextUtils.isEmpty(installerPackageName)) {
                return installerPackageName;
            }
            if (!TextUtils.isEmpty(pkgName) && context != null) {
                installerPackageName = context.getPackageManager().getInstallerPackageName(pkgName);
                DebugLogger.debug("SameDiTool", "PKGSource:" + installerPackageName);
            }
        } catch (Exception e) {
            DebugLogger.error("SameDiTool", e.getMessage(), e);
        }
        return installerPackageName;
    }

    /**
     * Caches the SDK level as text, e.g. "30", after the first allowed call.
     */
    public static String getSdkVersionString() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            if (TextUtils.isEmpty(sdkVersionString)) {
                sdkVersionString = "" + getSdkInt();
            }
            return sdkVersionString;
        }
    }

    /**
     * Loads only while the cache is empty, using the SDK-wide context; see loadUserAgent for the
     * order of sources.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            loadUserAgent(SdkContextController.getInstance().getContext());
        }
        return userAgent;
    }

    /**
     * 0 means not loaded. A null context returns the cache as it is (possibly 0), and a failed
     * lookup returns -1 without caching it, so a later call retries.
     */
    public static int getVersionCode(final Context context) {
        if (context == null) {
            return versionCode;
        } else {
            if (versionCode != 0) {
                return versionCode;
            } else {
                try {
                    versionCode =
                            context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0)
                                    .versionCode;
                    return versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
    }

    /**
     * With a null context the cache is returned even if empty; a failure returns "" and leaves the
     * cache empty for a retry.
     */
    public static String getPackageName(final Context context) {
        if (context == null) {
            return packageName;
        } else {
            try {
                if (TextUtils.isEmpty(packageName)) {
                    packageName =
                            context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0)
                                    .packageName;
                }
                return packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same caching rules as getPackageName, applied to versionName.
     */
    public static String getVersionName(final Context context) {
        if (context == null) {
            return appVersionName;
        } else {
            try {
                if (TextUtils.isEmpty(appVersionName)) {
                    appVersionName =
                            context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0)
                                    .versionName;
                }
                return appVersionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Unlike getSdkInt, this honours the general-data authority and reports -1 when it is denied.
     */
    public static int getSdkIntSafe() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return -1;
        } else {
            return Build.VERSION.SDK_INT;
        }
    }

    /**
     * Builds a preference key that stays the same for one boot,
     * "app_tki_<bootMillis>_<totalBytes>", from the boot time (wall clock minus time since boot)
     * and getTotalMemoryBytes. Any exception returns whatever res held, starting from "".
     */
    public static String getTrackingKey() {
        String res = "";
        try {
            Context context = SdkContextController.getInstance().getContext();
            long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            long totalMemory = getTotalMemoryBytes();
            String key =
                    "app_tki_"
                            + bootTime
                            + "_"
                            + totalMemory;
            // A hit returns the stored encoded string as is; a miss builds and stores a new one,
            // so repeat calls within one boot reuse it.
            res = (String) SharedPrefUtils.getSharedValue(context, key, "");
            if (TextUtils.isEmpty(res)) {
                // Only fields "2" (total memory in bytes) and "3" (boot time) carry values; the
                // other three are written empty.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("1", "");
                    jsonObject.put("2", String.valueOf(totalMemory));
                    jsonObject.put("3", String.valueOf(bootTime));
                    jsonObject.put("4", "");
                    jsonObject.put("5", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The encoded JSON is both the return value and the entry stored under the
                // per-boot key.
                res = DataEncoder.encode(jsonObject.toString());
                SharedPrefUtils.putSharedValue(context, key, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getBrand() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            return Build.BRAND;
        }
    }

    public static String getManufacturer() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            return Build.MANUFACTURER;
        }
    }

    /**
     * Joins manufacturer and model with one space, e.g. "Google Pixel 7".
     */
    public static String getDeviceBrandModel() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }
    }

    public static String getLocale(final Context context) {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            // The cache is filled only from a real Locale or after an exception. The null-context,
            // null-configuration and null-locale branches return "en-US" without storing it, so
            // later calls try again.
            if (TextUtils.isEmpty(locale)) {
                if (context == null) {
                    return "en-US";
                } else {
                    try {
                        if (context.getResources() != null
                                && context.getResources().getConfiguration() != null) {
                            Locale locale1 =
                                    context.getResources().getConfiguration().locale;
                            if (locale1 == null) {
                                return "en-US";
                            } else {
                                // From API 21 toLanguageTag builds the tag, e.g. "en-US" or
                                // "zh-Hans-CN". Older builds join language and country, e.g. "en"
                                // and "US" give "en-US", or "en-" when the country is empty.
                                if (android.os.Build.VERSION.SDK_INT >= 21) {
                                    locale = locale1.toLanguageTag();
                                } else {
                                    locale =
                                            locale1.getLanguage() + "-" + locale1.getCountry();
                                }
                                return locale;
                            }
                        } else {
                            return "en-US";
                        }
                    } catch (Throwable e) {
                        DebugLogger.debug("SameDiTool", e.getMessage());
                        // After an exception "en-US" is cached, so later calls stop retrying.
                        locale = "en-US";
                    }
                }
            }
            return locale;
        }
    }

    /**
     * Returns what setDeviceId last stored; before that the null field reads as "".
     */
    public static String getDeviceId() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_device_id")) {
            return "";
        } else {
            if (deviceId == null) {
                return "";
            }
            return deviceId;
        }
    }

    /**
     * Computes the encoded form first, then stores the raw id, so getDeviceId and
     * getDeviceIdEncoded reflect the same input.
     */
    public static void setDeviceId(String deviceId) {
        deviceIdEncoded = IdEncoder.encode(deviceId);
        DeviceInfoTool.deviceId = deviceId;
    }

    public static String getDeviceIdEncoded() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_device_id")) {
            return "";
        } else {
            if (deviceIdEncoded == null) {
                return "";
            }
            return deviceIdEncoded;
        }
    }

    /**
     * Only landscape is told apart; portrait, undefined or a missing context or configuration all
     * map to ORIENTATION_PORTRAIT.
     */
    public static int getOrientation(Context context) {
        if (context != null
                && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns a map with Integer "height" and "width" in pixels. It is empty on a null context or
     * on any failure, and the screen width and height getters use that emptiness to choose their
     * fallback.
     */
    public static HashMap getScreenMetrics(Context context) {
        HashMap screenMetrics = new HashMap();
        if (context == null) {
            return screenMetrics;
        } else {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // From API 17 getRealMetrics gives the full panel size including system bars;
                // older builds only have getMetrics, which can be smaller.
                if (Build.VERSION.SDK_INT >= 17) {
                    display.getRealMetrics(displayMetrics);
                } else {
                    display.getMetrics(displayMetrics);
                }
                screenMetrics.put("height", displayMetrics.heightPixels);
                screenMetrics.put("width", displayMetrics.widthPixels);
                return screenMetrics;
            } catch (Exception e) {
                DebugLogger.error("SameDiTool", e.getMessage(), e);
                return screenMetrics;
            }
        }
    }

    /**
     * Prefers the real width from getScreenMetrics and falls back to the resources' display
     * metrics when the map is empty. It returns 0 when the authority is denied, the context is
     * null or an exception occurs.
     */
    public static int getScreenWidth(Context context) {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return 0;
        } else {
            if (context == null) {
                return 0;
            } else {
                try {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    HashMap screenMetrics = getScreenMetrics(context);
                    if (screenMetrics.get("width") == null) {
                        return dm.widthPixels;
                    } else {
                        return (Integer) screenMetrics.get("width");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
    }
    /**
     * Mirrors getScreenWidth for the height, with the same fallback and the same zero results.
     */
    public static int getScreenHeight(final Context context) {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return 0;
        } else {
            if (context == null) {
                return 0;
            } else {
                try {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    HashMap screenMetrics = getScreenMetrics(context);
                    if (screenMetrics.get("height") == null) {
                        return dm.heightPixels;
                    } else {
                        return (Integer) screenMetrics.get("height");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
    }

    /**
     * Returns 0 when the SDK context is null or the API is below 16, where MemoryInfo has no
     * totalMem. getTrackingKey and getTotalRamMb build on this value.
     */
    private static long getTotalMemoryBytes() {
        final Context context = SdkContextController.getInstance().getContext();
        long totalMem = 0L;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (Build.VERSION.SDK_INT >= 16) {
                totalMem = memoryInfo.totalMem;
            }
        }
        return totalMem;
    }

    // Total memory from /proc/meminfo, rounded up to whole GiB
    public static String getTotalMemoryGb() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        }
        int totalGb = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo has the form "MemTotal:   3800000 kB", so the token
            // after the whitespace split is the size in kB.
            String totalKb = bufferedReader.readLine().split("\\s+")[1];
            bufferedReader.close();
            if (totalKb != null) {
                // Dividing kB by 1,048,576 gives GiB, and ceil rounds up: 3,800,000 kB is about
                // 3.62, which gives "4GB". Any failure leaves 0 and returns "0GB".
                totalGb = (int) Math.ceil(Float.valueOf(totalKb) / 1.048576E6F);
            }
        } catch (Throwable t) {
            DebugLogger.error("SameDiTool", t.getMessage(), t);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalGb + "GB";
    }

    public static String getTotalMemoryFormatted(Context context) {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            if (context == null) {
                return "";
            } else {
                FileReader fileReader = null;
                BufferedReader bufferedReader = null;

                String memoryFormatted = "";
                try {
                    fileReader = new FileReader("/proc/meminfo");
                    bufferedReader = new BufferedReader(fileReader, 8192);
                    String line = bufferedReader.readLine();
                    String[] split = line.split("\\s+");
                    // kB times 1024 gives bytes for Formatter.formatFileSize, which returns a
                    // human-readable size string in the context's locale. Any failure returns "".
                    long totalMemory = Long.valueOf(split[1]).longValue() * 1024;

                    memoryFormatted = Formatter.formatFileSize(context, totalMemory);
                } catch (IOException e) {
                    DebugLogger.error("SameDiTool", e.getMessage(), e);
                } catch (Throwable t) {
                    DebugLogger.error("SameDiTool", t.getMessage(), t);
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            DebugLogger.error("SameDiTool", e.getMessage(), e);
                        }
                    }
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                            DebugLogger.error("SameDiTool", e.getMessage(), e);
                        }
                    }
                }

                return memoryFormatted;
            }
        }
    }


    public static int getTotalRamMb() {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return 0;
        } else {
            // Only refreshes while the cached value is below 1. Once a positive value is stored it
            // is returned for the life of the process.
            if (totalRamMb < 1) {
                try {
                    final Context context = SdkContextController.getInstance().getContext();
                    // Despite the key name, "TotalRamSize" stores the time of the last refresh in
                    // milliseconds, not a size.
                    long totalRamSize = (Long) SharedPrefUtils.getSharedValue(context, "TotalRamSize", 0L);
                    long currentTimeStamp = System.currentTimeMillis();
                    // 1800000 ms is 30 minutes. A fresh process always refreshes because the field
                    // starts at -1, but a stored 0 (e.g. no context) within 30 minutes of the last
                    // refresh is returned unchanged.
                    if (currentTimeStamp - totalRamSize > 1800000 || totalRamMb == -1) {
                        // Decimal megabytes: 3,894,000,000 bytes / 1000 / 1000 gives 3894.
                        totalRamMb = Long.valueOf((getTotalMemoryBytes())
                                / 1000 / 1000).intValue();
                        SharedPrefUtils.putSharedValue(context, "TotalRamSize", currentTimeStamp);
                    }
                } catch (Throwable e) {
                    DebugLogger.error("SameDiTool", e.getMessage(), e);
                }
            }
            return totalRamMb;
        }
    }

    public static int getFreeRamMb() {
        try {
            if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
                return 0;
            } else {
                try {
                    final Context context = SdkContextController.getInstance().getContext();
                    long freeRamSize = (Long) SharedPrefUtils.getSharedValue(context, "FreeRamSize", 0L);
                    long currentTimeStamp = System.currentTimeMillis();
                    // Unlike getTotalRamMb, this re-reads whenever 30 minutes have passed since
                    // the time stored under "FreeRamSize", so the value tracks current
                    // availability. A null context stores 0.
                    if (currentTimeStamp - freeRamSize > 1800000 || freeRamMb == -1) {
                        final Context context2 = SdkContextController.getInstance().getContext();
                        long availMem = 0;
                        if (context2 != null) {
                            ActivityManager activityManager = (ActivityManager) context2
                                    .getSystemService(Context.ACTIVITY_SERVICE);
                            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                            activityManager.getMemoryInfo(memoryInfo);
                            availMem = memoryInfo.availMem;
                        }
                        // availMem in bytes is turned into decimal megabytes, e.g. 1,250,000,000
                        // becomes 1250.
                        freeRamMb = Long.valueOf(availMem / 1000 / 1000).intValue();
                        SharedPrefUtils.putSharedValue(context, "FreeRamSize", currentTimeStamp);
                    }
                } catch (Throwable e) {
                    DebugLogger.error("SameDiTool", e.getMessage(), e);
                }
                return freeRamMb;
            }
        } catch (Throwable e) {
            DebugLogger.error("SameDiTool", e.getMessage(), e);
            return freeRamMb;
        }
    }

    /**
     * No authority check, unlike getSdkIntSafe; getSdkVersionString builds its text from this.
     */
    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the network code and refreshes the static cache. Once the cache is non-zero, callers
     * get the stored value at once, and a background thread refreshes it for the next call.
     * A cellular type is stored and returned as its category, so LTE (13) is stored and returned as 4.
     */
    public static int getNetworkTypeCode(final Context context) {
        try {
            final Context context2 = SdkContextController.getInstance().getContext();
            if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
                return networkType;
            } else if (context2 == null) {
                return networkType;
            } else {
                // Only a zero cache takes the synchronous path below. So with no network (0) every
                // call detects again on the calling thread, while any non-zero value starts a new
                // updater thread on every call.
                if (networkType != 0) {
                    // Refresh the cached value in the background and answer with the old one
                    new Thread(new NetworkTypeUpdater(context2)).start();

                    return networkType;
                }
                NetworkInfo info = null;

                ConnectivityManager connectivity = (ConnectivityManager) context2.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null) {
                    return networkType;
                } else {
                    // Without the permission flag set by initDeviceInfo, the flow falls through
                    // and caches 0.
                    if (PermissionState.hasNetworkStatePermission) {
                        info = connectivity.getActiveNetworkInfo();
                        if (info == null) {
                            networkType = 0;
                            return networkType;
                        } else {
                            int type = info.getType();
                            // Type 1 is ConnectivityManager.TYPE_WIFI, recorded as 9, a value
                            // getNetworkCategory never returns, so wifi cannot be mistaken for a
                            // cellular category.
                            if (type == 1) {
                                networkType = 9;
                                return networkType;
                            } else {

                                TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephonyManager == null) {
                                    networkType = 0;
                                    return networkType;
                                }
                                int netWorkType = telephonyManager.getNetworkType();
                                // The category is cached, so later calls return the same code
                                networkType = getNetworkCategory(netWorkType);
                                return networkType;
                            }
                        }

                    }
                    networkType = 0;

                    return networkType;
                }
            }
        } catch (Exception e) {
            DebugLogger.error("SameDiTool", e.getMessage(), e);
            // Resetting to 0 makes the next call run the synchronous detection again instead of
            // the background refresh.
            networkType = 0;
            return networkType;
        }
    }

    /**
     * Builds a desktop-style string from the OS release and model, e.g. "Android 13; Pixel 7". If
     * either is empty, as when getModel is denied, it uses a fixed string with hard-coded device
     * details instead.
     */
    private static void setFallbackUserAgent() {
        String osVersion = android.os.Build.VERSION.RELEASE;
        String model = getModel();
        if (!TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(model)) {
            userAgent =
                    "Mozilla/5.0 (Linux; Android "
                            + osVersion
                            + "; "
                            + model
                            + " Build/) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133"
                            + " Mobile Safari/535.19";
        } else {
            userAgent =
                    "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B)"
                            + " AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133"
                            + " Mobile Safari/535.19";
        }
    }

    /**
     * Returns null when the authority is denied. Otherwise it fills userAgent from the best
     * available source, persists it and returns it.
     */
    public static String loadUserAgent(final Context context) {

        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return null;
        } else {

            // A value saved by an earlier process is restored first, so the main-thread branch can
            // skip the WebView lookups.
            if (TextUtils.isEmpty(userAgent)) {
                try {
                    userAgent = SharedPrefUtils.getSharedValue(context, "mbridge_ua", "")
                            .toString();
                } catch (Throwable e) {
                    DebugLogger.error("SameDiTool", e.getMessage(), e);
                }
            }
            try {
                // Off the main thread no WebView work is attempted, and the value is rebuilt by
                // setFallbackUserAgent, replacing anything just restored. WebView objects have to
                // be created on a UI thread, which is why only the main-thread branch tries them.
                if (!(Looper.myLooper() == Looper.getMainLooper())) {
                    setFallbackUserAgent();
                } else if (TextUtils.isEmpty(userAgent)) {
                    String ua = null;
                    try {
                        // Sources are tried in order until one yields a non-empty string: the
                        // public default (API 17+), then a WebSettings built through its hidden
                        // constructor, then a real WebView, and finally the fallback string.
                        if (Build.VERSION.SDK_INT >= 17) {
                            ua = WebSettings.getDefaultUserAgent(context);
                        }
                    } catch (Throwable e) {
                    }
                    if (TextUtils.isEmpty(ua)) {
                        try {
                            // Reflection reaches the non-public WebSettings(Context, WebView)
                            // constructor. Any failure, including its absence on a given platform
                            // build, is caught and the next source is tried.
                            final Constructor<WebSettings> declaredConstructor =
                                    WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                            declaredConstructor.setAccessible(true);
                            WebSettings settings = declaredConstructor.newInstance(context, null);
                            ua = settings.getUserAgentString();
                            declaredConstructor.setAccessible(false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (TextUtils.isEmpty(ua)) {
                            try {
                                WebView webView = new WebView(context);
                                WebSettings settings = webView.getSettings();
                                ua = settings.getUserAgentString();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.isEmpty(ua)) {
                            setFallbackUserAgent();
                        } else {
                            userAgent = ua;
                        }
                    } else {
                        userAgent = ua;
                    }
                } else {
                    // With a cached value on the main thread the caller gets it at once, and a
                    // background thread asks for the default user agent and saves it only when it
                    // differs.
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    String ua = null;
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= 17) {
                                            ua = WebSettings.getDefaultUserAgent(context);
                                        }
                                    } catch (Exception e) {}
                                    if (!TextUtils.isEmpty(ua)) {
                                        if (!ua.equals(userAgent)) {
                                            userAgent = ua;
                                            saveUserAgent(context);
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                DebugLogger.error("SameDiTool", e.getMessage(), e);
            }
            // Runs on every allowed path, so the preference always holds the value about to be
            // returned.
            saveUserAgent(context);
            return userAgent;
        }
    }

    /**
     * Persists under "mbridge_ua", the same key loadUserAgent reads on its first load.
     */
    private static void saveUserAgent(final Context context) {
        try {
            SharedPrefUtils.putSharedValue(context, "mbridge_ua", userAgent);
        } catch (Throwable e) {
            DebugLogger.error("SameDiTool", e.getMessage(), e);
        }
    }

    public static int getCachedOrientation() {
        return cachedOrientation;
    }

    /**
     * Calls the getters only for their caching side effects. Because the Throwable is swallowed,
     * one failing step silently skips all later ones, including the two PermissionState flags.
     */
    public static void initDeviceInfo(final Context context) {
        try {
            getSdkVersionString();
            getPackageName(context);
            getVersionName(context);
            getVersionCode(context);
            cachedOrientation = getOrientation(context);
            getModel();
            getBrand();
            getDeviceId();
            getLocale(context);
            getTimeZoneName();
            PermissionState.hasWriteStoragePermission =
                    StringUtils2.isPermissionGranted(
                            "android.permission.WRITE_EXTERNAL_STORAGE", context);
            // getNetworkTypeCode, NetworkTypeUpdater and getNetworkTypeName read this flag.
            PermissionState.hasNetworkStatePermission =
                    StringUtils2.isPermissionGranted(
                            "android.permission.ACCESS_NETWORK_STATE", context);
            getTargetSdkVersion(context);
        } catch (Throwable th) {
        }
    }

    /**
     * 0 means not loaded; a null context or a failed lookup returns the current cache, possibly 0.
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return targetSdkVersion;
        } else if (targetSdkVersion != 0) {
            return targetSdkVersion;
        } else {
            try {
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            } catch (Exception e) {
                DebugLogger.warn("SameDiTool", e.getMessage());
            }
            return targetSdkVersion;
        }
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                // Pixel size divided by dpi gives inches, and the diagonal decides: 720x1280 at
                // 320 dpi gives 2.25 and 4.0 inches, a diagonal of about 4.59, so false. A
                // diagonal of 6 inches or more counts as a tablet.
                if (Math.sqrt(Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi), 2)
                        + Math.pow((displayMetrics.heightPixels / displayMetrics.ydpi), 2))
                        >= 6) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                DebugLogger.error("SameDiTool", e.getMessage(), e);
            }
            return false;
        }
    }

    public static String getTimeZoneName() {
        try {
            // Gated by "authority_other" rather than the general-data key.
            if (!AuthorityController.getInstance().isAuthorityAllowed("authority_other")) {
                return "";
            } else {
                // While the name is empty each call starts a thread and returns at once, so the
                // first call usually gets "". A later call gets the short English standard-time
                // name, e.g. "PST" or "GMT+08:00".
                if (TextUtils.isEmpty(timeZoneName)) {
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    return timeZoneName;
                }
            }
        } catch (Throwable th) {
            DebugLogger.error("SameDiTool", th.getMessage(), th);
        }
        return timeZoneName;
    }

    public static String getTimeFormat12h(Context context) {
        if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
            return "";
        } else {
            if (context == null) {
                return "";
            } else {
                String timeFormat12h = "";
                try {
                    // TIME_12_24 holds "12" or "24", or null when the user never set it, so
                    // callers can receive null as well as "".
                    timeFormat12h = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
                } catch (Exception e) {
                    DebugLogger.error("SameDiTool", e.getMessage(), e);
                } catch (Throwable th) {
                    DebugLogger.error("SameDiTool", th.getMessage(), th);
                }

                return timeFormat12h;
            }
        }
    }

    /**
     * Ensures BaseDeviceTool.init runs on the main thread: directly when already there, otherwise
     * posted through a Handler on the context's main looper, so in that case it runs after this
     * method returns.
     */
    public static void runOnMainThread(final Context context) {
        if (context == null) {
            return;
        } else {
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    BaseDeviceTool.init(context);
                } else {
                    final Handler handler = new Handler(context.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            BaseDeviceTool.init(context);
                        }
                    });
                }
            } catch (Exception e) {
                DebugLogger.error("SameDiTool", "", e);
            }
        }
    }

    /**
     * Maps a raw TelephonyManager type to its generation: 2, 3, 4 or 5. Anything unlisted,
     * including UNKNOWN, gives 0, e.g. HSPAP (15) gives 3 and NR (20) gives 5.
     */
    public static int getNetworkCategory(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
            case 18: // IWLAN, 4G
            case 19: // LTE_CA, 4G
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
            case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
            case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
            case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
            case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
            case 17: // TD_SCDMA, 3G
                return 3;
            case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
            case TelephonyManager.NETWORK_TYPE_EDGE: // 2G
            case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
            case TelephonyManager.NETWORK_TYPE_IDEN: // 2G
            case 16: // GSM, 2G
                return 2;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: // -
                return 0;
            case 20: // 5G
                return 5;
            default:
                return 0;
        }
    }
}
