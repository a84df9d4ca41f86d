/*
 * Gathers device and locale facts: a device id, SIM country and network codes taken from the
 * telephony operator string, the system language and locale, and the current time in seconds.
 * Private helpers do the platform lookups. They turn missing values or caught exceptions into
 * empty strings or null, so most public methods return "" instead of throwing. getDeviceId tries
 * the hex ANDROID_ID first, then the build serial, then gives up with "".
 */
package com.github.shadowsocks.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceUtils {


    private static boolean loaded = false;
    private static boolean initialized = false;


    /**
     * 获取手机序列号
     */
    private static String getSerial() {
        String serial;
        try {
            // An empty serial and any exception both become "", so getDeviceId can fall through to
            // its final empty result.
            serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 检测字符串是否是全是16进制的字符串
     */
    private static boolean isHexString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Pattern.matches must match the whole string, so only 1 to 32 hex digits of either case
        // pass; "abc" passes, while "0x1f" or a 33-digit value does not.
        if (Pattern.matches("[a-f0-9A-F]{1,32}", str)) {
            return true;
        }
        return false;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID only when it is a hex string, otherwise ""
     */
    private static String getAndroidId(@NonNull Context context) {
        String deviceId;
        try {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
            // Non-hex ids are dropped so that getDeviceId moves on to the serial.
            if (isHexString(deviceId)) {
                return deviceId;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    /**
     * 获取当前手机系统语言。
     */
    @Nullable
    public static Locale getLocale(@NonNull Context context) {
        //7.0有多语言设置获取顶部的语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a ranked locale list, and index 0 is the user's
            // first choice; older versions expose a single locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        }

        return context.getResources().getConfiguration().locale;
    }


    public static String getMnc(@NonNull Context context) {
        if (context == null)
            return "";
        String operator = getSimOperator(context);
        // A string shorter than five characters cannot hold both codes, so "" is returned.
        if (operator != null && operator.length() >= 5) {
            // The SIM operator string is MCC (3 digits) followed by MNC (2 or 3 digits), e.g.
            // "310260" gives "260".
            return operator.substring(3);
        }
        return "";
    }


    public static String getMcc(@NonNull Context context) {
        if (context == null)
            return "";
        String operator = getSimOperator(context);
        if (operator != null && operator.length() >= 3) {
            // The first three digits are the MCC, e.g. "310260" gives "310"; a string shorter than
            // three characters gives "".
            return operator.substring(0, 3);
        }
        return "";
    }


    @NonNull
    public static String getLanguage(@NonNull Context context) {

        Locale locale = getLocale(context);
        if (null == locale) {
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
    public static String getLocaleString(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (null == locale) {
            return "";
        }
        // Country comes first, e.g. "US_en"; a locale with no country yields "_en".
        return locale.getCountry() + "_" + locale.getLanguage();
    }


    private static String getSimOperator(Context context) {
        if (context == null)
            return null;
        // Null from here means there is no context or no telephony service, and both callers check
        // for it before slicing.
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null)
            return null;
        return telephonyManager.getSimOperator();
    }


    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null)
            return null;
        TelephonyManager telephonyManager = null;
        try {
            // An exception from the lookup is printed and leaves the result null.
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return telephonyManager;
    }

    @NonNull
    public static long getCurrentTimeSeconds() {
        // Integer division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }


    public static boolean isTestDevice(Context context) {
        // 这里忽略测试设备
        return false;
    }


    public static String getDeviceId(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        String deviceId;
        // ANDROID_ID is returned as is, while the serial gets an "s" prefix, e.g. "ABC123" becomes
        // "sABC123"; since "s" is not a hex digit, a serial-based id never looks like an
        // ANDROID_ID result.
        deviceId = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = getSerial();
        if (!TextUtils.isEmpty(deviceId)) {
            return "s" + deviceId;
        }
        return "";
    }
}
