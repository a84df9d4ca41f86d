/*
 * Serves a web page's JavaScript bridge with JSON snapshots of SDK, device, campaign, unit, app
 * and reward settings, and turns the page's click, report, error, reset and finish calls into SDK
 * actions. getInitInfo builds the full payload once through buildFullInfo and keeps it in
 * cachedInfo until resetCache empties it, while getSdkInfo returns one smaller section chosen by
 * number. A click goes through applyBackData, which rebuilds the campaign from the page's data
 * (click coordinates or notice fields) before ClickHandler handles it and ClickReporter reports
 * it. Campaign, campaign list, activity and instance ids come from constructors or setters and are
 * read when a payload is built, so they must be set before the first getInitInfo call or followed
 * by resetCache.
 */
package com.mbridge.msdk.video.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.ClickUrlUtils;
import com.mbridge.msdk.core.common.ClickConstants;
import com.mbridge.msdk.common.sdk.SdkInfo;
import com.mbridge.msdk.foundation.db.CacheKeyProvider;
import com.mbridge.msdk.foundation.db.RewardReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.RewardReportData;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.video.module.report.ClickReporter;
import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsCommonImpl extends DefaultJsCommon {

    /**
     * Hosting activity: finish closes it, reportStatistics takes its application for the network
     * lookups and the report store, and applyBackData passes it to dpToPx when converting click
     * coordinates.
     */
    private Activity activity;

    /**
     * Single campaign used by clicks and by the payloads when campaignList is empty; click
     * replaces a null value with the first list entry.
     */
    private CampaignEx campaign;

    /**
     * Written into sdkSetting by both buildFullInfo and getSdkInfo(6).
     */
    private String instanceId = "";

    /**
     * Only written into the full payload's sdkSetting.
     */
    private String rootViewInstanceId = "";

    private boolean rootTemplateWebView = false;

    /**
     * Sent in the full payload as rw_plus, "1" when true and "0" otherwise.
     */
    private boolean rewardPlus = false;

    /**
     * When non-empty, buildFullInfo serializes every entry with ready and spare-offer flags
     * instead of the single campaign.
     */
    private List<CampaignEx> campaignList;

    /**
     * Single-campaign form; campaignList stays null, so payloads carry only this campaign.
     */
    public JsCommonImpl(Activity paramActivity, CampaignEx paramCampaignEx) {
        this.activity = paramActivity;
        this.campaign = paramCampaignEx;
    }

    /**
     * Multi-campaign form; the list drives the full payload, and the campaign may be null because
     * click falls back to the list's first entry.
     */
    public JsCommonImpl(Activity paramActivity, CampaignEx paramCampaignEx, List<CampaignEx> campaignExes) {
        this.activity = paramActivity;
        this.campaign = paramCampaignEx;
        this.campaignList = campaignExes;
    }


    /**
     * 获取sdk数据
     */
    @Override
    public final String getSdkInfo(int paramInt) {
        // Numbers map to sections: 1 SDK version, 2 unit id, 3 app setting, 4 unit setting, 5
        // device, 6 SDK setting; any other number, including 0, returns the combined campaign
        // info. Each builder returns an object even after an error, so the result is at least
        // "{}".
        switch (paramInt) {
            case 1: {
                return buildSdkInfo().toString();
            }
            case 6: {
                return buildSdkSetting().toString();
            }
            case 5: {
                return buildDeviceInfo().toString();
            }
            case 4: {
                return buildUnitSettingInfo().toString();
            }
            case 2: {
                return buildUnitId().toString();
            }
            case 3: {
                return buildAppSetting().toString();
            }
            default:
                return buildCampaignInfo().toString();
        }
    }

    @Override
    public final void setNotchArea(String area) {
        // A null or empty area is ignored and the earlier value kept.
        if (!TextUtils.isEmpty(area)) {
            this.notchArea = area;
        }

    }


    @Override
    public final void finish() {
        // The parent's finish runs first; a failure while closing the activity is logged instead
        // of thrown back to the page.
        super.finish();
        try {
            if (activity != null) {
                activity.finish();
            }
        } catch (Throwable throwable) {
            DebugLogger.logError("DefaultJSCommon", throwable.getMessage(), throwable);
        }
    }

    @Override
    public final String getNotchArea() {
        DebugLogger.logDebug("DefaultJSCommon", "getNotchArea");
        // Stays null until setNotchArea receives a non-empty value.
        return notchArea;
    }

    @Override
    public final void setActivity(Activity paramViewGroup) {
        this.activity = paramViewGroup;
    }

    /**
     * Like the other setters here, this does not touch cachedInfo, so getInitInfo keeps returning
     * the old payload until resetCache is called.
     */
    public final void setCampaign(CampaignEx paramCampaignEx) {
        this.campaign = paramCampaignEx;
    }

    public final void setCampaignList(List<CampaignEx> campaignExList) {
        this.campaignList = campaignExList;
    }

    public final void setInstanceId(String id) {
        this.instanceId = id;
    }

    public final void setRootTemplateWebView(boolean rootTemplate) {
        this.rootTemplateWebView = rootTemplate;
    }

    public final void setRootViewInstanceId(String rootViewInstanceId) {
        this.rootViewInstanceId = rootViewInstanceId;
    }

    private String notchArea;

    /**
     * Only stored and returned by this class.
     */
    private int type;

    public final int getType() {
        return this.type;
    }

    public final void setRewardPlus(boolean rewardplus) {
        this.rewardPlus = rewardplus;
    }

    public final void setType(int paramInt) {
        this.type = paramInt;
    }


    /**
     * 开发者汇报数据
     */
    @Override
    public final void reportStatistics(int paramInt, String paramString) {
        // Only report type 2 is persisted; other types reach only the parent. Missing keys take
        // defaults, so {"event":"show"} is stored with template "-1", layout "-1" and this.unitId
        // as unit id, plus the current network code and name. Malformed JSON or a null activity or
        // campaign is logged and nothing is inserted.
        super.reportStatistics(paramInt, paramString);
        if (paramInt == 2) {
            RewardReportData report;
            try {
                JSONObject report_params_json = new JSONObject(paramString);
                String event = report_params_json.optString("event", "event");
                String template = report_params_json.optString("template", "-1");
                String layout = report_params_json.optString("layout", "-1");
                String unitID = report_params_json.optString("unit_id", this.unitId);
                int netWorkTypeCode = DeviceInfoTool.getNetworkTypeCode(this.activity.getApplication());
                report = new RewardReportData("2000039", event, template, layout, unitID, campaign.getId(), netWorkTypeCode,
                        DeviceInfoTool.getNetworkTypeName(this.activity.getApplication(), netWorkTypeCode));
                RewardReportDao.getInstance(CacheKeyProvider.getInstance(activity.getApplication())).insert(report);
            } catch (Throwable ex) {
                DebugLogger.logError("DefaultJSCommon", ex.getMessage(), ex);
            }
        }
    }

    public final void resetCache() {
        // An empty string makes the next getInitInfo rebuild the payload.
        this.cachedInfo = "";
    }

    private JSONObject buildUnitId() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty unit id yields "{}" instead of an empty field.
            if (!TextUtils.isEmpty(this.unitId)) {
                jsonObject.put("unit_id", this.unitId);
            }
        } catch (JSONException logError) {
            logError.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the app settings stored under the app id as a nested object; unlike the full payload
     * it adds no confirm texts or ivreward. A missing or unparsable string leaves "{}".
     */
    private JSONObject buildAppSetting() {
        JSONObject jsonObject = new JSONObject();
        try {
            String sharedInfo = SdkInfo.getInstance().getAppId();
            String requestAdSourceSettingResult = UnitCache.getInstance().getStoredString(sharedInfo);
            if (!TextUtils.isEmpty(requestAdSourceSettingResult)) {
                JSONObject appSettingJSON = new JSONObject(requestAdSourceSettingResult);
                jsonObject.put("appSetting", appSettingJSON);
            }
        } catch (JSONException logError) {
            logError.printStackTrace();
        } catch (Throwable ignored) {

        }
        return jsonObject;
    }

    @Override
    public final String getInitInfo() {
        // The listener callback and the rewardInterrupted flag run on every call, even when the
        // cached payload is returned.
        trackingListener.onInitSuccess();
        rewardInterrupted = true;
        // cachedInfo starts null, so the first call builds the payload; later calls reuse it until
        // resetCache.
        if (TextUtils.isEmpty(this.cachedInfo)) {
            this.cachedInfo = buildFullInfo();
        }
        return this.cachedInfo;
    }

    @Override
    public final void click(int type, String data) {
        super.click(type, data);
        try {
            switch (type) {
                case 1:
                    if (campaign == null && campaignList != null && campaignList.size() > 0) {
                        campaign = campaignList.get(0);
                    }
                    if (campaign == null) {
                        return;
                    }
                    CampaignEx campaignExObject = campaign;
                    campaignExObject = applyBackData(data, campaignExObject);
                    String noticeUrl = campaignExObject.getNoticeUrl();
                    int clickDestination = 0;
                    try {
                        // The click-scenario query parameter of the notice URL decides the flag: a
                        // value of 2 reports an install start as true, while a missing, empty or
                        // non-numeric value falls back to 0 and reports false.
                        String clickScenario = Uri.parse(noticeUrl).getQueryParameter(ClickConstants.clickScenarioKey);
                        if (!TextUtils.isEmpty(clickScenario)) {
                            clickDestination = Integer.parseInt(clickScenario);
                        }
                    } catch (Throwable throwable) {
                        DebugLogger.logError("DefaultJSCommon", "INSTALL", throwable);
                        clickDestination = 0;
                    }
                    trackingListener.onStartInstall(clickDestination == 2);
                    // The handler is created once and reused, so the current listener, possibly
                    // just wrapped by type 3, is attached before each click.
                    getClickHandler().setTrackingListener(trackingListener);
                    getClickHandler().handleClick(campaignExObject);
                    ClickReporter.reportClick(SdkInfo.getInstance().getContext(), campaignExObject);
                    break;
                case 3:
                    if (settings != null) {
                        // A close-button delay of -1 wraps the current listener in a
                        // TrackingListenerDelegate before the click is performed.
                        if (settings.getCloseButtonDelay() == -1) {
                            setTrackingListener(new TrackingListenerDelegate(this, trackingListener));
                        }
                    }
                    click(1, data);
                    break;
            }
        } catch (Throwable getCampaignInfoError) {
            // Any failure in either case, including in applyBackData's output, is logged and the
            // click is dropped.
            DebugLogger.logError("DefaultJSCommon", getCampaignInfoError.getMessage(), getCampaignInfoError);
        }
    }

    /**
     * Empty data returns the campaign unchanged. Data without the substring "notice" is read as
     * click info: the campaign is rebuilt, and coordinates are added to its click and notice URLs.
     * Data containing "notice" instead has each of its top-level fields overwrite the campaign's
     * own before reparsing.
     */
    private CampaignEx applyBackData(String data, CampaignEx ex) {
        if (TextUtils.isEmpty(data)) {
            return ex;
        }
        if (!TextUtils.isEmpty(data) || ex != null) {
            if (!data.contains("notice")) {
                try {
                    JSONObject json = CampaignEx.campaignToJsonObject(ex);
                    CampaignEx backCampaign = CampaignEx.parseCampaignWithBackData(json);
                    // When rebuilding yields null, the original campaign is edited in place
                    // instead.
                    if (backCampaign == null) {
                        backCampaign = ex;
                    }

                    if (!TextUtils.isEmpty(data)) {
                        applyUnitId(json, backCampaign);
                        // clickurl 增加 xy 坐标
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject optJSONObject = jsonObject.optJSONObject(ClickConstants.ctaClickInfoKey);
                        String clickurl = backCampaign.getClickURL();
                        // These placeholders are appended when the page sends no click-info
                        // object.
                        String scaleClickX = "-999";
                        String scaleClickY = "-999";
                        if (optJSONObject != null) {
                            // getString throws on a missing key and Integer.valueOf throws on a
                            // value such as "12.5"; either is caught below, so the original
                            // campaign is returned without coordinates.
                            int clickX = Integer.valueOf(optJSONObject.getString(ClickConstants.clickXKey));// 横
                            scaleClickX = String.valueOf(StringUtils2.dpToPx(activity, clickX));

                            int clickY = Integer.valueOf(optJSONObject.getString(ClickConstants.clickYKey));// 纵
                            scaleClickY = String.valueOf(StringUtils2.dpToPx(activity, clickY));
                        }
                        clickurl = ClickUrlUtils.appendCoordinates(clickurl, scaleClickX, scaleClickY);
                        backCampaign.setClickURL(clickurl);

                        // noticeurl 增加 xy 坐标
                        String noticeUrl = backCampaign.getNoticeUrl();
                        if (optJSONObject != null) {
                            // Every click-info key is appended as "&key=value" in the object's key
                            // order; only the x and y values go through dpToPx, other values are
                            // copied as text. The pairs are added directly to the end of the
                            // existing notice URL.
                            Iterator<String> keys = optJSONObject.keys();
                            StringBuilder xySb = new StringBuilder();
                            while (keys.hasNext()) {
                                xySb.append("&");
                                String clickKey = keys.next();
                                String clickValue = optJSONObject.optString(clickKey);
                                if (ClickConstants.clickXKey.equals(clickKey) || ClickConstants.clickYKey.equals(clickKey)) {
                                    clickValue = String.valueOf(StringUtils2.dpToPx(activity, Integer.valueOf(clickValue)));
                                }
                                xySb.append(clickKey).append("=").append(clickValue);
                            }
                            backCampaign.setNoticeUrl(noticeUrl + xySb);
                        }
                    }
                    // Reached only when every step above succeeded; otherwise the campaign passed
                    // in is returned.
                    ex = backCampaign;
                } catch (JSONException jsonExceptionEx) {
                    jsonExceptionEx.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    JSONObject data_json = CampaignEx.campaignToJsonObject(ex);
                    JSONObject clickURLJson = new JSONObject(data);
                    Iterator<String> str1 = clickURLJson.keys();

                    while (str1.hasNext()) {
                        String key = str1.next();
                        // Each value is written in its string form, overwriting any campaign field
                        // of the same name.
                        data_json.put(key, clickURLJson.getString(key));
                    }

                    // A JSONException before this point leaves the original campaign as the
                    // result.
                    ex = CampaignEx.parseCampaignWithBackData(data_json);
                    applyUnitId(data_json, ex);
                } catch (JSONException logErrorIgnore) {
                    logErrorIgnore.printStackTrace();
                }
            }
        }
        return ex;
    }

    /**
     * Copies the "unitId" field onto the campaign when present and non-empty; a missing field
     * leaves the campaign's unit id unchanged, and errors are only printed.
     */
    private void applyUnitId(JSONObject data_json, CampaignEx ex) {
        try {
            String unitId = data_json.optString("unitId");
            if (!TextUtils.isEmpty(unitId)) {
                ex.setCampaignUnitId(unitId);
            }
        } catch (Exception logError) {
            logError.printStackTrace();
        }
    }

    /**
     * Reads four shared-preference texts whose keys are a fixed prefix plus the unit id, so unit
     * "123" reads "MBridge_ConfirmTitle123". Only non-empty texts are added, and the confirm text
     * fills both confirm_c_play and confirm_c_rv.
     */
    private void applyConfirmTexts(JSONObject appSettingJSON) {
        try {
            Context appContext = SdkInfo.getInstance().getContext();
            String confirmTitle = SharedPrefUtils.getSharedValue(appContext, "MBridge_ConfirmTitle" + this.unitId, "").toString();
            String ConfirmContent = SharedPrefUtils.getSharedValue(appContext, "MBridge_ConfirmContent" + this.unitId, "").toString();
            String ConfirmCancelText = SharedPrefUtils.getSharedValue(appContext, "MBridge_CancelText" + this.unitId, "").toString();
            String ConfirmText = SharedPrefUtils.getSharedValue(appContext, "MBridge_ConfirmText" + this.unitId, "").toString();
            if (!TextUtils.isEmpty(confirmTitle)) {
                appSettingJSON.put("confirm_title", confirmTitle);
            }
            if (!TextUtils.isEmpty(ConfirmContent)) {
                appSettingJSON.put("confirm_description", ConfirmContent);
            }
            if (!TextUtils.isEmpty(ConfirmCancelText)) {
                appSettingJSON.put("confirm_t", ConfirmCancelText);
            }
            if (!TextUtils.isEmpty(ConfirmText)) {
                appSettingJSON.put("confirm_c_play", ConfirmText);
            }
            if (!TextUtils.isEmpty(ConfirmText)) {
                appSettingJSON.put("confirm_c_rv", ConfirmText);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void handlerH5Exception(int code, String msg) {
        // The parent runs first; the listener failure path is logged so the page call never
        // throws.
        super.handlerH5Exception(code, msg);
        try {
            this.trackingListener.onH5Error(code, msg);
        } catch (Throwable throwable) {
            DebugLogger.logError("DefaultJSCommon", throwable.getMessage(), throwable);
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // Notifies the listener that the video position is ready only when a listener is set.
        if (this.trackingListener != null) {
            this.trackingListener.onVideoLocationReady();
        }
    }

    private JSONObject getUnitSettingJson() {
        JSONObject unitSettingObject = new JSONObject();
        // Without unit settings the section is sent as "{}".
        if (settings != null) {
            unitSettingObject = settings.toJson();
        }
        return unitSettingObject;
    }

    /**
     * Gathers two cache times and asks the campaign whether it is a spare offer. The app config's
     * page-load cache time is multiplied by 1000, so 30 becomes 30000, while the reward config's
     * play cache time is passed as stored. A missing app id or config leaves that time 0; a null
     * campaign or any exception gives false.
     */
    private boolean checkSpareOffer(CampaignEx campaignEx) {
        try {
            boolean isSpareOffer = false;
            String requestAdSourceSettingResult = SdkInfo.getInstance().getAppId();
            SdkSettings settings = null;
            long endScreenLoadTime = 0;
            long playCacheTime = 0;
            if (!TextUtils.isEmpty(requestAdSourceSettingResult)) {
                settings = UnitCache.getInstance().getConfig(requestAdSourceSettingResult);
                if (settings != null) {
                    endScreenLoadTime = settings.getPageLoadCacheTimeB() * 1000L;
                }
            }
            RewardConfig rewardConfig = RewardConfigManager.getInstance().getRewardConfig();
            if (rewardConfig != null) {
                playCacheTime = rewardConfig.getPlayCacheTime();
            }
            if (campaignEx != null) {
                isSpareOffer = campaignEx.isSpareOffer(playCacheTime, endScreenLoadTime);
            }
            return isSpareOffer;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Builds the full init payload: unit id, SDK version, instance settings, device, campaigns,
     * unit, app and reward settings, and rw_plus. An exception stops the build but keeps the
     * fields already added, so a malformed stored app setting drops appSetting, rewardSetting and
     * rw_plus.
     */
    private String buildFullInfo() {
        JSONObject privateJSONObject = new JSONObject();
        DeviceInfo devieInfoModelTmp = new DeviceInfo(SdkInfo.getInstance().getContext());
        try {
            // unit_id
            privateJSONObject.put("unit_id", this.unitId);
            // sdk_info
            JSONObject sdkSettingJSONObject = new JSONObject();
            sdkSettingJSONObject.put("instanceId", instanceId);
            sdkSettingJSONObject.put("rootViewInstanceId", rootViewInstanceId);
            sdkSettingJSONObject.put("isRootTemplateWebView", rootTemplateWebView);
            // The version string sits at the top level, beside sdkSetting rather than inside it,
            // matching getSdkInfo(1).
            privateJSONObject.put("sdk_info", "MAL_15.5.21,3.0.1");
            // playVideoMute is filled from playerOrientation, here and in the other section
            // builders.
            sdkSettingJSONObject.put("playVideoMute", playerOrientation);
            privateJSONObject.put("sdkSetting", sdkSettingJSONObject);
            // device info
            privateJSONObject.put("device", devieInfoModelTmp.toJson());
            // campaign info
            JSONArray campaignArr = new JSONArray();
            // A non-empty list always wins over the single campaign; only list entries carry the
            // ready and spare-offer flags.
            if (campaignList != null && campaignList.size() > 0) {
                for (CampaignEx ex : campaignList) {
                    boolean isReady = ex.isReady();
                    boolean isSpareOffer = checkSpareOffer(ex);
                    JSONObject privateJSONObjectTmp = CampaignEx.campaignToJsonObject(ex, isReady, isSpareOffer);
                    campaignArr.put(privateJSONObjectTmp);
                }
            } else {
                JSONObject campaignInfoJson = CampaignEx.campaignToJsonObject(this.campaign);
                campaignArr.put(campaignInfoJson);
            }
            privateJSONObject.put("campaignList", campaignArr);
            // 组装 unitSetting
            JSONObject unitSettingObject = getUnitSettingJson();
            privateJSONObject.put("unitSetting", unitSettingObject);
            // app
            String sharedInfo = SdkInfo.getInstance().getAppId();
            String requestAdSourceSettingResult = UnitCache.getInstance().getStoredString(sharedInfo);
            if (!TextUtils.isEmpty(requestAdSourceSettingResult)) {
                JSONObject appSettingJSON = new JSONObject(requestAdSourceSettingResult);
                applyConfirmTexts(appSettingJSON);
                String ivRewardSetting = UnitCache.getInstance().getIvRewardSetting(this.unitId);
                if (!TextUtils.isEmpty(ivRewardSetting)) {
                    // Here ivreward is a nested object, whereas buildCampaignInfo adds it and the
                    // whole app setting as strings.
                    appSettingJSON.put("ivreward", new JSONObject(ivRewardSetting));
                }
                privateJSONObject.put("appSetting", appSettingJSON);
            }
            // 组装 rewardSetting
            JSONObject rewardObject = buildRewardSetting();
            privateJSONObject.put("rewardSetting", rewardObject);

            // Written again only when non-empty; the earlier put with a null unit id leaves the
            // key out.
            if (!TextUtils.isEmpty(this.unitId)) {
                privateJSONObject.put("unit_id", this.unitId);
            }
            privateJSONObject.put("rw_plus", rewardPlus ? "1" : "0");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return privateJSONObject.toString();
    }

    /**
     * Created once with the unit id known at first use; later unit id changes do not reach it.
     */
    private ClickHandler getClickHandler() {
        if (this.clickHandler == null) {
            this.clickHandler = new ClickHandler(SdkInfo.getInstance().getContext(), unitId);
        }
        return this.clickHandler;
    }

    /**
     * Full payload cache shared by getInitInfo and resetCache.
     */
    private String cachedInfo;

    /**
     * Lighter payload for getSdkInfo's default case: only the single campaign, no instance ids,
     * unit id or rw_plus, and the app setting sent as a JSON string. Errors leave the fields
     * already added.
     */
    private JSONObject buildCampaignInfo() {
        JSONObject privateJSONObject = new JSONObject();
        DeviceInfo devieInfoModelTmp = new DeviceInfo(SdkInfo.getInstance().getContext());
        try {
            JSONObject privateJSONObjectTmp = new JSONObject();
            privateJSONObjectTmp.put("playVideoMute", this.playerOrientation);
            privateJSONObject.put("sdkSetting", privateJSONObjectTmp);
            privateJSONObjectTmp = devieInfoModelTmp.toJson();
            privateJSONObject.put("device", privateJSONObjectTmp);
            JSONArray jsonArr = new JSONArray();
            JSONObject campignInfoJson = CampaignEx.campaignToJsonObject(this.campaign);
            jsonArr.put(campignInfoJson);
            privateJSONObject.put("campaignList", jsonArr);
            // 组装 unitSetting
            JSONObject unitSettingObject = getUnitSettingJson();
            privateJSONObject.put("unitSetting", unitSettingObject);

            String sharedInfo = SdkInfo.getInstance().getAppId();
            String requestAdSourceSettingResult = UnitCache.getInstance().getStoredString(sharedInfo);
            if (!TextUtils.isEmpty(requestAdSourceSettingResult)) {
                JSONObject appSettingJSON = new JSONObject(requestAdSourceSettingResult);
                applyConfirmTexts(appSettingJSON);
                String ivRewardSetting = UnitCache.getInstance().getIvRewardSetting(this.unitId);
                if (!TextUtils.isEmpty(ivRewardSetting)) {
                    appSettingJSON.put("ivreward", ivRewardSetting);
                }
                privateJSONObject.put("appSetting", appSettingJSON.toString());
            }
            // 组装 rewardSetting
            JSONObject rewardObject = buildRewardSetting();
            privateJSONObject.put("rewardSetting", rewardObject);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return privateJSONObject;
    }

    private JSONObject buildRewardSetting() {
        JSONObject rewardObject = new JSONObject();
        // Without a reward config the section is sent as "{}".
        RewardConfig rewardConfig = RewardConfigManager.getInstance().getRewardConfig();
        if (rewardConfig != null) {
            rewardObject = rewardConfig.toJson();
        }
        return rewardObject;
    }

    /**
     * Carries only the mute setting and instance id, not the root view id or template flag.
     */
    private JSONObject buildSdkSetting() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject sdkSettingJO = new JSONObject();
            sdkSettingJO.put("playVideoMute", this.playerOrientation);
            sdkSettingJO.put("instanceId", instanceId);
            jsonObject.put("sdkSetting", sdkSettingJO);
        } catch (JSONException logError) {
            logError.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A fresh DeviceInfo is built on each call, so the values are read at call time.
            DeviceInfo devieInfoModelTmp = new DeviceInfo(SdkInfo.getInstance().getContext());
            jsonObject.put("device", devieInfoModelTmp.toJson());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject buildUnitSettingInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Without unit settings this returns "{}" with no unitSetting key.
            if (settings != null) {
                jsonObject.put("unitSetting", settings.toJson());
            }
        } catch (JSONException logError) {
            logError.printStackTrace();
        }

        return jsonObject;
    }

    private JSONObject buildSdkInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same version string as the full payload's sdk_info.
            jsonObject.put("sdk_info", "MAL_15.5.21,3.0.1");
        } catch (JSONException logError) {
            logError.printStackTrace();
        }
        return jsonObject;
    }
}
