/*
 * Collects device and locale facts: MCC and MNC from the SIM operator string, the locale and
 * language, a device id from the Android ID or the serial, a memoized root check and the
 * advertising ID. The advertising ID is fetched on a ThreadPool thread, cached in a static field
 * and copied into AdManager when AdManager has none. Each public string getter returns "" rather
 * than null when its source is missing.
 */
package com.fast.vpn.base.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.base.util.ThreadPool;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.scottyab.rootbeer.RootBeer;
import com.telsavio.telsavio.config2.AdManager;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Stays empty until the first successful fetch; the empty check doubles as "not fetched yet".
     */
    private static String advertisingId = "";

    /**
     * 返回Mobile Country Code, 移动国家码.
     */
    public static String getMcc(@NonNull Context appContext) {
        if (appContext == null) {
            return "";
        }

        String mccMnc = getSimOperator(appContext);
        // The SIM operator string is the MCC followed by the MNC, so "310260" gives "310"; a
        // shorter or null value yields "".
        if (mccMnc != null && mccMnc.length() >= 3) {
            return mccMnc.substring(0, 3);
        } else {
            return "";
        }
    }

    private static boolean isValidHexId(String id){
        if(TextUtils.isEmpty(id)){
            return false;
        }

        // Accepts 1 to 32 hex digits in either case; a value with dashes or longer than 32
        // characters is rejected.
        if(Pattern.matches("[a-f0-9A-F]{1,32}", id)){
            return true;
        }
        return false;
    }

    public static void getAdvertisingId(Context context, ResultsListener<String> onResultsListener) {
        // With no cached ID the listener is called later on the fetch thread, and never if the
        // fetch throws; with a cached ID it is called at once on the caller's thread. Each call
        // made before the first fetch finishes starts its own fetch.
        if(TextUtils.isEmpty(advertisingId)){
            // 首次获取，启动异步任务。
            fetchAdvertisingId(context, onResultsListener);
        } else {
            if (onResultsListener != null) {
                onResultsListener.onResults(advertisingId);
            }
        }
    }


    public static String getCachedAdvertisingId(Context context) {
        // The first call returns "" and starts a fetch with no listener, so only a later call sees
        // the ID.
        if (TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId(context, null);
            return "";
        } else {
            return advertisingId;
        }
    }

    private static String getAndroidId(@NonNull Context app) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(app.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A missing, non-hex or failing Android ID becomes "", which makes getDeviceId fall
            // back to the serial.
            if(TextUtils.isEmpty(androidId)){
                androidId = "";
            } else if(isValidHexId(androidId)){

            } else {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }

        return androidId;
    }

    @Nullable
    public static Locale getLocale(@NonNull Context resourcesContext) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = resourcesContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = resourcesContext.getResources().getConfiguration().locale;
        }
        return locale;
    }


    /**
     * 返回Mobile Network Code, 移动网络号码.
     */
    public static String getMnc(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        String mccMnc = getSimOperator(context);
        // Needs at least five digits, an MCC plus a two-digit MNC: "26201" gives "01" and "310260"
        // gives "260".
        if (mccMnc != null && mccMnc.length() >= 5) {
            // Takes all the digits after the MCC, so a three-digit MNC is kept whole.
            return mccMnc.substring(3);
        } else {
            return "";
        }
    }

    @NonNull
    public static String getLanguage(@NonNull Context appContext) {
        Locale locale = getLocale(appContext);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        } else {
            return language;
        }
    }

    @NonNull
    public static String getLocaleKey(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        // Country first, then language: a US English locale gives "US_en", and a locale with no
        // country gives "_en".
        return locale.getCountry() + "_" + locale.getLanguage();
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        return tm.getSimOperator();
    }

    private static String getSerialNumber() {
        String serial = "";
        try {
            serial = Build.SERIAL;

            if(TextUtils.isEmpty(serial)){
                serial = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            serial = "";
        }

        return serial;
    }

    private static TelephonyManager getTelephonyManager(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }

        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tm;
    }

    @NonNull
    public static long getCurrentTimeSeconds() {
        // Integer division truncates, so 12,999 ms gives 12 s.
        return System.currentTimeMillis() / 1000L;
    }

    public static void fetchAdvertisingId(Context context, ResultsListener<String> onResultListener){

        final Context appContext = context;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the
                    // main thread, so the lookup runs on a ThreadPool thread.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    DeviceInfo.advertisingId = adInfo.getId();
                    // An ID that AdManager already holds is kept; only an empty one is filled from
                    // this fetch.
                    if (TextUtils.isEmpty(AdManager.getGaid())) {
                        AdManager.setGaid(DeviceInfo.advertisingId);
                    }
                    if (onResultListener != null) {
                        onResultListener.onResults(DeviceInfo.advertisingId);
                    }
                } catch (Throwable e) {
                    // Any failure is only printed: the cache stays empty and the listener is not
                    // called.
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 先取androidId，如为空取serial.
     */
    public static String getDeviceId(@NonNull Context applicationContext) {
        if(applicationContext == null){
            return "";
        }

        String androidId = getAndroidId(applicationContext);
        if(!TextUtils.isEmpty(androidId)){
            return androidId;
        }
        // The serial is tried only when the Android ID is empty; a serial "ABC123" comes back as
        // "sABC123", and since "s" is not a hex digit, such ids never match a valid Android ID.
        String serial = getSerialNumber();

        if(!TextUtils.isEmpty(serial)){
            return "s" + serial;
        }

        return "";
    }

    private static boolean rooted = false;
    private static boolean rootChecked = false;

    /**
     * Runs the RootBeer check once per process under the class lock; later calls return the stored
     * answer whatever context they pass.
     */
    public static synchronized boolean isRooted(@NonNull Context context) {
        if(rootChecked){
            return rooted;
        }
        rooted = new RootBeer(context).isRooted();
        rootChecked = true;
        return rooted;
    }

    public static boolean isEmulator(Context context) {
        return false;
    }
}
