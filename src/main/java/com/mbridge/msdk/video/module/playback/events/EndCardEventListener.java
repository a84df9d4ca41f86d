/*
 * Drives the video and container views in response to playback events, then always hands the event
 * on to BaseEventListener for reporting. The two views are read by ClickViewTimerTask and
 * ClickViewPostRunnable through package access to hide the click view after a delay. skipAllowed
 * is set from the skip time at construction, updated by progress events and read by event 14. When
 * either view is null the listener disables itself, so only the base class's handling runs.
 */
package com.mbridge.msdk.video.module.playback.events;

import android.os.Handler;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.playback.VideoListener;
import com.mbridge.msdk.videocommon.download.CampaignTask;
import com.mbridge.msdk.videocommon.reward.RewardItem2;

import java.util.Timer;

public final class EndCardEventListener extends BaseEventListener {
	private Timer hideTimer;
	/**
	 * Created with the constructing thread's Looper, so posted click-view work runs on that
	 * thread, and construction must happen on a thread that has a Looper.
	 */
	Handler handler = new Handler();
	private boolean skipAllowed = false;
	MBridgeVideoView videoView;
	MBridgeContainerView containerView;
	private int mode;
	private int closeThreshold;

	public EndCardEventListener(
			MBridgeVideoView videoView,
			MBridgeContainerView containerView,
			CampaignEx campaignEx, RewardItem2 rewardItem,
			CampaignTask task, String appId, String unitId, int mode,
			int closeThreshold, VideoListener delegate, double completionRatio,
			int notifyAll, boolean allowSkip) {
		super(
				campaignEx,
				rewardItem,
				task,
				appId,
				unitId,
				delegate,
				completionRatio,
				notifyAll,
				allowSkip);
		this.videoView = videoView;
		this.containerView = containerView;
		this.mode = mode;
		this.closeThreshold = closeThreshold;
		if (videoView != null) {
			// A skip time of 0 allows skipping from the start.
			skipAllowed = videoView.getVideoSkipTime() == 0;
		}
		if (videoView == null || containerView == null) {
			enabled = false;
		}
	}

	/**
	 * Cancels and drops any pending hide timer so an earlier schedule cannot hide a click view
	 * shown later.
	 */
	private void cancelTimer() {
		try {
			Timer timer = hideTimer;
			if (timer != null) {
				timer.cancel();
				hideTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleEvent(int eventType, Object info) {
		if (enabled) {
			switch (eventType) {
				case 1: {
					if(!containerView.endCardShowing()){
						int interactType = containerView.getVideoInteractiveType();
						switch (interactType) {
							case -1:
								// With interactive type -1, isLast decides between showing the
								// click view and scheduling the re-hide, or hiding it at once and
								// cancelling any pending timer.
								if (containerView.isLast()) {
									containerView.showVideoClickView(1);
									videoView.soundOperate(0, 1);
									try {
										cancelTimer();
										// hides the click view again after three seconds
										hideTimer = new Timer();
										ClickViewTimerTask hideTimerTask = new ClickViewTimerTask(this);
										hideTimer.schedule(hideTimerTask, 3000L);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									containerView.showVideoClickView(-1);
									videoView.soundOperate(0, 2);
									cancelTimer();
								}
								break;
							case -2: {
								if (containerView.miniCardLoaded()) {
									containerView.showVideoClickView(2);
								}
								break;
							}
						}
					}
					break;
				}
				case 11:
				case 12: {
					// Playback stops and alerts are dismissed before the end card for the
					// campaign's end type is shown; the base class then also stops playback for
					// these codes.
					videoView.videoOperate(3);
					videoView.dismissAllAlert();
					if (campaign.getVideo_end_type() != 3) {
						videoView.setVisibility(8);
					} else {
						videoView.setVisibility(0);
					}
					containerView.showEndcard(campaign.getVideo_end_type());
					break;
				}
				case 15: {
					if (info != null && info instanceof MBridgeVideoView.ProgressInfo) {
						final MBridgeVideoView.ProgressInfo prgInfo = (MBridgeVideoView.ProgressInfo) info;
						int multipleClickType = containerView.getVideoInteractiveType();
						// A non-negative interactive type acts as a progress threshold; for
						// example, type 5 shows the click view at progress 5 and again on every
						// later progress event.
						if (multipleClickType >= 0 && prgInfo.progress >= multipleClickType) {
							containerView.showVideoClickView(1);
							videoView.soundOperate(0, 1);
						}
						// skipAllowed follows the finished flag until closeThreshold is reached;
						// with closeThreshold 10, progress 10 on an unfinished video calls
						// closeVideoOperate(0, 2) and allows skipping.
						skipAllowed = prgInfo.finished;
						if (closeThreshold >= 0 && prgInfo.progress >= closeThreshold && !prgInfo.finished) {
							videoView.closeVideoOperate(0, 2);
							skipAllowed = true;
						}
					}
					break;
				}
				case 5: {
					if (info != null && info instanceof Integer) {
						final boolean mute = ((Integer) info == 1);
						videoView.soundOperate((mute ? 2 : 1), -1);
					}
					break;
				}
				case 8: {
					if (containerView != null) {
						// The container reports whether it showed a web alert; if it did not, or
						// there is no container, the video view shows its own alert.
						if (!containerView.showAlertWebView()) {
							if (videoView != null) {
								videoView.showAlertView();
							}
						} else {
							if (videoView != null) {
								videoView.alertWebViewShowed();
							}
						}
					} else {
						if (videoView != null) {
							videoView.showAlertView();
						}
					}
					break;
				}
				case 10: {
					videoView.soundOperate(0, 2);
					videoView.progressOperate(0, 2);
					break;
				}
				case 13: {
					videoView.closeVideoOperate(0, 2);
					break;
				}
				case 2:
				case 6: {
					videoView.dismissAllAlert();
					videoView.videoOperate(3);
					// In mode 2 with no end card showing, the end card is shown and the code is
					// forwarded unchanged; otherwise it is forwarded as 16, which the base class
					// treats like 2 and 6 for the end report.
					if (mode == 2 && !containerView.endCardShowing()) {
						containerView.showEndcard(campaign.getVideo_end_type());
					} else {
						eventType = 16;
					}
					break;
				}
				case 14: {
					// closeVideoOperate(0, 1) runs only while skipping is not yet allowed.
					if (!skipAllowed) {
						videoView.closeVideoOperate(0, 1);
					}
					break;
				}
			}
		}
		// Runs even when disabled, with eventType possibly rewritten to 16 above.
		super.handleEvent(eventType, info);
	}
}
