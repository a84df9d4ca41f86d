/*
 * Groups unrelated static helpers: screen size, density and dp/px conversion; network, permission
 * and power checks; safe parsing and URL encoding; image clearing; and campaign-id lists read from
 * CampaignIdStore and capped by SdkSettings. Several helpers fetch SdkSettings for the current app
 * id from UnitCache and fall back to createDefaultConfig(). A reflective lookup backs both
 * appendRtinsType and isComponentAvailable, and buildLookupName assembles its class and method
 * names from char segments. Most helpers swallow exceptions and return a neutral value such as 0,
 * false, null or an empty string.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.core.info.SdkInfo;
import com.mbridge.msdk.foundation.db.CacheKeyProvider;
import com.mbridge.msdk.foundation.db.CampaignIdStore;
import com.mbridge.msdk.foundation.db.CampaignRecordStore;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.FileRecord;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public final class StringUtils2 extends BaseTools {

    /**
     * Char segment that buildLookupName case 2 appends after a slice of CachePathUtils.pathChars.
     */
    private static char[] applicationInfoChars = {'A', 'p', 'p', 'l', 'i', 'c', 'a', 't', 'i', 'o', 'n', 'I', 'n', 'f', 'o'};

    /**
     * Separators placed between name pieces. Only index separatorIndex (0) is ever read.
     */
    private static char[] separatorChars = {'.', 'X'};

    /**
     * Selectors passed to buildLookupName. Indexes 0 and 1 yield class names and 2 and 3 yield
     * method names, combined this way by getPackageInfoReflect.
     */
    private static int targetClassIndex = 0;

    private static int contextClassIndex = 1;

    private static int lookupMethodIndex = 2;

    private static int getterMethodIndex = 3;

    private static int separatorIndex = 0;

    /**
     * Cut points into CachePathUtils.pathChars. In ascending order they are 7, 14, 16, 19 and 26,
     * which is not their declaration order.
     */
    private static int firstSegmentEnd = 7;

    private static int secondSegmentEnd = 14;

    private static int prefixSegmentEnd = 19;

    private static int thirdSegmentEnd = 16;

    private static int lastSegmentEnd = 26;

    private static String chineseCharRegex = "[一-龥]";

    /**
     * Compiled once from the same range as chineseCharRegex, so it matches one character from
     * U+4E00 to U+9FA5.
     */
    private static Pattern chineseCharPattern = Pattern.compile("[一-龥]");

    /**
     * Next value handed out by nextCounter. It starts at 1.
     */
    private static int sequence = 1;

    private static boolean enabled = true;

    
    public static synchronized String appendRtinsType(Context context, String packageName, String resultUrl) {
        StringBuilder stringBuilder = new StringBuilder(resultUrl);
        try {
            stringBuilder.append(buildRtinsSuffix(resultUrl, context, packageName));
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    
    /**
     * Uses the "0.00" pattern with US symbols so the decimal separator is always a dot and
     * parseDouble can read it back. For example, 3.14159 gives "3.14" and then 3.14. A null input
     * makes format throw, which ends in the catch and returns 0.0.
     */
    public static double roundToTwoDecimals(Double number) {
        try {
            DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.US);
            String format = new DecimalFormat("0.00", otherSymbols).format(number);
            if (StringUtils3.isNotEmpty(format)) {
                return Double.parseDouble(format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0d;
    }

    
    /**
     * Returns the current value and then increments it, so the first call gives 1 and the next
     * gives 2.
     */
    public static int nextCounter() {
        int i = sequence;
        sequence++;
        return i;
    }

    
    /**
     * Only String inputs are parsed. Null, any other type, or an unparsable string such as "12a"
     * gives 0; the unparsable case is logged first.
     */
    public static int parseIntSafe(Object obj) {
        int i = 0;
        try {
            if (obj != null) {
                if (obj instanceof String) {
                    i = Integer.parseInt((String) obj);
                }
            }
        } catch (Throwable th) {
            DebugLogger.logError("SameTools", th.getMessage(), th);
        }
        return i;
    }

    
    /**
     * Divides by the display density, using 2.5 when there is no context or the density is 0.
     * Adding 0.5 before truncating rounds positive values to the nearest integer: 100 px at
     * density 3.0 gives 33.33 + 0.5 = 33.83, then 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        float f = 2.5f;
        if (context != null) {
            try {
                f = context.getResources().getDisplayMetrics().density;
                if (f == 0.0f) {
                    f = 2.5f;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return (int) ((pxValue / f) + 0.5f);
    }

    
    /**
     * Takes the size from available() on a freshly opened stream. A missing file is created empty
     * and reports 0. Exceptions during the file calls are caught and the size read so far is
     * returned. An opened stream is closed before returning.
     */
    public static long getFileSize(File file) throws Exception {
        long j = 0;
        FileInputStream inputStream = null;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                j = (long) inputStream.available();
            } else {
                file.createNewFile();
            }
            if (inputStream == null) {
                return j;
            }
        } catch (Exception e) {
            if (inputStream == null) {
                return j;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (Exception e3) {
        }
        return j;
    }

    
    public static String getLatestCampaignIds(int pageCrashCount) {
        String str = "";
        try {
            String appId = SdkInfo.getInstance().getAppId();
            SdkSettings sdkSettings = UnitCache.getInstance().getConfig(appId);
            if (sdkSettings == null) {
                // Falls back to default settings when none are cached for this app id.
                sdkSettings = UnitCache.getInstance().createDefaultConfig();
            }
            JSONArray jSONArray = new JSONArray();
            // Stored ids are collected only when the cfc count is exactly 1; otherwise the result
            // is the empty string.
            if (sdkSettings == null || sdkSettings.getCfcCount() != 1) {
                return str;
            }
            CacheKeyProvider provide = CacheKeyProvider.getCacheKey(SdkInfo.getInstance().getContext());
            CampaignIdStore instance = CampaignIdStore.getInstance(provide);
            long[] campaignIds = instance.getCampaignIds();
            if (campaignIds != null) {
                int length = campaignIds.length;
                // Keeps the last pageCrashCount ids, or all of them when pageCrashCount is 0 or
                // not smaller than the count. With 10 ids and pageCrashCount 3, indexes 7 to 9 are
                // taken.
                int i = (length <= pageCrashCount || pageCrashCount == 0) ? 0 : length - pageCrashCount;
                for (int i2 = i; i2 < length; i2++) {
                    jSONArray.put(campaignIds[i2]);
                }
            }
            // The collected tail is cut again to the first getPageCrashRetryNum entries by
            // trimJsonArray and returned as JSON text.
            return jSONArray.length() > 0 ? trimJsonArray(jSONArray) : str;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    
    // Appends rtins_type: 1 when the reflective lookup succeeds, 2 when it does not, 0 on error.
    private static synchronized String buildRtinsSuffix(String url, Context context, String packageName) {
        StringBuilder stringBuilder;
        Set<String> queryParameterNames;
        try {
            queryParameterNames = Uri.parse(url).getQueryParameterNames();
            // A URL that already has query parameters gets the parameter joined with '&';
            // otherwise it is joined with '?'. If parsing throws, '&' is used.
            if (queryParameterNames == null || queryParameterNames.size() <= 0) {
                stringBuilder = new StringBuilder("?rtins_type=");
            } else {
                stringBuilder = new StringBuilder("&rtins_type=");
            }
        } catch (Exception e) {
            stringBuilder = new StringBuilder("&rtins_type=");
        }
        try {
            boolean booleanValue;
            Object packageInfoReflect = getPackageInfoReflect(packageName, context);
            if (packageInfoReflect != null) {
                booleanValue = true;
            } else {
                booleanValue = false;
            }
            if (booleanValue) {
                stringBuilder.append(1);
            } else {
                stringBuilder.append(2);
            }
        } catch (Exception e2) {
            stringBuilder.append(0);
        }
        return stringBuilder.toString();
    }

    
    /**
     * Caps the array at the first getPageCrashRetryNum elements of the current settings and
     * returns it as JSON text. A null array gives the empty string. With a limit of 2, [5,6,7]
     * becomes "[5,6]", and a limit of 0 turns any non-empty array into "[]".
     */
    public static String trimJsonArray(JSONArray originalArray) {
        String str = "";
        if (originalArray == null) {
            return str;
        }
        String appId = SdkInfo.getInstance().getAppId();
        SdkSettings sdkSettings = UnitCache.getInstance().getConfig(appId);
        if (sdkSettings == null) {
            sdkSettings = UnitCache.getInstance().createDefaultConfig();
        }
        int pageCrashRetryNum = sdkSettings.getPageCrashRetryNum();
        if (originalArray.length() > pageCrashRetryNum) {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < pageCrashRetryNum; i++) {
                try {
                    jSONArray.put(originalArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jSONArray.toString();
        }
        return originalArray.toString();
    }

    
    /**
     * Returns every stored campaign id, in store order, when the cfc count is 1. Otherwise, or on
     * any exception, it returns an empty array.
     */
    public static JSONArray getCfcCampaignIds(Context context, String str) {
        JSONArray jSONArray = new JSONArray();
        try {
            String appId = SdkInfo.getInstance().getAppId();
            SdkSettings sdkSettings = UnitCache.getInstance().getConfig(appId);
            if (sdkSettings == null) {
                sdkSettings = UnitCache.getInstance().createDefaultConfig();
            }
            if (sdkSettings == null) {
                return jSONArray;
            }
            if (sdkSettings.getCfcCount() == 1) {
                DebugLogger.logInfo("SameTools", "fqci cfc:" + sdkSettings.getCfcCount());
                // Ids are read from the store tied to the cache key of the given context, not the
                // SDK's global context.
                long[] campaignIds = CampaignIdStore.getInstance(CacheKeyProvider.getCacheKey(context)).getCampaignIds();
                if (campaignIds != null) {
                    for (long campaignId : campaignIds) {
                        DebugLogger.logInfo("SameTools", "cfc campaignIds:" + campaignIds);
                        jSONArray.put(campaignId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONArray;
    }

    
    /**
     * Resets the view through each image setter in turn: resource, drawable, URI and bitmap.
     * Resource id 0 means no resource.
     */
    public static void clearImage(ImageView imageView) {
        if (imageView != null) {
            try {
                imageView.setImageResource(0);
                imageView.setImageDrawable(null);
                imageView.setImageURI(null);
                imageView.setImageBitmap(null);
            } catch (Throwable th) {
                if (SdkConfig.debug) {
                    th.printStackTrace();
                }
            }
        }
    }

    
    public static void setImmersiveMode(View mraidWebView) {
        if (mraidWebView != null) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    mraidWebView.setSystemUiVisibility(4102);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    
    /**
     * Inserts a FileRecord holding the current time, folder as path, the campaign id as name and
     * errorCode as state. Nothing is stored when folder is empty, campaign is null or the SDK has
     * no context.
     */
    public static void saveCampaignRecord(String folder, CampaignEx campaign, int errorCode) {
        if (!TextUtils.isEmpty(folder) && campaign != null && SdkInfo.getInstance().getContext() != null) {
            CacheKeyProvider provide = CacheKeyProvider.getCacheKey(SdkInfo.getInstance().getContext());
            CampaignRecordStore instance = CampaignRecordStore.getInstance(provide);
            FileRecord fileRecord = new FileRecord();
            fileRecord.setTime(System.currentTimeMillis());
            fileRecord.setPath(folder);
            fileRecord.setName(campaign.getId());
            fileRecord.setState(errorCode);
            instance.insert(fileRecord);
        }
    }

    
    public static boolean hasDeepLink(CampaignEx ad) {
        if (ad != null) {
            return !TextUtils.isEmpty(ad.getDeepLinkURL());
        }
        return false;
    }

    
    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED. A null context or any failure gives
     * false.
     */
    public static boolean isPermissionGranted(String permission, Context context) {
        boolean z = false;
        try {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    
    /**
     * A plain null or zero-length test with no trimming, so " " counts as non-empty.
     */
    public static <T extends String> boolean isEmpty(T str) {
        return str == null || str.length() == 0;
    }

    
    /**
     * Null, empty or unparsable input returns 0.0.
     */
    public static double parseDoubleSafe(String value) {
        double d = 0.0d;
        try {
            if (!TextUtils.isEmpty(value)) {
                d = Double.parseDouble(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    
    // Reflective lookup for the given package name; null when the lookup fails.
    private static Object getPackageInfoReflect(String packageName, Context context) {
        Object obj = null;
        try {
            // Resolves the two classes and two methods by assembled name. It invokes the
            // no-argument getter on context, then calls the looked-up method on that result with
            // packageName and the int 8192. Any Throwable during lookup or invocation is
            // swallowed.
            return Class.forName(String.valueOf(buildLookupName(targetClassIndex))).getMethod(String.valueOf(buildLookupName(lookupMethodIndex)), new Class[]{String.class, Integer.TYPE}).invoke(Class.forName(String.valueOf(buildLookupName(contextClassIndex))).getMethod(String.valueOf(buildLookupName(getterMethodIndex)), new Class[0]).invoke(context, new Object[0]), new Object[]{packageName, Integer.valueOf(8192)});
        } catch (Throwable th) {
        }
        return obj;
    }

    
    /**
     * Multiplies by density and adds 0.5 before truncating, so 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28. Unlike pxToDp there is no 2.5 fallback: a missing context or missing resources
     * gives 0.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        return (int) ((res.getDisplayMetrics().density * dp) + 0.5f);
    }

    
    /**
     * Combines getCfcCampaignIds with trimJsonArray, so the result is the capped id list as JSON
     * text, or the empty string when no ids are stored.
     */
    public static String getExcludesString(Context context, String adSource) {
        String str = "";
        try {
            JSONArray cfcCampaignIds = getCfcCampaignIds(context, adSource);
            if (cfcCampaignIds.length() > 0) {
                str = trimJsonArray(cfcCampaignIds);
            }
            DebugLogger.logInfo("SameTools", "get excludes:" + str);
            return str;
        } catch (Exception exception) {
            exception.printStackTrace();
            return str;
        }
    }

    
    /**
     * Returns null, not an empty list, for a null or empty array. Otherwise it keeps each
     * element's optString form that StringUtils3.isNotEmpty accepts. An array whose elements are
     * all rejected gives an empty list rather than null.
     */
    public static List<String> jsonArrayToStringList(JSONArray jsonArray) {
        List<String> list = null;
        if (jsonArray == null) {
            return list;
        }
        try {
            if (jsonArray.length() <= 0) {
                return list;
            }
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String optString = jsonArray.optString(i);
                if (StringUtils3.isNotEmpty(optString)) {
                    arrayList.add(optString);
                }
            }
            return arrayList;
        } catch (Throwable th) {
            DebugLogger.logError("SameTools", th.getMessage(), th);
        }
        return list;
    }

    
    /**
     * True only when retarget_offer equals 1.
     */
    public static boolean isRetargetOffer(CampaignEx campaign) {
        if (campaign == null) {
            return false;
        }
        try {
            return campaign.getRetarget_offer() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    
    /**
     * Compares the active network's type name, lowercased, with "wifi". No active network, a null
     * context or any failure gives false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && "wifi".equals(activeNetworkInfo.getTypeName().toLowerCase(Locale.US))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    
    // Assembles the class and method names for the reflective lookup from char segments.
    private static final char[] buildLookupName(int i) {
        StringBuilder stringBuilder = null;
        // Each case joins slices of CachePathUtils.pathChars with the char arrays above. Cases 0
        // and 1 put separatorChars[0] between pieces, and cases 2 and 3 join pieces directly. Any
        // other index leaves the builder null, so the return line throws NullPointerException.
        switch (i) {
            case 0:
                stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(Arrays.copyOf(CachePathUtils.pathChars, firstSegmentEnd)));
                stringBuilder.append(separatorChars[separatorIndex]);
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, firstSegmentEnd, secondSegmentEnd)));
                stringBuilder.append(separatorChars[separatorIndex]);
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, secondSegmentEnd, thirdSegmentEnd)));
                stringBuilder.append(separatorChars[separatorIndex]);
                stringBuilder.append(String.valueOf(FileUtils.managerNameChars));
                break;
            case 1:
                stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(Arrays.copyOf(CachePathUtils.pathChars, firstSegmentEnd)));
                stringBuilder.append(separatorChars[separatorIndex]);
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, firstSegmentEnd, secondSegmentEnd)));
                stringBuilder.append(separatorChars[separatorIndex]);
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, prefixSegmentEnd, lastSegmentEnd)));
                break;
            case 2:
                stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, thirdSegmentEnd, prefixSegmentEnd)));
                stringBuilder.append(String.valueOf(applicationInfoChars));
                break;
            case 3:
                stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(Arrays.copyOfRange(CachePathUtils.pathChars, thirdSegmentEnd, prefixSegmentEnd)));
                stringBuilder.append(String.valueOf(FileUtils.managerNameChars));
                break;
            default:
                break;
        }
        return stringBuilder.toString().toCharArray();
    }

    
    /**
     * True whenever any active network exists, whatever its type. A null context or any failure
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean z = false;
        try {
            if (((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo() != null) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    
    /**
     * Encodes in application/x-www-form-urlencoded form with UTF-8, so a space becomes '+'. Empty
     * input and failures give the empty string.
     */
    public static String urlEncodeUtf8(String str) {
        String encode;
        try {
            if (StringUtils3.isNotEmpty(str)) {
                encode = URLEncoder.encode(str, "utf-8");
            } else {
                encode = "";
            }
            return encode;
        } catch (Throwable th) {
            DebugLogger.logError("SameTools", th.getMessage(), th);
            return "";
        }
    }

    
    /**
     * True only when context and packageName are set and the reflective lookup returns an object.
     * The class lock is shared with appendRtinsType.
     */
    public static synchronized boolean isComponentAvailable(Context context, String packageName) {
        boolean z = false;
        if (!(context == null || TextUtils.isEmpty(packageName))) {
            try {
                Object packageInfoReflect = getPackageInfoReflect(packageName, context);
                if (packageInfoReflect != null) {
                    z = true;
                }
            } catch (Exception e) {
            }
        }
        return z;
    }

    
    /**
     * Same density rule as pxToDp: 2.5 when context is null, density is 0 or reading fails.
     */
    public static float getDensity(Context context) {
        float f = 2.5f;
        if (context != null) {
            try {
                f = context.getResources().getDisplayMetrics().density;
                if (f == 0.0f) {
                    f = 2.5f;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return f;
    }

    
    /**
     * Full width from the real display metrics on API 17+. A null context or any failure gives 0.
     */
    public static int getScreenWidth(Context context) {
        int i = 0;
        if (context != null) {
            try {
                return getRealDisplayMetrics(context).widthPixels;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    
    /**
     * Reads the status_bar_height resource id from the internal dimen class by reflection and
     * resolves it to pixels. Any failure gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Class cls = Class.forName("com.android.internal.R$dimen");
            int i = Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString());
            return context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    
    /**
     * Unlike getDisplayWidth, this has no null check or catch, so a null context throws.
     */
    public static float getScreenWidthPx(Context context) {
        return (float) context.getResources().getDisplayMetrics().widthPixels;
    }

    
    public static int getScreenHeight(Context context) {
        int i = 0;
        if (context != null) {
            try {
                return getRealDisplayMetrics(context).heightPixels;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    
    /**
     * Width from the resource display metrics. This can be smaller than getScreenWidth, which uses
     * real metrics.
     */
    public static int getDisplayWidth(Context context) {
        int i = 0;
        if (context != null) {
            try {
                return context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    
    public static int getDisplayHeight(Context context) {
        int i = 0;
        if (context != null) {
            try {
                return context.getResources().getDisplayMetrics().heightPixels;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    
    /**
     * Any failure, including a null context, gives false.
     */
    public static boolean isScreenOn2(Context mContext) {
        try {
            return ((PowerManager) mContext.getSystemService("power")).isScreenOn();
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    
    /**
     * Only checks that the config_showNavigationBar resource exists, not its boolean value, before
     * reading navigation_bar_height in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context != null) {
            try {
                if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
                    return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    
    public static int getWebViewType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo currentWebViewPackage;
            // On API 26+ the active WebView package comes from WebView. Below that, the
            // com.google.android.webview package is queried, and if it is absent getPackageInfo
            // throws and the result is 0.
            if (Build.VERSION.SDK_INT >= 26) {
                currentWebViewPackage = WebView.getCurrentWebViewPackage();
            } else {
                currentWebViewPackage = context.getPackageManager().getPackageInfo("com.google.android.webview", 1);
            }
            String appId = SdkInfo.getInstance().getAppId();
            SdkSettings sdkSettings = UnitCache.getInstance().getConfig(appId);
            if (sdkSettings == null) {
                sdkSettings = UnitCache.getInstance().createDefaultConfig();
            }
            // One exact versionName gives 5. Every other case returns the settings' WebView DOM
            // delay time.
            if (currentWebViewPackage != null && !TextUtils.isEmpty(currentWebViewPackage.versionName)
                    && currentWebViewPackage.versionName.equals("77.0.3865.92")) {
                return 5;
            }
            return sdkSettings.getWebViewDomDelayTime();
        } catch (Exception e) {
            return 0;
        }
    }

    
    /**
     * Uses real metrics on API 17+ and plain metrics below. If the window service call throws, it
     * falls back to resource metrics. A null context gives null; the width and height callers
     * check for null context first.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 17) {
                defaultDisplay.getRealMetrics(displayMetrics);
                return displayMetrics;
            }
            defaultDisplay.getMetrics(displayMetrics);
            return displayMetrics;
        } catch (Throwable th) {
            th.printStackTrace();
            return context.getResources().getDisplayMetrics();
        }
    }
}
