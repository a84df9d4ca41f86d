/*
 * Gathers device and locale details for the rest of the SDK: locale strings, SIM operator codes, a
 * device identifier, the advertising ID and a root flag. The MCC and MNC getters share one path
 * through getSimOperator and getTelephonyManager, each answering with empty or null rather than
 * throwing. The advertising ID is kept in a static field that is filled on the default thread
 * pool, so getAdvertisingId returns "" until the first background fetch has finished. The root
 * result is likewise computed once and reused on later calls.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.scottyab.rootbeer.RootBeer;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.task.ValuesListener;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {
	
	/**
	 * Stays "" until fetchAdvertisingId succeeds; requestAdvertisingId and getAdvertisingId read
	 * it to decide whether a fetch is still needed.
	 */
	private static String advertisingId = "";
	/**
	 * Lets the RootBeer check run at most once per process; both flags are read and written only
	 * inside the synchronized isRooted.
	 */
	private static boolean rootChecked = false;
	private static boolean rooted = false;

	@Nullable
	public static Locale getLocale(@NonNull Context context) {
		// API 24 (N) added the locale list, whose first entry is the primary locale; older
		// releases expose only the single locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return context.getResources().getConfiguration().getLocales().get(0);
		} else {
			return context.getResources().getConfiguration().locale;
		}
	}
	
	/**
	 * 国家+语言，如：CN_zh
	 */
	@NonNull
	public static String getCountryLanguage(@NonNull Context context) {
		Locale locale = getLocale(context);
		// Country comes first, so country "CN" and language "zh" give "CN_zh"; a null locale gives
		// "".
		return locale == null ? "" : locale.getCountry() + "_" + locale.getLanguage();
	}
	
	/**
	 * 语言
	 */
	@NonNull
	public static String getLanguage(@NonNull Context context) {
		Locale locale = getLocale(context);
		
		String language = locale == null ? "" : locale.getLanguage();
		
		return TextUtils.isEmpty(language) ? "" : language;
	}
	
	/**
	 * MNC
	 */
	public static String getMnc(@NonNull Context context) {
		if (context == null)
			return "";
		
		String operator = getSimOperator(context);
		// The SIM operator string is MCC (3 digits) followed by MNC (2 or 3 digits). All MNC
		// digits are returned, e.g. "310260" gives "260".
		if (operator == null || operator.length() < 5) {
			return "";
		}
		return operator.substring(3);
	}
	
	/**
	 * MCC
	 */
	public static String getMcc(@NonNull Context context) {
		if (context == null)
			return "";
		
		String operator = getSimOperator(context);
		// Only three characters are needed here, so an operator string of "310" still yields an
		// MCC of "310", while getMnc returns "" for it.
		if (operator == null || operator.length() < 3) {
			return "";
		}
		return operator.substring(0, 3);
	}
	
	private static String getSimOperator(Context context) {
		if (context == null)
			return null;
		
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
			// Any exception from the service lookup is printed and leaves the result null, which
			// the callers turn into an empty MCC or MNC.
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return telephonyManager;
	}
	
	@NonNull
	public static long getCurrentTimeSeconds() {
		// Integer division truncates, so 1700000000999 ms gives 1700000000 s.
		return System.currentTimeMillis() / 1000;
	}

	public static void fetchAdvertisingId(final Context context, final ValuesListener<String> listener) {
		// The Play services lookup blocks, so it runs on the default pool. The listener is called
		// on that pool thread with a one-element array; if anything is thrown, the listener is
		// never called and advertisingId keeps its previous value.
		ThreadPools.getDefaultPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					advertisingId = adInfo.getId();
					// Only seeds AdManager's GAID when it is empty, so a value that is already set
					// there is not overwritten.
					if (TextUtils.isEmpty(AdManager.getGaid())) {
						AdManager.setGaid(advertisingId);
					}
					if (listener != null) {
						listener.onValues(new String[]{advertisingId});
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void requestAdvertisingId(Context context, ValuesListener<String> listener) {
		// With no cached ID the listener is answered later from a pool thread; with one cached it
		// is answered at once on the caller's thread.
		if (TextUtils.isEmpty(advertisingId)) {
			fetchAdvertisingId(context, listener);
		} else {
			if (listener != null) {
				listener.onValues(new String[]{advertisingId});
			}
		}
	}

	public static String getAdvertisingId(Context context) {
		// The first call starts the background fetch and returns "" immediately, so callers see
		// the real ID only on a later call, after the fetch has stored it.
		if (TextUtils.isEmpty(advertisingId)) {
			fetchAdvertisingId(context, null);
			return "";
		}

		return advertisingId;
	}

	/**
	 * 取得device id 可能获得的非空字串，由hex digits组成。第一个字元可能是s。
	 *
	 */
	public static String getDeviceId(@NonNull Context context) {
		if (context == null)
			return "";

		// ANDROID_ID is preferred. The build serial is used only when that ID is missing or not
		// hex, and it gets a leading "s", which is not a hex digit, so the two sources stay
		// distinguishable; serial "ABC123" gives "sABC123".
		String androidId = getAndroidId(context);
		if (!TextUtils.isEmpty(androidId)) {
			return androidId;
		}

		String deviceId = getSerial();
		if (!TextUtils.isEmpty(deviceId)) {
			return "s" + deviceId;
		}

		return "";
	}

	/**
	 * 取得 Android Device ID
	 */
	private static String getAndroidId(@NonNull Context context) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(androidId))
				return  "";

			// Any value that is not 1 to 32 hex digits is rejected, so a 33-character ID, or one
			// containing other letters, falls back to the serial.
			if (isHexString(androidId)) {
				return androidId;
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static boolean isHexString(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return false;
		}

		String hexPattern = "[a-f0-9A-F]{1,32}";
		return Pattern.matches(hexPattern, deviceId);
	}

	/**
	 * 序列号可能是空字串
	 */
	private static String getSerial() {
		String serial = "";
		try {
			serial = Build.SERIAL;
			if (TextUtils.isEmpty(serial))
				return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

	public static boolean isTestDevice(Context context) {
		return false;
	}

	/**
	 * Synchronization means that when several threads call this first, only one of them runs the
	 * RootBeer check, and every later caller gets the cached answer.
	 */
	public static synchronized boolean isRooted(@NonNull Context context) {
		if(rootChecked) {
			return rooted;
		}
		rooted = new RootBeer(context).isRooted();
		rootChecked = true;
		return rooted;
	}

}
