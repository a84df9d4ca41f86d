/*
 * Builds the parameter map for a native ad unit, collects ad slots, and lazily creates one
 * NativeController that loads ads, registers views and tracks impressions. The controller is made
 * by the first of load, loadAdOnce, registerView, registerViewGroup, trackImpression or
 * trackImpressionGroup, using the current adapter and campaign listener, and is reused after that.
 * Listeners set later reach it through the setters' forwarding. Slots reach a request only as a
 * "native_info" JSON string, which is written into params just before load or loadAdOnce.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.core.context.SdkContextHolder;
import com.mbridge.msdk.foundation.db.CacheKeyProvider;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.tools.CachePathUtils;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.StringUtils3;
import com.mbridge.msdk.mbnative.listener.LoadListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a lazily created native controller. Every path that builds it puts this instance into
 * params under "handler_controller" before init.
 */
public class NativeAdController2 extends BaseAdController{

    private static String lastUnitId;
    private com.mbridge.msdk.mbnative.controller.NativeController nativeController;
    /**
     * Null when built with the context-only constructor. In that case load and loadAdOnce only
     * log, and the lazy inits receive null.
     */
    private Map<String,Object> params;
    /**
     * Handed to the controller when it is created; destroy sets it back to null.
     */
    private NativeAdTypes.CampaignEventListener campaignListener;
    private Context context;
    private static final String TAG = "com.mbridge.msdk.out.o00Ooo";
    private List<NativeAdTypes.NativeAdSlot> adSlots;

    private com.mbridge.msdk.click.ClickHandler clickHandler;

    public static final String ID_KEY = "id";

    public static final String AD_NUM_KEY = "ad_num";

    /**
     * setLoadListener replaces this with a new adapter rather than changing it. The controller
     * gets whichever adapter is current when it is created.
     */
    private LoadListenerAdapter adapter = new LoadListenerAdapter();

    /**
     * The first argument is stored under the USER_ID constant key and the second under "unit_id".
     * For example, ("u1", "42") gives unit_id "42" and the user entry "u1", plus layout_type 0 and
     * one plugin name. A null or empty first argument becomes "". Each call also overwrites the
     * static lastUnitId, which all instances share.
     */
    public static Map<String, Object> buildParams(String unitId, String adUnitId) {
        Map<String, Object> nativeParams = new HashMap<>();
        lastUnitId = adUnitId;
        nativeParams.put("unit_id", adUnitId);
        nativeParams.put("plugin_name", new String[]{"MVNativePlugin"});
        nativeParams.put("layout_type", 0);
        nativeParams.put(MBridgeConstans.USER_ID, TextUtils.isEmpty(unitId) ? "" : unitId);
        return nativeParams;
    }

