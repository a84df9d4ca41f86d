/*
 * Drives one interstitial ad unit from setup to display. init reads a unit id, context, optional
 * category and user id from a property map, and it must succeed before load or showAd do anything
 * but report "init error". load refreshes unit settings and starts an InterstitialLoader with a
 * 30-second timeout. showAd opens a cached campaign, or starts a load that shows once it finishes.
 * LoadListener, TimeoutTask and ShowCallback send numbered messages to one main-looper Handler,
 * which calls the InterstitialListener. The static maps are keyed by unit id and shared by every
 * controller.
 */
package com.mbridge.msdk.interstitial.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.interstitial.loader.InterstitialLoader;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.request.FrequencyRecorder;
import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.request.UnitSettings;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialController {
    public static String tag = null;
    /**
     * Filled only through setUnitWeight; getUnitWeight reads 0 for any unit that is missing.
     */
    public static Map<String, Integer> unitWeights = new HashMap();
    /**
     * Written by load() as max(acn,1) × max(offset,1) from the unit settings.
     */
    public static Map<String, Integer> unitCapacities = new HashMap<>();
    /**
     * Holds one ShowCallback per unit id; each openActivity replaces the entry for its unit.
     */
    public static Map<String, ShowCallback> activityCallbacks = new HashMap<>();
    private Context context;
    private String controllerTag = "InterstitialController";
    private String unitId;
    private InterstitialListener listener;
    private Handler handler;
    /**
     * Goes true on the ready message and false on dismiss; getStatusMessage uses it to choose
     * which id to return.
     */
    public boolean isReady = false;
    private String userId;
    /**
     * Request id reported by the most recent successful load.
     */
    private String loadMessage = "";
    /**
     * Request id of the campaign most recently handed to the activity.
     */
    private String requestId = "";
    private String category;
    private UnitSettings ad;
    /**
     * Reset at the start of every init call, so a failed re-init stops load and showAd until a
     * later init succeeds.
     */
    private boolean initialized = false;

    public InterstitialController() {
        try {
            // Delivers all listener callbacks on the main thread.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public final void handleMessage(Message msg) {
                    String errorTag;
                    if (msg != null) {
                        // Codes: 1 load success, 2 load error, 3 ready, 4 show error, 6 shown, 7
                        // dismissed; any other code is ignored.
                        switch (msg.what) {
                            case 1:
                                if (InterstitialController.this.listener != null) {
                                    InterstitialController.this.listener.onLoadSuccess();
                                    return;
                                }
                                return;
                            case 2:
                                if (InterstitialController.this.listener != null) {
                                    // A missing, non-String or empty obj is replaced with a
                                    // generic error text, so the listener never receives an empty
                                    // message.
                                    errorTag = (msg.obj == null || !(msg.obj instanceof String)) ? "" : (String) msg.obj;
                                    if (TextUtils.isEmpty(errorTag)) {
                                        errorTag = "can't show because unknow error";
                                    }
                                    InterstitialController.this.listener.onLoadError(errorTag);
                                    return;
                                }
                                return;
                            case 3:
                                // isReady is updated before the listener check, so the state is
                                // tracked even when no listener is set.
                                InterstitialController.this.isReady = true;
                                if (InterstitialController.this.listener != null) {
                                    InterstitialController.this.listener.onReady();
                                    return;
                                }
                                return;
                            case 4:
                                if (InterstitialController.this.listener != null) {
                                    errorTag = (msg.obj == null || !(msg.obj instanceof String)) ? "" : (String) msg.obj;
                                    if (TextUtils.isEmpty(errorTag)) {
                                        errorTag = "can't show because unknow error";
                                    }
                                    InterstitialController.this.listener.onShowError(errorTag);
                                    return;
                                }
                                return;
                            case 6:
                                if (InterstitialController.this.listener != null) {
                                    InterstitialController.this.listener.onShown();
                                    return;
                                }
                                return;
                            case 7:
                                InterstitialController.this.isReady = false;
                                if (InterstitialController.this.listener != null) {
                                    InterstitialController.this.listener.onDismiss();
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                }
            };
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * isFirst true means the load was started by showAd() after an empty cache; in that case an
     * exception here is swallowed without a callback.
     */
    private void loadAd(final boolean isFirst) {
        try {
            // A new loader is made for each call; its LoadListener holds the same TimeoutTask so
            // that a result can cancel the timeout.
            InterstitialLoader loadController = new InterstitialLoader(this.context, this.unitId, this.userId, this.category, isFirst);
            TimeoutTask timeoutTask = new TimeoutTask(loadController);
            loadController.setLoadListener(new LoadListener(loadController,timeoutTask));
            // Reports a timeout unless the load finishes within 30 seconds.
            if (this.handler != null) {
                this.handler.postDelayed(timeoutTask, 30000);
            }
            // The timeout is posted before load() starts, so a loader that reports back at once
            // can still remove it.
            loadController.load();
        } catch (Exception e) {
            e.printStackTrace();
            if (!isFirst) {
                postLoadError("can't show because unknow error");
            }
        }
    }

    public final String getStatusMessage() {
        // While ready, returns the request id of the campaign that was opened; otherwise returns
        // the id from the last successful load, or "" if none.
        return this.isReady ? requestId : this.loadMessage;
    }

    public static int getUnitWeight(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                if (unitWeights != null && unitWeights.containsKey(unitId)) {
                    Integer num = unitWeights.get(unitId);
                    if (num != null) {
                        return num.intValue();
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Registers a ShowCallback under the same unit id that goes into the intent extra, then starts
     * the interstitial activity.
     */
    private void openActivity(CampaignEx campaignEx) {
        ShowCallback callback = new ShowCallback();
        if (!(activityCallbacks == null || TextUtils.isEmpty(this.unitId))) {
            activityCallbacks.put(this.unitId, callback);
        }
        Intent intent = new Intent(this.context, MBInterstitialActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        if (!TextUtils.isEmpty(this.unitId)) {
            intent.putExtra("unitId", this.unitId);
        }
        if (campaignEx != null) {
            // Stored so that getStatusMessage can return this campaign's request id once the ready
            // message arrives.
            this.requestId = campaignEx.getRequestId();
            intent.putExtra("campaign", campaignEx);
        }
        if (this.context != null) {
            this.context.startActivity(intent);
        }
    }

    public final void setListener(InterstitialListener interstitialListener) {
        this.listener = interstitialListener;
    }

    /**
     * Returns true only if the map holds a String "unit_id" and context is non-null. A failure
     * after unitId and context are assigned, such as a non-String user id failing the cast, still
     * returns false.
     */
    public final boolean init(Context context, Map<String, Object> properties) {
        try {
            this.initialized = false;
            if (properties == null) {
                return false;
            }
            if (context == null) {
                return false;
            }
            if (!properties.containsKey("unit_id")) {
                return false;
            }
            if (!(properties.get("unit_id") instanceof String)) {
                return false;
            }
            // The "catetory" key is optional, and a value that is not a String is ignored.
            if (properties.containsKey("catetory") && (properties.get("catetory") instanceof String)) {
                this.category = (String) properties.get("catetory");
            }
            this.unitId = (String) properties.get("unit_id");
            this.context = context;
            if (properties.containsKey(com.mbridge.msdk.SdkConfig.USER_ID) && properties.get(com.mbridge.msdk.SdkConfig.USER_ID) != null) {
                this.userId = (String) properties.get(com.mbridge.msdk.SdkConfig.USER_ID);
            }
            this.initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.initialized = false;
        }
        return this.initialized;
    }

    /**
     * Records a request for this unit with FrequencyRecorder; failures are printed and ignored.
     */
    private void preload() {
        try {
            new FrequencyRecorder().record(this.context, null, null, this.unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchAd() {
        try {
            preload();
            UnitCache caches = UnitCache.getInstance();
            // Looks up the unit's settings by app id and unit id. If none are found, basic
            // settings for the unit are built, so ad is non-null unless something throws.
            this.ad = caches.getSettingAndMarkUsed(com.mbridge.msdk.core.context.SdkContext.getInstance().getAppId(), this.unitId);
            if (this.ad == null) {
                this.ad = UnitSettings.createBasic(this.unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postLoadError(String errorMessage) {
        try {
            if (this.handler != null) {
                Message message = Message.obtain();
                message.obj = errorMessage;
                message.what = 2;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postShowError(String errorMessage) {
        try {
            if (this.handler != null) {
                Message message = Message.obtain();
                message.obj = errorMessage;
                message.what = 4;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFirst is true when called from showAd and false after a load that was meant to show. On an
     * empty cache the first case starts a showing load, while the second reports "no ads available
     * can show". This stops load and show from calling each other forever.
     */
    private void showFromCache(boolean isFirst) {
        try {
            // This loader is built only to read the cached campaign; no listener is attached and
            // it is never loaded.
            CampaignEx campaignEx = new InterstitialLoader(this.context, this.unitId, this.userId, this.category, true).getCachedCampaign();
            if (campaignEx != null) {
                openActivity(campaignEx);
            } else if (!isFirst) {
                postShowError("no ads available can show");
            } else {
                loadAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error from the catch is only posted when a listener is set.
            if (this.listener != null) {
                postShowError("can't show because unknow error");
            }
        }
    }

    /**
     * Loads without showing; every failure here reports through onLoadError.
     */
    public final void load() {
        try {
            if (this.context == null) {
                postLoadError("context is null");
            } else if (TextUtils.isEmpty(this.unitId)) {
                postLoadError("unitid is null");
            } else if (this.initialized) {
                // fetchAd runs first, so ad holds the current settings (or the basic fallback)
                // before the capacity is worked out.
                fetchAd();
                try {
                    if (this.ad != null) {
                        int acn = this.ad.getAcn();
                        int offset = this.ad.getOffset();
                        // Both factors count as at least 1.
                        int i = 1;
                        if (offset <= 0) {
                            offset = 1;
                        }
                        if (acn > 0) {
                            i = acn;
                        }
                        i *= offset;
                        if (!(unitCapacities == null || TextUtils.isEmpty(this.unitId))) {
                            unitCapacities.put(this.unitId, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // false tells the loader that a success reports onLoadSuccess instead of opening
                // the ad.
                loadAd(false);
            } else {
                postLoadError("init error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            postLoadError("can't show because unknow error");
        }
    }

    public final void showAd() {
        try {
            if (this.context == null) {
                postShowError("context is null");
            } else if (TextUtils.isEmpty(this.unitId)) {
                postShowError("unitid is null");
            } else if (this.initialized) {
                fetchAd();
                // Shows at once if a campaign is cached, and otherwise loads one and shows it when
                // the load finishes.
                showFromCache(true);
            } else {
                postShowError("init error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            postShowError("can't show because unknow error");
        }
    }

    /**
     * Static, so a weight set here is visible to every controller in the process.
     */
    public static void setUnitWeight(String unitId, int weight) {
        try {
            if (!(unitWeights == null || TextUtils.isEmpty(unitId))) {
                unitWeights.put(unitId, weight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Given to the interstitial activity through activityCallbacks; each method turns an activity
     * event into a Handler message.
     */
    public final class ShowCallback {
        public final void onReady() {
            try {
                if (InterstitialController.this.handler != null) {
                    InterstitialController.this.handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Show errors go through postShowError, so an empty text gets the default message.
         */
        public final void onError(String errorMessage) {
            try {
                InterstitialController.this.postShowError(errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void onDismiss() {
            try {
                if (InterstitialController.this.handler != null) {
                    InterstitialController.this.handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void onShown() {
            try {
                if (InterstitialController.this.handler != null) {
                    InterstitialController.this.handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted by loadAd with a 30-second delay and removed when the load succeeds or fails, so it
     * runs only when the loader has not answered in time.
     */
    public final class TimeoutTask implements Runnable {
        private InterstitialLoader cache;

        public TimeoutTask(InterstitialLoader loaderController) {
            this.cache = loaderController;
        }

        @Override
        public final void run() {
            try {
                if (this.cache != null) {
                    // A load started to show reports a show error; a plain load reports a load
                    // error, but only when a listener is set.
                    if (this.cache.isShowAfterLoad()) {
                        InterstitialController.this.postShowError("load timeout");
                    } else if (InterstitialController.this.listener != null) {
                        InterstitialController.this.postLoadError("load timeout");
                    }
                    // Detaching the listener means a loader that answers late can no longer cause
                    // a second callback.
                    this.cache.setLoadListener(null);
                    this.cache = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries a load result back to the controller, cancels the pending timeout, and sends the
     * outcome either to showing or to the listener.
     */
    public final class LoadListener {
        private TimeoutTask timeoutTask;
        private InterstitialLoader cache;

        public LoadListener(InterstitialLoader cache, TimeoutTask task) {
            this.cache = cache;
            this.timeoutTask = task;
        }

        public final void onLoadSuccess(boolean isShowImmediately, String requestId) {
            try {
                // Stored before anything else so getStatusMessage has the id even if a later step
                // throws.
                InterstitialController.this.loadMessage = requestId;
                if (this.timeoutTask != null) {
                    if (InterstitialController.this.handler != null) {
                        InterstitialController.this.handler.removeCallbacks(this.timeoutTask);
                    }
                    if (isShowImmediately) {
                        // Passing false means an empty cache now reports a show error instead of
                        // starting another load.
                        InterstitialController.this.showFromCache(false);
                    } else if (InterstitialController.this.listener != null && InterstitialController.this.handler != null) {
                        InterstitialController.this.handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void onLoadFailed(boolean isShowImmediately, String errorMessage) {
            try {
                if (this.cache != null) {
                    // The loader's listener is removed first, so no further result from this
                    // loader can reach the controller.
                    this.cache.setLoadListener(null);
                    this.cache = null;
                }
                if (this.timeoutTask != null) {
                    if (InterstitialController.this.handler != null) {
                        InterstitialController.this.handler.removeCallbacks(this.timeoutTask);
                    }
                    // Show-mode failures become show errors and plain loads become load errors;
                    // both are posted only when a listener is set.
                    if (isShowImmediately) {
                        if (InterstitialController.this.listener != null) {
                            InterstitialController.this.postShowError(errorMessage);
                        }
                    } else if (InterstitialController.this.listener != null) {
                        InterstitialController.this.postLoadError(errorMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
