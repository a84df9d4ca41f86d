/*
 * Loads native ads from a bid token through a lazily created NativeAdProvider and registers host
 * views on that same provider. Optional ad slots are serialised to JSON and, with a reference to
 * this controller, written into the inherited paramMap before the provider is used. Load and event
 * listeners are kept here and pushed to the provider when it exists, or handed over when it is
 * created. Clicks go to a separately cached CampaignClickHandler, and a static helper builds the
 * request map.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.core.manager.TimeCreditManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.tools.CachePathUtils;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.StringUtils3;
import com.mbridge.msdk.mbnative.listener.NativeListenerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdController extends BaseBidController {

    /**
     * Created on first load or view registration, then reused; destroy releases it.
     */
    private com.mbridge.msdk.mbnative.controller.NativeAdProvider adHandler;
    private Context context;
    private NativeAdTypes.CampaignEventListener adListener;
    private com.mbridge.msdk.click.CampaignClickHandler clickHandler;
    /**
     * Set only by the two-argument constructor; it supplies the click handler's unit id.
     */
    private Map<String, Object> params;
    public static final String KEY_ID = "id";
    public static final String KEY_AD_NUM = "ad_num";
    /**
     * Static, so each buildRequestParams call overwrites it for all instances.
     */
    private static String unitId;
    /**
     * Null until the first non-null slot is added.
     */
    private List<NativeAdTypes.NativeAdSlot> nativeItems;
    /**
     * setCallback replaces this instance rather than changing it, so a reference taken earlier
     * from getCallback keeps the old wrapper.
     */
    private NativeListenerWrapper callback = new NativeListenerWrapper();
    private static final String TAG = "com.mbridge.msdk.out.Oooo000";

    /**
     * Builds the bid request map from the unit id, the token, a plugin name array and layout type
     * 0. A null or empty token is stored as an empty string. For example, a null token with unit
     * "123" gives unit_id "123" and an empty token entry.
     */
    public static Map<String, Object> buildRequestParams(String bidToken, String unitId) {
        Map<String, Object> hashMap = new HashMap();
        NativeAdController.unitId = unitId;
        hashMap.put("unit_id", unitId);
        if (TextUtils.isEmpty(bidToken)) {
            bidToken = "";
        }
        hashMap.put(SdkConfig.BID_TOKEN_KEY, bidToken);
        hashMap.put("plugin_name", new String[]{"MVNativePlugin"});
        hashMap.put("layout_type", Integer.valueOf(0));
        return hashMap;
    }

    /**
     * Runs in order: reject an empty token through onAdLoadError, require unit_id, add the slot
     * JSON, then pass the token to the provider.
     */
    private void loadWithBidToken(String bidToken) {
        // callback is never null here, because the field initialiser and setCallback both assign a
        // new wrapper.
        if (TextUtils.isEmpty(bidToken)) {
            if (this.callback != null) {
                this.callback.onAdLoadError("bidToken can not be null, bid first");
                return;
            }
        }
        if (this.paramMap == null || !this.paramMap.containsKey("unit_id")) {
            DebugLogger.error(TAG, "no unit id.");
            return;
        }
        // Slot JSON is added only when at least one slot exists. Errors are logged and the load
        // continues without it.
        if (!(this.nativeItems == null || this.nativeItems.size() <= 0 || this.paramMap == null)) {
            try {
                this.paramMap.put("native_info", buildNativeInfo());
            } catch (Exception e) {
                DebugLogger.error("com.mbridge.msdk", "MBSDK set template error");
            }
        }
        try {
            if (this.paramMap != null) {
                // Written before init, so a newly created provider can reach this controller
                // through the map.
                this.paramMap.put("handler_controller", this);
            }
            // Only the first call creates and initialises the provider with the current callback
            // and adListener.
            if (this.adHandler == null) {
                this.adHandler = new com.mbridge.msdk.mbnative.controller.NativeAdProvider(this.callback, this.adListener);
                this.adHandler.init(this.context, null, this.paramMap);
            }
            this.adHandler.loadFromBid(bidToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without unit_id in paramMap this only logs, and no callback fires.
     */
    @Override
    public void loadAd(String bidToken) {
        if (this.paramMap == null || !this.paramMap.containsKey("unit_id")) {
            DebugLogger.error(TAG, "no unit id.");
        } else {
            loadWithBidToken(bidToken);
        }
    }

    /**
     * Does nothing if no provider was ever created.
     */
    @Override
    public void destroy() {
        if (this.adHandler != null) {
            this.adHandler.release();
        }
    }

    /**
     * Mutable holder for an id and an adNum, both strings.
     */
    public static class NativeItemInfo {
        String id;
        String adNum;

        public NativeItemInfo(String id, String adNum) {
            this.id = id;
            this.adNum = adNum;
        }

        public String getId() {
            return this.id;
        }

        public String getAdNum() {
            return this.adNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAdNum(String adNum) {
            this.adNum = adNum;
        }
    }

    /**
     * Appends each getId and getAdNum value unquoted. Slots (1,3) and (2,1) fill the buffer with
     * {"id":1,"ad_num":3},{"id":2,"ad_num":1},. Cutting at the last comma and wrapping gives
     * [{"id":1,"ad_num":3},{"id":2,"ad_num":1}]. An empty or null list, or any exception, yields
     * null.
     */
    public static String listToNativeInfoJson(List<NativeAdTypes.NativeAdSlot> nativeItems) {
        try {
            if (nativeItems != null && nativeItems.size() > 0) {
                StringBuffer nativeInfo = new StringBuffer();
                for (NativeAdTypes.NativeAdSlot nativeItem : nativeItems) {
                    nativeInfo.append("{\"id\":");
                    nativeInfo.append(nativeItem.getId() + ",");
                    nativeInfo.append("\"ad_num\":");
                    nativeInfo.append(nativeItem.getAdNum() + "},");
                }
                return "[{$native_info}]".replace("{$native_info}", nativeInfo.subSequence(0, nativeInfo.lastIndexOf(",")));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same format as listToNativeInfoJson, built from this instance's slots.
     */
    public String buildNativeInfo() {
        try {
            if (this.nativeItems != null && this.nativeItems.size() > 0) {
                StringBuffer nativeInfo = new StringBuffer();
                for (NativeAdTypes.NativeAdSlot nativeItem : this.nativeItems) {
                    nativeInfo.append("{\"id\":");
                    nativeInfo.append(nativeItem.getId() + ",");
                    nativeInfo.append("\"ad_num\":");
                    nativeInfo.append(nativeItem.getAdNum() + "},");
                }
                return "[{$native_info}]".replace("{$native_info}", nativeInfo.subSequence(0, nativeInfo.lastIndexOf(",")));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Ignores null. Duplicates are kept, so a slot added twice appears twice in native_info.
     */
    public void addNativeItem(NativeAdTypes.NativeAdSlot nativeItem) {
        if (nativeItem != null) {
            if (this.nativeItems == null) {
                this.nativeItems = new ArrayList();
            }
            this.nativeItems.add(nativeItem);
        }
    }

    /**
     * Stores only the context, so params stays null and the click handler is built with a null
     * unit id.
     */
    public NativeAdController(Context context) {
        this.context = context;
        if (TimeCreditManager.getInstance().getContext() == null && context != null) {
            TimeCreditManager.getInstance().init(context);
        }
    }

    public NativeAdController(Map<String, Object> params, Context context) {
        super(params, context);
        this.context = context;
        this.params = params;
        if (TimeCreditManager.getInstance().getContext() == null && context != null) {
            TimeCreditManager.getInstance().init(context);
        }
        try {
            if (params != null && params.containsKey("unit_id") && params.get("unit_id") != null && (params.get("unit_id") instanceof String) && params.containsKey("native_video_width") && params.get("native_video_width") != null && (params.get("native_video_width") instanceof Integer) && params.containsKey("native_video_height") && params.get("native_video_height") != null) {
                boolean heightIsInteger = params.get("native_video_height") instanceof Integer;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the handler once, from a unit_id that must be a String or absent; any other type
     * throws ClassCastException. Later clicks reuse it, and the per-call unitId goes to
     * handleClick.
     */
    public void onCampaignClick(Campaign campaign, String unitId) {
        if (this.clickHandler == null) {
            String paramsUnitId = null;
            if (this.params != null) {
                paramsUnitId = (String) this.params.get("unit_id");
            }
            this.clickHandler = new com.mbridge.msdk.click.CampaignClickHandler(this.context, paramsUnitId);
        }
        this.clickHandler.handleClick(campaign, unitId);
    }

    /**
     * Kept for a provider created later and forwarded to an existing one.
     */
    public void setAdListener(NativeAdTypes.CampaignEventListener adListener) {
        this.adListener = adListener;
        if (this.adHandler != null) {
            this.adHandler.setAdListener(adListener);
        }
    }

    /**
     * Each register method creates the provider as loading does, but without slot JSON, so views
     * can be registered before any load.
     */
    public void registerAdViews(View containerView, List<View> views, Campaign campaign) {
        if (this.adHandler == null) {
            this.adHandler = new com.mbridge.msdk.mbnative.controller.NativeAdProvider(this.callback, this.adListener);
            if (this.paramMap != null) {
                this.paramMap.put("handler_controller", this);
            }
            this.adHandler.init(this.context, null, this.paramMap);
        }
        this.adHandler.registerViews(containerView, views, campaign);
    }

    public void registerClickViews(View containerView, List<View> views, Campaign campaign) {
        if (this.adHandler == null) {
            this.adHandler = new com.mbridge.msdk.mbnative.controller.NativeAdProvider(this.callback, this.adListener);
            if (this.paramMap != null) {
                this.paramMap.put("handler_controller", this);
            }
            this.adHandler.init(this.context, null, this.paramMap);
        }
        this.adHandler.registerClickViews(containerView, views, campaign);
    }

    public void registerAdView(View containerView, Campaign campaign) {
        if (this.adHandler == null) {
            this.adHandler = new com.mbridge.msdk.mbnative.controller.NativeAdProvider(this.callback, this.adListener);
            if (this.paramMap != null) {
                this.paramMap.put("handler_controller", this);
            }
            this.adHandler.init(this.context, null, this.paramMap);
        }
        this.adHandler.registerView(containerView, campaign);
    }

    public void registerClickView(View containerView, Campaign campaign) {
        if (this.adHandler == null) {
            this.adHandler = new com.mbridge.msdk.mbnative.controller.NativeAdProvider(this.callback, this.adListener);
            if (this.paramMap != null) {
                this.paramMap.put("handler_controller", this);
            }
            this.adHandler.init(this.context, null, this.paramMap);
        }
        this.adHandler.registerClickView(containerView, campaign);
    }

    /**
     * Exceptions are logged at debug level, not thrown.
     */
    public void stop() {
        try {
            if (this.adHandler != null) {
                this.adHandler.stop();
            }
        } catch (Exception e) {
            DebugLogger.debug(TAG, e.getMessage());
        }
    }

    /**
     * Static flag, so it affects every controller in the process.
     */
    public void setDebugEnabled(boolean debug) {
        CachePathUtils.debugEnabled = debug;
    }

    public NativeListenerWrapper getCallback() {
        return this.callback;
    }

    public void setCallback(NativeAdTypes.CampaignLoadListener callback) {
        this.callback = new NativeListenerWrapper(callback);
        if (this.adHandler != null) {
            this.adHandler.setListenerWrapper(this.callback);
        }
    }

    public NativeAdTypes.CampaignEventListener getAdListener() {
        return this.adListener;
    }

    /**
     * Uses the context held by TimeCreditManager, not this controller's. Empty input is skipped
     * and errors are logged.
     */
    public void saveToDatabase(String adInfo) {
        try {
            if (!StringUtils3.isEmpty(adInfo)) {
                CampaignDao.getInstance(DatabaseHelper.getInstance(TimeCreditManager.getInstance().getContext())).save(adInfo);
            }
        } catch (Exception e) {
            DebugLogger.debug(TAG, e.getMessage());
        }
    }
}
