/*
 * Package-private shortcuts that forward lowering and restoring the music volume to VolumeUtil,
 * plus two delay constants and a shared timestamp field.
 */
package com.telsavio.telsavio.timer;

import android.content.Context;

class AdVolumeHelper {

	static final long SHORT_DELAY_MS = 1000;
	static final long LONG_DELAY_MS = 3000;
	static long lastCheckTime;

	static void restoreVolume(Context context) {
		VolumeUtil.restoreVolume(context);
	}

	static void lowerVolume(Context context) {
		VolumeUtil.lowerVolume(context);
	}

}
