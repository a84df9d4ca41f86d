/*
 * Repeating countdown on an Android Handler. startTimer first resets any earlier run; a runnable
 * then advances a counter by a fixed step, reports each step through onTick and reposts itself
 * until the total is reached, at which point onFinish fires once. setCanRunning(false) stops the
 * timer at its next step, and resetTimer cancels the pending post; neither of them calls onFinish.
 */
package com.telsavio.telsavio.timer;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.Logger;

public class AdTimer {
	private int currentTimeCount = 0;
	private TimerListener tickListener;
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * AdTimer.
	 */
	private Handler handler = new Handler();
	private int updateDuration;
	private int totalCount;
	private boolean canRunning = false;
	private Context context;
	private AdShowListener adListener;

	public AdTimer(Context context){
		this.context = context;
	}

	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.logWarn("adtimer", "canRunning=="+canRunning+";;mCurrentTimeCount=="+ currentTimeCount +";;mUpdateTimerDuration=="+ updateDuration);
			if (!canRunning){
				return;
			}
			// A step of 0 never raises the count, so the runnable reposts itself with no delay
			// until canRunning is cleared or resetTimer runs.
			if (currentTimeCount < totalCount){
				currentTimeCount+= updateDuration;
				if (tickListener != null){
					tickListener.onTick(context,currentTimeCount, adListener, AdTimer.this);
				}
				handler.postDelayed(this, updateDuration);
			}else{
				if (tickListener != null){
					tickListener.onFinish(context, adListener);
				}
			}
		}
	};

	public void resetTimer(){
		Logger.logWarn("adtimer", "resetTimer");
		handler.removeCallbacks(timerRunnable);
		currentTimeCount = 0;
		updateDuration = 0;
		totalCount = 0;
		adListener = null;
		tickListener = null;
	}

	public void setCanRunning(boolean canRunning){
		this.canRunning = canRunning;
	}

	public void startTimer(final int timeCount, final int duration, final TimerListener listener, final AdShowListener adShowListener){
		resetTimer();
		this.canRunning = true;
		// The count starts one step in: startTimer(5000, 1000, ...) reports ticks 2000, 3000, 4000
		// and 5000 at 1, 2, 3 and 4 seconds, then onFinish at 5 seconds.
		this.currentTimeCount = duration;
		this.tickListener = listener;
		this.adListener = adShowListener;
		totalCount = timeCount;
		updateDuration = duration;
		Logger.logWarn("adtimer", "startTimer");
		handler.postDelayed(timerRunnable, duration);
	}


	public interface TimerListener{
		void onTick(@NonNull Context context, int currentTimeCount, AdShowListener adShowListener, AdTimer adTimer);
		void onFinish(@NonNull Context context, AdShowListener adShowListener);
	}
}