    /**
     * Writes each slot as {"id":n,"ad_num":m}, joins them with commas and wraps them in brackets.
     * Slots (1,3) and (2,5) give [{"id":1,"ad_num":3},{"id":2,"ad_num":5}]. Returns null for a
     * null or empty list, or if any step throws.
     */
    public static String buildNativeInfoJson(List<NativeAdTypes.NativeAdSlot> adSlots) {
        try {
            if (adSlots != null && adSlots.size() >0){
                StringBuffer nativeInfoBuffer = new StringBuffer();
                for (NativeAdTypes.NativeAdSlot adSlot:adSlots) {
                    nativeInfoBuffer.append("{\""+ID_KEY+"\":");
                    nativeInfoBuffer.append(adSlot.getId()+",");
                    nativeInfoBuffer.append("\""+AD_NUM_KEY+"\":");
                    nativeInfoBuffer.append(adSlot.getAdNum()+"},");
                }
                String nativeInfo = "[{$native_info}]";
                // Cuts the buffer before its last comma to drop the trailing separator, then swaps
                // in the result for the placeholder. String.replace treats the placeholder as
                // literal text, not as a regex.
                return nativeInfo.replace("{$native_info}",nativeInfoBuffer.subSequence(0,nativeInfoBuffer.lastIndexOf(",")));
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Leaves params null, so this instance can register views and track impressions, but load and
     * loadAdOnce only log a warning.
     */
    public NativeAdController2(Context context) {
        this.context = context;

        // Sets the shared SDK context only if none exists yet, so the first non-null context
        // passed by any caller is the one kept.
        if (SdkContextHolder.getInstance().getContext() == null && context != null) {
            SdkContextHolder.getInstance().setContext(context);
        }
    }
    public NativeAdController2(Map<String,Object> params,Context context) {
        super(params,context);
        this.context = context;
        this.params = params;
        if (SdkContextHolder.getInstance().getContext() == null && context != null) {
            SdkContextHolder.getInstance().setContext(context);
        }


        try {
            if (params != null && params.containsKey("unit_id") && params.get("unit_id") != null && params.get("unit_id") instanceof String) {
                if (params.containsKey("native_video_width") && params.get("native_video_width") != null && params.get("native_video_width") instanceof Integer && params.containsKey("native_video_height") && params.get("native_video_height") != null && params.get("native_video_height") instanceof Integer) {
                    // The video size entries are only checked here; nothing else is done with them.
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * With no "unit_id" in params, this only logs. It always returns true.
     */
    private boolean requestAd() {
        if (params != null && params.containsKey("unit_id")) {
            // "native_info" is rewritten only when slots exist. Otherwise any earlier value stays
            // in params.
            if (adSlots != null && adSlots.size() > 0) {
                try {
                    // Rebuilt from the current slots on every call, so slots added between loads
                    // are included in the next request.
                    String nativeInfo = buildNativeInfo();
                    params.put("native_info", nativeInfo);
                } catch (Exception e) {
                    DebugLogger.logWarn(TAG, "MBSDK set template error");
                }
            }
            try {
                // Written on every call, before the controller may be initialised with this same
                // map.
                params.put("handler_controller",this);
                // init runs only when the controller is first created. Later calls skip straight
                // to load, as do calls after a register or track method created it.
                if (nativeController == null) {
                    nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
                    nativeController.init(context, null, params);
                }
                nativeController.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DebugLogger.logWarn(TAG, "no unit id.");
        }
        return true;
    }

    /**
     * Follows the same steps as requestAd but ends in loadOnce. It uses params without a null
     * check, which loadAdOnce guards before calling it.
     */
    private boolean renderAd() {

        if (adSlots != null && adSlots.size() > 0) {
            try {
                String nativeInfo = buildNativeInfo();
                params.put("native_info", nativeInfo);
            } catch (Exception e) {
                DebugLogger.logWarn(TAG, "MBSDK set template error");
            }
        }
        try {
            params.put("handler_controller",this);
            if (nativeController == null) {
                nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
                nativeController.init(context, null, params);
            }
            nativeController.loadOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns an empty string until some call has created the controller.
     */
    public String getRequestId() {
        if (nativeController != null) {
            return nativeController.getRequestId();
        }
        return "";
    }

    @Override
    public boolean load() {
        // Returns true whether or not a unit id was present and whether or not the load started.
        if (params != null && params.containsKey("unit_id")) {
            requestAd();
        } else {
            DebugLogger.logWarn(TAG, "no unit id.");
        }

        return true;
    }

    @Override
    public void destroy() {

        if (nativeController != null) {
            nativeController.release();
        }

        // After this, getCampaignListener returns null.
        campaignListener = null;
    }

    /**
     * Ignores null slots and keeps duplicates; the list is created on first use. A slot affects
     * only requests made by a later load or loadAdOnce, when native_info is rebuilt.
     */
    public void addAdSlot(NativeAdTypes.NativeAdSlot adslot) {
        if (adslot != null) {
            if (adSlots == null) {
                adSlots = new ArrayList<NativeAdTypes.NativeAdSlot>();
            }
            adSlots.add(adslot);
        }
    }

    /**
     * Instance form of buildNativeInfoJson over this object's slots, with the same output and the
     * same null cases.
     */
    public String buildNativeInfo() {
        try {
            if (adSlots != null && adSlots.size() > 0) {
                StringBuffer nativeInfoBuffer = new StringBuffer();
                for (NativeAdTypes.NativeAdSlot adSlot : adSlots) {
                    nativeInfoBuffer.append("{\"" + ID_KEY + "\":");
                    nativeInfoBuffer.append(adSlot.getId() + ",");
                    nativeInfoBuffer.append("\"" + AD_NUM_KEY + "\":");
                    nativeInfoBuffer.append(adSlot.getAdNum() + "},");
                }
                String nativeInfo = "[{$native_info}]";
                return nativeInfo.replace("{$native_info}", nativeInfoBuffer.subSequence(0, nativeInfoBuffer.lastIndexOf(",")));
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Does nothing before the controller exists; errors from cancel are only printed.
     */
    public void cancelAd() {
        try {
            if (nativeController != null) {
                nativeController.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips empty ids. The DAO is reached through the shared SDK context, not this instance's
     * context.
     */
    public void saveCampaign(String id) {
        try {
            if (StringUtils3.isEmpty(id)) {
                return;
            }
            CampaignDao.getInstance(CacheKeyProvider.getInstance(SdkContextHolder.getInstance().getContext())).saveCampaign(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadListenerAdapter getAdapter() {
        return adapter;
    }

    public NativeAdTypes.CampaignEventListener getCampaignListener() {
        return campaignListener;
    }

    /**
     * Creates the click handler on the first click, using the "unit_id" then in params (null when
     * params is null), and reuses it afterwards. Later changes to "unit_id" are therefore not
     * seen. The cast assumes the stored value is a String.
     */
    public void handleClick(Campaign campaign,String id) {
        if (clickHandler == null){
            String unitId = null;
            if (params != null){
                unitId = (String) params.get("unit_id");
            }
            clickHandler = new com.mbridge.msdk.click.ClickHandler(context,unitId);
        }
        clickHandler.handleClick(campaign,id);
    }

    public boolean loadAdOnce() {
        if (params != null && params.containsKey("unit_id")) {
            renderAd();
        } else {
            DebugLogger.logWarn(TAG, "no unit id.");
        }

        return true;
    }

    /**
     * Unlike requestAd, this creates and inits the controller even when params is null.
     */
    public void registerView(View targetView, Campaign campaign) {
        // If the controller is created here, later load calls skip init, and params get no
        // native_info on this path.
        if (nativeController == null){
            nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
            if (params != null){
                params.put("handler_controller",this);
            }
            nativeController.init(context, null, params);
        }
        nativeController.registerView(targetView, campaign);
    }

    /**
     * Wraps the listener in a fresh adapter and switches an existing controller to it. Otherwise
     * the new adapter is captured when the controller is created.
     */
    public void setLoadListener(NativeAdTypes.CampaignLoadListener listener) {

        adapter = new LoadListenerAdapter(listener);

        if (nativeController != null) {
            nativeController.setLoadListener(adapter);
        }
    }

    /**
     * Uses the same lazy creation as registerView, then hands the controller the whole list of
     * views.
     */
    public void registerViewGroup(View target, List<View> views, Campaign campaign) {
        if (nativeController == null){
            nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
            if (params != null){
                params.put("handler_controller",this);
            }
            nativeController.init(context, null, params);
        }
        nativeController.registerViews(target, views, campaign);
    }

    /**
     * Sets a static flag on CachePathUtils, so the setting applies to every instance, not just
     * this one.
     */
    public void setDebugMode(boolean debug) {
        CachePathUtils.debugMode = debug;
    }

    /**
     * This call may be the one that creates and initialises the controller, as in registerView.
     */
    public void trackImpression(View target, Campaign campaign) {
        if (nativeController == null){
            nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
            if (params != null){
                params.put("handler_controller",this);
            }
            nativeController.init(context, null, params);
        }
        nativeController.trackImpression(target, campaign);
    }

    /**
     * A controller created later picks the listener up from the field; an existing one gets it
     * through setEventListener.
     */
    public void setCampaignListener(NativeAdTypes.CampaignEventListener listener) {
        campaignListener = listener;

        if (nativeController != null) {
            nativeController.setEventListener(listener);
        }
    }

    public void trackImpressionGroup(View target, List<View> views, Campaign campaign) {
        if (nativeController == null){
            nativeController = new com.mbridge.msdk.mbnative.controller.NativeController(adapter, campaignListener);
            if (params != null){
                params.put("handler_controller",this);
            }
            nativeController.init(context, null, params);
        }
        nativeController.trackImpressions(target, views, campaign);
    }


    /**
     * Plain mutable key and value pair; either part may be null.
     */
    public static class StringPair {
        String key;
        String value;

        public StringPair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
