/*
 * Loads a reward video through the SDK's RewardVideoHandler and reports the outcome to an
 * AdLoadListener2. On success, the loading handler is wrapped with this platform's unit, type,
 * weight, cache type, show delay and platform id; on failure, the error message is passed on. Only
 * the two load callbacks act, and the playback callbacks do nothing here.
 */
package com.telsavio.handler.platform.mintegral.video;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mbridge.msdk.out.RewardVideoHandler;
import com.mbridge.msdk.out.VideoEventListener;
import com.telsavio.handler.network.mintegral.impl.MintegralRewardVideoHandler;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.platform.AdPlatform;

/**
 * Mintegral激励视频的加载入口 (reward slots 110006/300006): the loaded SDK object is wrapped in
 * MintegralRewardVideoHandler, which shows it.
 */
public class MintegralVideoAdLoader extends AdPlatform {

    /**
     * Set by AdSdkManager.initSdk; sent with every load.
     */
    public static String placementId = "";

    @Override
    public void doLoad(@NonNull final Context context, final AdLoadListener2 loadListener, String adScenes) {
        // Without a unit id nothing is loaded and the listener is never called.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        // The static placementId is read at this moment, so a value set afterwards affects only
        // later loads.
        final RewardVideoHandler video = new RewardVideoHandler(context, unitId, placementId);
        video.setVideoListener(new VideoEventListener() {
            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                MintegralRewardVideoHandler object = new MintegralRewardVideoHandler();
                object.initAd(video, getUnitId(), getPlatformType(), getWeight());
                object.setCacheType(getCacheType());
                object.setShowDelayTime(getShowDelay());
                object.setPlatformId(getPlatformId());
                if (loadListener != null) {
                    loadListener.onAdLoaded(context, object, getPlatformType(), getWeight());
                }
            }

            @Override
            public void onVideoLoadFailed(String placementId, String errorMsg) {
                if (loadListener != null) {
                    // Passes error code 0 and an empty last argument, and reports this loader's
                    // unit rather than a callback value.
                    loadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), 0, errorMsg, "");
                }
            }

            @Override
            public void onVideoPlayStart(String placementId, String unitId) {
            }

            @Override
            public void onVideoPlayEnd(String placementId, String unitId) {
            }

            @Override
            public void onVideoError(String errorMsg) {
            }

            @Override
            public void onVideoProgress(String unitId) {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume(String placementId, String unitId) {
            }

            @Override
            public void onVideoVolumeChanged(boolean muted, String unitId, float volume) {
            }
        });
        // The listener is attached before loadVideo, so load callbacks reach it.
        video.loadVideo(unitId);
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
