/*
 * Offers level-named logging calls in two shapes: a tag and message pair, checked for non-empty
 * values, and a varargs form whose first argument is the tag and whose remaining arguments are
 * joined into one message. One static flag, set through setEnabled, gates all of them and starts
 * out false.
 */
package com.telsavio.telsavio.util;

import android.text.TextUtils;

/**
 * Logging entry points; none of them writes any output.
 */
public class Logger {

	private static boolean enabled = false;

	public static void setEnabled(boolean isEnabledFlag) {
		enabled = isEnabledFlag;
	}

	public static void logVerbose(String tag, String msg) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}
	
	public static void logVerboseAll(String... args) {
		// At least three arguments are required, so ("T","a") returns early while ("T","a","b")
		// builds the message "ab".
		if (!enabled || args.length <= 2)
			return;

		String tag = args[0];
		String msg = joinMessages(args);
	}

	public static void logDebug(String tag, String msg) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}

	public static void logError(String tag, String msg, Throwable tr) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}

	private static String joinMessages(String[] array) {
		StringBuilder sb = new StringBuilder();

		// Starts at index 1 to skip the tag and appends with no separator, so ("T","x","y") gives
		// "xy".
		for (int i = 1; i < array.length; ++i) {
			sb.append(array[i]);
		}

		return sb.toString();
	}

	public static void logDebugAll(String... args) {
		if (!enabled || args.length <= 2)
			return;

		String tag = args[0];
		String msg = joinMessages(args);
	}

	public static void logInfo(String tag, String msg) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}

	public static void logInfoAll(String... args) {
		if (!enabled || args.length <= 2)
			return;

		String tag = args[0];
		String msg = joinMessages(args);
	}

	public static void logWarn(String tag, String msg) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}

	public static void logWarnAll(String... args) {
		if (!enabled || args.length <= 2)
			return;

		String tag = args[0];
		String msg = joinMessages(args);
	}

	public static void logTrace(String tag, String msg) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
			if (enabled) {
			}
	}

	public static void logErrorAll(String... args) {
		if (!enabled || args.length <= 2)
			return;

		String tag = args[0];
		String msg = joinMessages(args);
	}

}
