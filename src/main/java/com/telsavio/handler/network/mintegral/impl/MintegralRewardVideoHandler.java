/*
 * Wraps a Mintegral RewardVideoHandler so the shared ad layer can check, show and release a
 * rewarded video. show plays only with an Activity context. It installs a video listener that maps
 * play start to onAdShown plus onVideoStarted, play end to onAdRewarded then onAdClosed, and a
 * video error to onAdClosed, then starts playback for the unit id. release runs the base release
 * and also calls AdShowRecorder.release with this object's unit id and cache id.
 */
package com.telsavio.handler.network.mintegral.impl;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.RewardVideoHandler;
import com.mbridge.msdk.out.VideoEventListener;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.reward.admob.cache.AdShowRecorder;
import com.telsavio.telsavio.listener.AdExtendedCallback;

import java.util.UUID;

/**
 * 对Mintegral的rewardVideo的常用方法进行封装
 */
public class MintegralRewardVideoHandler extends AdObject<AdExtendedCallback, RewardVideoHandler> {

    private void showVideo(Context context, final AdExtendedCallback listener) {
        // A context that is not an Activity returns silently, so no callback of any kind reaches
        // the listener.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            // A null platformAd likewise shows nothing and sends no callback.
            if (platformAd != null) {
                VideoEventListener videoEventListener = new VideoEventListener() {
                    @Override
                    public void onVideoResume(String s, String s1) {

                    }

                    @Override
                    public void onVideoPlayEnd(String s, String s1) {
                        // The reward is reported before the close, so a caller that grants the
                        // reward in onAdRewarded has done so before it sees the close.
                        if (listener != null) {
                            listener.onAdRewarded(adCacheId, platformType, adUnitId);
                            // Play end also ends the show; the listener has no close event of its own.
                            listener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onVideoLoadSuccess(String s, String s1) {

                    }

                    @Override
                    public void onVideoLoadFailed(String s, String s1) {

                    }

                    @Override
                    public void onVideoError(String s) {
                        // An error during playback closes the show without a reward.
                        if (listener != null) {
                            listener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoProgress(String s) {

                    }

                    @Override
                    public void onVideoPlayStart(String s, String s1) {
                        // Play start fires onAdShown and then onVideoStarted, in that order.
                        if (listener != null) {
                            listener.onAdShown(adCacheId, platformType, adUnitId);
                            listener.onVideoStarted(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onVideoVolumeChanged(boolean b, String s, float v) {

                    }
                };
                // The listener is set before playback starts, so it is in place for the first
                // video event.
                platformAd.setVideoListener(videoEventListener);
                // The first argument is a fixed string and the last two are null; the unit id is
                // the one stored by initAd.
                platformAd.playWithParams("271448", adUnitId, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAvailable(Context context) {
        // The base AdObject check is not consulted here; only a non-null handler that reports
        // isReady counts as available.
        if (platformAd == null) {
            return false;
        }
        if (!platformAd.isReady()) {
            return false;
        }
        return true;
    }

    @Override
    public void show(Context context, String adScenes, AdExtendedCallback iAdVideoShowListener) {
        //执行展示广告的方法
        showVideo(context, iAdVideoShowListener);
    }

    @Override
    public void release(Context context, boolean isUseToShow) {
        // The base release runs first, then AdShowRecorder.release receives this object's unit id
        // and the cache id set in initAd.
        super.release(context, isUseToShow);
        AdShowRecorder.release(getAdUnitId(), getAdCacheId());
    }

    @Override
    public void initAd(RewardVideoHandler item, String adUnitId, String platformType, int adObjectWeight) {
        // A new UUID on each initAd gives each wrapper its own cache id, both for callbacks and
        // for the recorder release.
        this.adCacheId = UUID.randomUUID().toString();
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = adObjectWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = item;
    }

}
