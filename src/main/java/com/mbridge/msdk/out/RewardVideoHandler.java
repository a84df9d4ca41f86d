/*
 * Wraps one reward template controller, created with bid mode off and initialised with a unit id
 * and user id by either constructor. Each public method forwards to that controller when it
 * exists, and otherwise does nothing or returns "" or false. The field stays null only if creating
 * the controller throws. If init throws after creation, the controller is kept and used anyway.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.core.context.SdkContextHolder;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.FileCacheUtils;

public class RewardVideoHandler {

    private com.mbridge.msdk.reward.OooO0O0.RewardTemplateController rewardController;
    private static final String TAG = "MBRewardVideoHandler";

    /**
     * Sets the shared SDK context only when none is set. The two-argument constructor leaves the
     * shared context as it is.
     */
    public RewardVideoHandler(Context context, String unitId, String userId) {
        if (SdkContextHolder.getInstance().getContext()==null && context!=null){
            SdkContextHolder.getInstance().setContext(context);
        }
        initController(unitId,userId);
    }
    public RewardVideoHandler(String unitId, String userId) {
        initController(unitId,userId);
    }

    /**
     * Any Throwable is logged, not rethrown, so construction always completes.
     */
    private void initController(String unitId, String userId) {
        try {
            if (rewardController==null){
                rewardController = new com.mbridge.msdk.reward.OooO0O0.RewardTemplateController();
                rewardController.setBidMode(false);
            }
            rewardController.init(unitId,userId);
        }catch (Throwable e){
            DebugLogger.logError(TAG,e.getMessage(),e);
        }
    }

    public void setMuted(boolean mute) {
       if (rewardController!=null){
           rewardController.setMute(mute);
       }
    }

    /**
     * Calls a static cache utility that takes no unit id; the controller is only checked for
     * existence.
     */
    public void clearCache() {
        try {
            if (rewardController != null){
                FileCacheUtils.clearCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getUnitId() {
        return rewardController !=null?rewardController.getUnitId():"";
    }

    public boolean isReady() {
        // Returns false when no controller exists; otherwise the controller decides.
        return rewardController !=null?rewardController.isReady(false):false;
    }

    public void pause() {
        if (rewardController!=null){
            rewardController.setActive(false);
        }
    }

    public void resume() {
        if (rewardController!=null){
            rewardController.setActive(true);
        }
    }

    public void setOrientation(int orientation){
        if (rewardController!=null){
            rewardController.setOrientation(orientation);
        }
    }

    public void playWithParams(String unitId, String userId, String params, String extraInfo) {
        if (rewardController!=null){
            rewardController.play(unitId,userId,params,extraInfo);
        }
    }

    /**
     * Each call wraps the given listener in a new wrapper before handing it over.
     */
    public void setVideoListener(com.mbridge.msdk.video.bt.module.listener.RewardVideoListener videoListener) {
        if (rewardController!=null){
            rewardController.setListener(new com.mbridge.msdk.video.bt.module.listener.RewardVideoListenerWrapper(videoListener));
        }
    }

    /**
     * Passes null as the user id, whereas loadVideoWithUserId passes the caller's value.
     */
    public void loadVideo(String unitId) {
        if (rewardController!=null){
            rewardController.loadVideo(unitId,null);
        }
    }

    public void loadVideoWithUserId(String unitId,String userId) {
        if (rewardController!=null){
            rewardController.loadVideo(unitId,userId);
        }
    }
}
