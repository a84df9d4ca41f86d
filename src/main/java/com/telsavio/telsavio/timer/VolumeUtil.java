/*
 * Temporarily lowers the music stream to a fraction of its maximum and later puts back the saved
 * level. Three statics carry state between the calls so that both steps are skipped when the
 * volume was changed elsewhere in between.
 */
package com.telsavio.telsavio.timer;

import android.content.Context;
import android.media.AudioManager;

import java.util.Calendar;

public class VolumeUtil {
	private static int targetVolume = -1;
	private static int lastVolume = -1;
	private static int savedVolume = -1;

	public static int getTargetVolume() {
		Calendar mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//时
		// The divisor is 2 from 08:00 to 21:59 local time and 4 otherwise.
		if (hour < 22 && hour >= 8) {
			return 2;
		} else {
			return 4;
		}
	}

	public static void restoreVolume(Context context){
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Restores only if the volume still equals the lowered target.
		if(targetVolume != lastVolume)
			return;
		lastVolume = savedVolume;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	public static void lowerVolume(Context context){
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// E.g. a maximum of 15 gives 7 by day and 3 at night; levels already below the target are
		// left as they are.
		targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/getTargetVolume();
		if(savedVolume != lastVolume && lastVolume != -1)
			return;
		if(savedVolume < targetVolume)
			return;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_PLAY_SOUND);
	}
}
