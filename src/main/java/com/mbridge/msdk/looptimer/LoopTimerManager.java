/*
 * Gives other code access to the single LoopTimer instance. Its add methods forward to the timer's
 * queues, and updateInterval starts the timer using the app's configured request limit.
 */
package com.mbridge.msdk.looptimer;

import com.mbridge.msdk.core.controller.TimeCreditManager;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

public class LoopTimerManager {
    static final class Holder {
        static LoopTimerManager instance = new LoopTimerManager();
    }

    private LoopTimerManager() {
    }

    public static LoopTimerManager getInstance() {
        return Holder.instance;
    }

    public void addNormalItem(String unitID, String requestID) {
        LoopTimer.Holder.instance.addToNormalQueue(unitID, requestID);
    }

    public void addRewardItem(String unitID, String requestID) {
        LoopTimer.Holder.instance.addToRewardQueue(unitID, requestID);
    }

    /**
     * Reads the config for the current app id, or a default one if there is none. The limit is in
     * seconds and is multiplied by 1000 for start, so 30 starts ticks every 30000 ms. A limit of 0
     * or below leaves the timer unstarted.
     */
    public void updateInterval() {
        SdkSettings commonSetting = UnitCache.getInstance().getConfig(TimeCreditManager.getInstance().getAppId());
        if (commonSetting == null) {
            commonSetting = UnitCache.getInstance().createDefaultConfig();
        }
        int interval = commonSetting.getAtRequestLimit();
        if (interval > 0) {
            LoopTimer.Holder.instance.start(interval * 1000);
        }
    }
}
