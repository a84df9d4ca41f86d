/*
 * WindVane JS-bridge plugin for the interstitial activity, through which the page asks to show
 * campaigns, open a url or close the ad. showInterstitial requires mContext to be an
 * MBInterstitialActivity with a unit id. It tells the activity to prepare and start showing, loads
 * cached campaigns for that unit and returns them as Base64 JSON on the stored windVaneHandler.
 * After a successful send it reports a show per campaign and starts two threads, one recording
 * campaign ids and one saving the list back to the cache. Failure paths answer the page with an
 * empty string.
 */
package com.mbridge.msdk.interstitial.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.click.UrlHandler;
import com.mbridge.msdk.core.common.net.constant.CommonConst;
import com.mbridge.msdk.core.common.report.CampaignReporter;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.interstitial.cache.CampaignCache;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallJs;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVanePlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialShower extends WindVanePlugin {
    private static final String TAG = "com.mbridge.msdk.interstitial.OooO0o.OooO00o";

    /**
     * Handler from the latest showInterstitial call, used by sendEmptyResult; it is set as that
     * method's first step, so every early return answers the current call.
     */
    private Object windVaneHandler;

    /**
     * Returns null on an empty unit id, a missing cache or any exception, and callers treat null
     * as nothing to show.
     */
    private List<CampaignEx> loadCampaigns(String unitId) {
        List<CampaignEx> campaigns = null;
        try {
            if (!TextUtils.isEmpty(unitId) && CampaignCache.getInstance() != null) {
                campaigns = CampaignCache.getInstance().getCampaigns(unitId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return campaigns;
    }

    /**
     * Callback failures are only printed, so this never throws into showInterstitial's error
     * handling.
     */
    private void sendEmptyResult() {
        try {
            WindVaneCallJs.getInstance().callSuccess(this.windVaneHandler, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A unit id comes only from an MBInterstitialActivity context; any other or null context
     * yields null.
     */
    private String getUnitId() {
        try {
            if (mContext == null) {
                return null;
            }

            int activityType = this.getActivityType(mContext);
            switch(activityType) {
                case 1:
                    try {
                        Context context = mContext;
                        if (context != null && context instanceof MBInterstitialActivity) {
                            MBInterstitialActivity interstitialActivity = (MBInterstitialActivity)context;
                            if (interstitialActivity != null) {
                                return interstitialActivity.mUnitId;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds {"campaignList":[...]} and Base64-encodes its default-charset bytes with flag 2
     * (NO_WRAP), giving a single line; null or empty input, or any exception, yields "".
     */
    private String encodeCampaignList(List<CampaignEx> campaigns) {
        String encodeStr = "";

        try {
            if (campaigns != null && campaigns.size() > 0) {
                JSONArray campaignList = CampaignEx.parseCamplistToJson(campaigns);
                JSONObject reward = new JSONObject();
                reward.put("campaignList", campaignList);
                String dataString = reward.toString();
                if (!TextUtils.isEmpty(dataString)) {
                    encodeStr = Base64.encodeToString(dataString.getBytes(), 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeStr;
    }

    // 1 when the context is the interstitial activity, -1 otherwise
    private int getActivityType(Context context) {
        return context != null && context instanceof MBInterstitialActivity ? 1 : -1;
    }

    /**
     * Type 1 opens the url in the app and type 2 in the browser; a missing or other type does
     * nothing, and empty params are ignored.
     */
    public void handleOpenUrl(Object windVaneHandler, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramsObject = new JSONObject(params);
                String url = paramsObject.optString("url");
                int isDeepLink = paramsObject.optInt("type");
                if (isDeepLink == 1) {
                    UrlHandler.openInApp(mContext, url);
                } else if (isDeepLink == 2) {
                    UrlHandler.openInBrowser(mContext, url);
                }
            } catch (JSONException e) {
                // Parse errors are only logged, and no callback is sent to the page for this call.
                DebugLogger.e(TAG, e.getMessage());
            } catch (Throwable e) {
                DebugLogger.e(TAG, e.getMessage());
            }

        }
    }

    /**
     * Closes the ad only when the plugin's context is the interstitial activity; the handler and
     * params are not read.
     */
    public void closeInterstitial(Object windVaneHandler, String params) {
        try {
            Context activityType = mContext;
            if (activityType == null) {
                return;
            }

            if (activityType instanceof MBInterstitialActivity) {
                ((MBInterstitialActivity) activityType).closeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the CommonConst.KEY_IDS value as a JSON array held in a string. Returns null for empty
     * params, a missing key, an empty array or a parse failure. Empty entries are skipped, so
     * ["a",""] gives [a], and an array of only empty strings gives an empty list, not null.
     */
    public List<String> parseIdList(String params) {
        ArrayList<String> idList = null;

        try {
            if (TextUtils.isEmpty(params)) {
                return null;
            } else {
                JSONObject e = new JSONObject(params);
                String idStr = e.optString(CommonConst.KEY_IDS);
                if (!TextUtils.isEmpty(idStr)) {
                    JSONArray idArray = new JSONArray(idStr);
                    if (idArray.length() > 0) {
                        idList = new ArrayList<>();

                        for(int i = 0; i < idArray.length(); ++i) {
                            if (!TextUtils.isEmpty(idArray.optString(i))) {
                                idList.add(idArray.optString(i));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return idList;
    }

    // Sends the cached campaigns of the current unit to the page as Base64 JSON, or an empty result
    public void showInterstitial(Object windVaneHandler, String params) {
        try {
            this.windVaneHandler = windVaneHandler;
            if (mContext == null) {
                this.sendEmptyResult();
                return;
            }

            int activityType = this.getActivityType(mContext);
            // getUnitId is non-empty only for the interstitial activity, so this check also turns
            // away the -1 case before the switch.
            if (TextUtils.isEmpty(this.getUnitId())) {
                this.sendEmptyResult();
                return;
            }

            switch(activityType) {
                case 1:
                    try {
                        // prepareShow and startShow sit in separate try blocks, so a failure in
                        // prepareShow still lets startShow run.
                        if (mContext != null && this.getActivityType(mContext) == 1) {
                            MBInterstitialActivity interstitialActivity = (MBInterstitialActivity)mContext;
                            if (interstitialActivity != null) {
                                interstitialActivity.prepareShow();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (mContext != null && this.getActivityType(mContext) == 1) {
                            MBInterstitialActivity interstitialActivity = (MBInterstitialActivity)mContext;
                            if (interstitialActivity != null) {
                                interstitialActivity.startShow();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Context and type are checked again after the activity callbacks and before
                    // the flag is set.
                    if (mContext == null) {
                        this.sendEmptyResult();
                        return;
                    }

                    activityType = this.getActivityType(mContext);
                    if (activityType != 1) {
                        this.sendEmptyResult();
                        return;
                    }

                    // mShowCalled is set before the campaigns load, so it is true even when the
                    // page then gets an empty result.
                    Context context = mContext;
                    if (context instanceof MBInterstitialActivity) {
                        ((MBInterstitialActivity) context).mShowCalled = true;
                    }

                    String unitId = this.getUnitId();
                    if (TextUtils.isEmpty(unitId)) {
                        this.sendEmptyResult();
                        return;
                    }

                    // Null from the cache goes to the else branch, which sends an empty result; a
                    // non-empty list that encodes to "" also sends one.
                    List campaigns = this.loadCampaigns(unitId);
                    if (campaigns != null) {
                        String campJson = this.encodeCampaignList(campaigns);
                        if (TextUtils.isEmpty(campJson)) {
                            this.sendEmptyResult();
                            return;
                        }

                        // The page gets its data before reporting and background work run, so
                        // those steps cannot delay the callback.
                        WindVaneCallJs.getInstance().callSuccess(windVaneHandler, campJson);

                        try {
                            // Sends one show report per non-null campaign, tagged "interstitial".
                            if (!TextUtils.isEmpty(unitId) && campaigns.size() != 0) {
                                for(int i = 0; i < campaigns.size(); ++i) {
                                    CampaignEx campaignEx = (CampaignEx)campaigns.get(i);
                                    if (campaignEx != null) {
                                        CampaignReporter.reportShow(unitId, campaignEx, "interstitial");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Id recording and the cache save each run on a fresh thread started once
                        // per successful show, and both share the same campaigns list.
                        try {
                            if (!TextUtils.isEmpty(unitId) && campaigns.size() != 0) {
                                (new Thread(new CampaignRecordTask(this, campaigns))).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both the try and the catch end with break, so this case never falls into
                        // case -1.
                        try {
                            (new Thread(new CacheSaveTask(this, campaigns, unitId))).start();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        this.sendEmptyResult();
                        return;
                    }

                case -1:
                default:
            }
        } catch (Exception e) {
            // Any unexpected exception in the flow still answers the page with an empty result.
            e.printStackTrace();
            this.sendEmptyResult();
        }

    }
}
