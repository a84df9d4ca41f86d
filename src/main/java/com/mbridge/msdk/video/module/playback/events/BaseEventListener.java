/*
 * Turns playback events into one-time reports and cleanup steps, then forwards every event to the
 * delegate. handleEvent switches on the event code and updates the once-only flags held in this
 * object. It then calls VideoReporter and the cleanup methods inherited from BaseVideoModule, and
 * finally passes the event, possibly rewritten, to delegate.handleEvent. Subclasses such as
 * EndCardEventListener do their own work first and then call this method. Any Throwable, including
 * one thrown by the delegate, is logged rather than rethrown.
 */
package com.mbridge.msdk.video.module.playback.events;

import com.mbridge.msdk.core.info.SdkInfo;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.playback.VideoListener;
import com.mbridge.msdk.video.module.report.VideoReporter;
import com.mbridge.msdk.videocommon.download.CampaignTask;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.reward.RewardItem2;

import java.util.Map;

public class BaseEventListener extends BaseVideoModule {
    /**
     * Each flag is set the first time its report is sent, so repeated events of the same kind
     * never report twice for this listener.
     */
    private boolean startReported;
    private boolean resumeReported;
    private boolean endReported;
    private boolean progressReported;
    private boolean percentReached = false;
    /**
     * Fraction of the duration that progress must reach before event 15 is forwarded as 17; the
     * constructor always overwrites this default of 1.0.
     */
    protected double completionRatio = 1.0;
    private int lastProgress = -1;
    private Map<Integer, String> advImpressions;

    public BaseEventListener(CampaignEx campaignEx, RewardItem2 rewardItem, CampaignTask task, String appId, String unitId, VideoListener delegate, double completionRatio, int notifyAll, boolean allowSkip) {
        super(campaignEx, task, rewardItem, appId, unitId, delegate,  notifyAll, allowSkip);
        if (this.enabled) {
            // Loaded only while enabled; otherwise advImpressions stays null and is passed as null
            // to reportAdvImpressions.
            this.advImpressions = campaignEx.getAdvImpList();
        }
        this.completionRatio = completionRatio;
    }
    @Override
    public void handleEvent(int eventType, Object info) {
        try {
            switch(eventType) {
                case 7: {
                    // Event 7 carries an Integer status: status 2 sends the start report and
                    // status 1 the resume report, each at most once.
                    if (!this.enabled || info == null || !(info instanceof Integer)) {
                        break;
                    }
                    int status = (Integer)info;
                    if (status == 2) {
                        if (!this.startReported) {
                            this.startReported = true;
                            VideoReporter.reportStart(SdkInfo.getInstance().getUnitId(), this.campaign);
                        }
                    } else if (status == 1 && !this.resumeReported) {
                        this.resumeReported = true;
                        VideoReporter.reportResume(SdkInfo.getInstance().getUnitId(), this.campaign);
                    }
                    break;
                }
                case 15: {
                    // Every progress event resets play, alert and timer state before reporting;
                    // when info is not a ProgressInfo, progress and duration both stay 0.
                    this.resetPlayState();
                    this.resetAlertState();
                    this.resetTimers();
                    int progress = 0;
                    int duration = 0;
                    if (info != null && info instanceof MBridgeVideoView.ProgressInfo) {
                        progress = ((MBridgeVideoView.ProgressInfo)info).progress;
                        duration = ((MBridgeVideoView.ProgressInfo)info).duration;
                    }

                    // A zero duration falls back to the campaign's video length so the completion
                    // check below has a real threshold.
                    if (duration == 0 && this.campaign != null) {
                        duration = this.campaign.getVideoLength();
                    }

                    VideoReporter.reportProgress(SdkInfo.getInstance().getUnitId(), this.campaign, progress, duration, this.scene);
                    VideoReporter.reportAdvImpressions(this.campaign, this.advImpressions, this.unitInfo, progress);
                    if (!this.progressReported) {
                        this.progressReported = true;
                        VideoReporter.reportFirstProgress(this.campaign, this.unitInfo);
                    }

                    // Example: duration 30 and completionRatio 0.8 give a threshold of 24.0, so
                    // the first event with progress 24 or more is forwarded as 17 instead of 15;
                    // later ones stay 15 because percentReached is never cleared.
                    if (!this.percentReached && progress >= duration * this.completionRatio) {
                        this.percentReached = true;
                        eventType = 17;
                    }

                    DebugLogger.logVerbose("NotifyListener", "onPlayProgress:" + progress);
                    this.lastProgress = progress;
                    break;
                }
                case 2:
                case 6:
                case 16: {
                    // Codes 2, 6 and 16 share one end path: playback stops and the end report is
                    // sent once, and only while enabled.
                    if (this.enabled && !this.endReported) {
                        this.endReported = true;
                        this.stopPlayback();
                        VideoReporter.reportEnd(SdkInfo.getInstance().getUnitId(), this.campaign);
                    }
                    break;
                }
                case 13: {
                    this.hideProgress();
                    this.releaseResources();
                    break;
                }
                case 12: {
                    // The error text is handled only when info is a String; the teardown below
                    // runs either way, and disabling the DownloadManager singleton affects every
                    // user of that instance.
                    if (info != null && info instanceof String) {
                        this.handleError((String)info);
                    }
                    this.stopPlayback();
                    this.hideProgress();
                    this.releaseResources();
                    this.pauseDownloads();
                    DownloadManager.getInstance().setEnabled(false);
                    break;
                }
                case 11: {
                    DownloadManager.getInstance().setEnabled(false);
                    this.stopPlayback();
                    break;
                }
            }

            // Reached for every code, including codes no case matches, with eventType possibly
            // changed to 17 above.
            this.delegate.handleEvent(eventType, info);
        } catch (Throwable e) {
            DebugLogger.logError("NotifyListener", e.getMessage(), e);
        }
    }
}
