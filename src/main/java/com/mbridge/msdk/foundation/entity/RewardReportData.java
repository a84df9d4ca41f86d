/*
 * Holds one ad-delivery report record and turns records into text lines of key=value pairs joined
 * by '&'. Callers fill an instance through the constructor that suits the report kind, or through
 * setters, and then pass it, or a list of them, to a static build method. Most build methods write
 * their own subset of fields, while buildRawReportList emits stored preformatted text. URL-like
 * fields are form-encoded as UTF-8 when they are set, so the builders append them as they are.
 * Several builders ask AuthorityController whether "authority_general_data" is allowed and leave
 * out network fields when it returns false.
 */
package com.mbridge.msdk.foundation.entity;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.StringUtils;
import com.mbridge.msdk.authority.data.AuthorityController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class RewardReportData {

    /**
     * Written first, as "key=", by every builder except buildRawReportList. The Context
     * constructor derives it from the ad type argument.
     */
    private String key;
    /**
     * Numeric network code, written as network_type. The Context constructor reads it from
     * DeviceInfoTool, and the other constructors take it from the caller.
     */
    private int networkType;
    private int completeView;
    private int watchedMillis;
    private int videoLength;
    /**
     * Held already form-encoded in UTF-8. No setter exists for it, so only the constructors fill
     * it.
     */
    private String offerUrl;
    private String reason;
    private int result;
    /**
     * Kept as text. The endcard constructor parses it as an integer to decide whether to override
     * result.
     */
    private String duration;
    /**
     * Declared as long so the Context constructor can keep a file size of that width. The int
     * constructor arguments are widened into it.
     */
    private long videoSize;
    /**
     * Form-encoded in UTF-8 by setVideoUrl, and written as video_url by the full and network list
     * builders.
     */
    private String videoUrl;
    /**
     * Form-encoded in UTF-8 by setEndcardUrl or the endcard constructor. buildPlayReport writes it
     * only when non-empty.
     */
    private String endcardUrl;
    private String unitId;
    private String type;
    private String networkStr;
    private String imageUrl;
    private String adType;
    private String resourceType;
    /**
     * Written as rid_n. Several builders put it last on the line with no trailing '&'.
     */
    private String ridN;
    private String campaignId;
    /**
     * Preformatted report text, set only by the single-string constructor. buildRawReportList
     * writes it verbatim, one record per line.
     */
    private String rawReport;

    public static int reportVersion = 1;
    /**
     * Set only by the event constructor, as are event and layout. buildEventReport passes all
     * three through StringUtils.formatParam before appending them.
     */
    private String template;
    private String event;
    private String layout;
    public static int instanceCount = 0;
    private int reserved = 0;
    private String deviceId;
    /**
     * Stays 0 unless setMraidType is called. It is written as mraid_type by the video, play, rid
     * and mraid builders.
     */
    private int mraidType = 0;

    /**
     * Stored already encoded by setCreative. The full video list writes it only when non-null,
     * while the resource list writes it in every case.
     */
    private String creative;
    /**
     * Written only by buildErrorReport, after StringUtils.formatParam.
     */
    private String error;
    private String templateUrl;
    /**
     * Set only by the seven-argument constructor, and written as "case=" by buildCaseReport.
     */
    private int caseType;

    public final void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public final String getResourceType() {
        return this.resourceType;
    }

    public final void setMraidType(int mraidType) {
        this.mraidType = mraidType;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public final void setDeviceId(String deciveId) {
        this.deviceId = deciveId;
    }

    public final String getCreative() {
        return creative;
    }

    public final void setResult(int result) {
        this.result = result;
    }

    /**
     * Uses the single-argument URLEncoder.encode, which relies on the platform default charset
     * rather than naming UTF-8 the way the URL setters do. An empty argument still replaces the
     * field with "", so builders then write "creative=&" rather than skipping the field.
     */
    public final void setCreative(String creative) {
        this.creative = URLEncoder.encode(creative);
    }

    public final String getimageUrl() {
        return imageUrl;
    }

    /**
     * A null or empty argument leaves the current value in place, so an earlier value survives.
     * Otherwise the field is replaced with the form-encoded text: for example, "a b/c" becomes
     * "a+b%2Fc".
     */
    public final void setimageUrl(String imageUrl) {
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                this.imageUrl = URLEncoder.encode(imageUrl, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @return the endcardUrl
     */
    public final String getEndcardUrl() {
        return endcardUrl;
    }

  /**
     * @return the videoUrl
     */
    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        try {
            if (!TextUtils.isEmpty(videoUrl)) {
                this.videoUrl = URLEncoder.encode(videoUrl, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @param endcardUrl the endcardUrl to set
     */
    public final void setEndcardUrl(String endcardUrl) {
            // Ignores empty or null input and otherwise stores the UTF-8 form-encoded URL. Both
            // buildVideoReport and buildEndcardReportList print this encoded form.
            try {
                if (!TextUtils.isEmpty(endcardUrl)) {
                    this.endcardUrl = URLEncoder.encode(endcardUrl, "utf-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    /**
     * @return the adType
     */
    public final String getAdType() {
        return adType;
    }

    public final void setAdType(String string) {
        adType = string;
    }
    /**
     * @return the templateUrl
     */
    public final String getTemplateUrl() {
        return templateUrl;
    }
    /**
     * @param templateUrl the templateUrl to set
     */
    public final void setTemplateUrl(String templateUrl) {
            // Ignores empty input and stores the UTF-8 form-encoded value. Unlike the other URL
            // setters, it catches only UnsupportedEncodingException.
            try {
                if (!TextUtils.isEmpty(templateUrl)) {
                    this.templateUrl = URLEncoder.encode(templateUrl, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
    }
    /**
     * @return the ridN
     */
    public final String getRidN() {
        return ridN;
    }
    /**
     * @return the unitId
     */
    public final String getUnitId() {
        return unitId;
    }

    public final void setError(String string) {
        this.error = string;
    }

    public final void setRidN(String ridN) {
        this.ridN = ridN;
    }
    /**
     * @return the campaignId
     */
    public final String getCampaignId() {
        return campaignId;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
    /**
     * @return the key
     */
    public final String getKey() {
        return key;
    }   
    /**
     * @return the watchedMillis
     */
    public final int getWatchedMillis() {
        return watchedMillis;
    }
    /**
     * @return the videoLength
     */
    public final int getVideoLength() {
        return videoLength;
    }

    /**
     * @return the offerUrl
     */
    public final String getOfferUrl() {
        return offerUrl;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return the reason
     */
    public final String getReason() {
        return reason;
    }

    /**
     * @param networkStr the networkStr to set
     */
    public final void setNetworkStr(String networkStr) {
        this.networkStr = networkStr;
    }
    /**
     * @return the duration
     */
    public final String getDuration() {
        return duration;
    }

    public final long getVideoSize() {
        return videoSize;
    }

    /**
     * @return the networkType
     */
    public final int getNetworkType() {
        return networkType;
    }

    public final String getNetworkStr() {
        return networkStr;
    }

    /**
     * @return the completeView
     */
    public final int getCompleteView() {
        return completeView;
    }
    /**
     * @return the result
     */
    public final int getResult() {
        return result;
    }
    /**
     * @param reason the reason to set
     */
    public final void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Shows only the key, network and video-metric fields. offerUrl appears in its encoded form.
     */
    @Override
    public final String toString() {
        return "RewardReportData [key=" + key + ", networkType="
                + networkType + ", isCompleteView=" + completeView + ", watchedMillis="
                + watchedMillis + ", videoLength=" + videoLength + ", offerUrl=" + offerUrl
                + ", reason=" + reason + ", result=" + result + ", duration=" + duration
                + ", videoSize=" + videoSize + "]";
    }

    /**
     * Leaves every field at its default (null, 0, or the declared 0 for reserved and mraidType).
     * The caller fills fields through setters before building a report.
     */
    public RewardReportData() {

    }

    /**
     * Sets the key, network fields and reason, and encodes offerUrl only when it is non-empty. All
     * other fields stay at their defaults.
     */
    public RewardReportData(String key,
            int networkType, String offerUrl, String reason,
            String networkStr) {

        this.key = key;
        this.networkStr = networkStr;
        this.networkType = networkType;
        try {
            if (!TextUtils.isEmpty(offerUrl)) {
                this.offerUrl = URLEncoder.encode(offerUrl, "utf-8");   
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.reason = reason;

    }

    /**
     * Fills the video metrics along with key and network. The int videoSize is widened to the long
     * field, and an empty offerUrl leaves that field null.
     */
    public RewardReportData(String key,int networkType,
            int videoLength, String offerUrl, int result, String duration,
            int videoSize, String networkStr) {

        this.key = key;
        this.networkType = networkType;
        this.networkStr = networkStr;
        this.videoLength = videoLength;
        try {
            if (!TextUtils.isEmpty(offerUrl)) {
                this.offerUrl = URLEncoder.encode(offerUrl, "utf-8");   
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.result = result;
        this.duration = duration;
        this.videoSize = videoSize;

    }

    /**
     * The only constructor that sets completeView and watchedMillis, which toString prints.
     * offerUrl is encoded under the same non-empty rule as the other constructors.
     */
    public RewardReportData(String key,
            int networkType, int completeView, int watchedMillis,
            int videoLength, String offerUrl, String reason, int result,
            String duration, int videoSize, String networkStr) {

        this.key = key;
        this.networkType = networkType;
        this.networkStr = networkStr;
        this.completeView = completeView;
        this.watchedMillis = watchedMillis;
        this.videoLength = videoLength;
        try {
            if (!TextUtils.isEmpty(offerUrl)) {
                this.offerUrl = URLEncoder.encode(offerUrl, "utf-8");   
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.reason = reason;
        this.result = result;
        this.duration = duration;
        this.videoSize = videoSize;

    }

  /**
   * Derives most fields from the device and the ad rather than from caller values. It reads
   * network data from the Context, the video length and URLs from the CampaignEx, and falls back
   * to the ad's video size.
   */
  public RewardReportData(Context context, CampaignEx ad, int result, String
            duration, long fileSize, int adType) {
        // Ad types 1, 94 and 287 share one key value, and 95 gets another. Any other adType leaves
        // key null, which builders print as "key=null" through string concatenation.
        switch (adType) {
        case 1:
            key = "2000022";
            break;
        case 94:
            key = "2000022";
            break;
        case 287:
            key = "2000022";
            break;
        case 95:
            key = "2000025";
            break;
        }
        // The network code is read first because the name lookup on the next line takes that code
        // as input.
        networkType = DeviceInfoTool.getNetworkTypeCode(context);
        networkStr = DeviceInfoTool.getNetworkTypeName(context, networkType);
        videoLength = ad.getVideoLength();
        try {
            // The notice URL is used whenever it is non-null, even if it is empty, and the click
            // URL is used only when the notice URL is null. Any exception while encoding,
            // including one from a null URL, is caught and leaves offerUrl null.
            offerUrl = URLEncoder.encode(ad.getNoticeUrl() == null
                    ? ad.getClickURL() : ad.getNoticeUrl(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.result = result;
        this.duration = duration;
        // A zero fileSize falls back to the ad's own size. For example, fileSize 0 with an ad size
        // of 5242880 stores 5242880, while fileSize 1024 stores 1024.
        this.videoSize = fileSize == 0 ? ad.getVideoSize() : fileSize;
    }

    /**
     * Builds the record that buildEventReport reads. It stores event, template and layout as
     * given, with none of the URL encoding the other constructors apply.
     */
    public RewardReportData(String key, String event, String template, String layout, String unitId,
            String campaignId, int networkType, String networkStr) {
        this.key = key;
        this.event = event;
        this.template = template;
        this.layout = layout;
        this.unitId = unitId;
        this.campaignId = campaignId;
        this.networkType = networkType;
        this.networkStr = networkStr;
        
    }

    /**
     * Only rawReport is set, so this record is meant for buildRawReportList. The structured
     * builders would print null for its fields.
     */
    public RewardReportData(String rawReport) {
        this.rawReport = rawReport;
    }

    /**
     * The endcard URL is encoded only when non-empty. After all fields are assigned, duration is
     * parsed with Integer.valueOf. For example, "75000" replaces the given result with 2, while
     * "60000" keeps it.
     */
    public RewardReportData(String key, int result, String duration, String endcardUrl,
            String campaignId, String unitId, String reason, String type) {
        this.key = key;
        this.result = result;
        this.duration = duration;
        try {
            if (!TextUtils.isEmpty(endcardUrl)) {
                this.endcardUrl = URLEncoder.encode(endcardUrl, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.campaignId = campaignId;
        this.unitId = unitId;
        this.reason = reason;
        this.type = type;
        // a duration above 60000 is reported with result 2
        if (Integer.valueOf(duration).intValue() > 60000) {
            this.result = 2;
        }
    }

    /**
     * Sets the fields read by buildRidReport and buildMraidReport. networkStr and reason stay
     * null.
     */
    public RewardReportData(String key, String campaignId, String ridN, String unitId,
            int networkType) {
        this.key = key;
        this.campaignId = campaignId;
        this.ridN = ridN;
        this.unitId = unitId;
        this.networkType = networkType;
    }

    /**
     * Extends the five-argument form with reason and caseType, which are the fields
     * buildCaseReport needs.
     */
    public RewardReportData(String key, String campaignId, String ridN, String unitId,
            int networkType, int caseType, String reason) {
        this.key = key;
        this.campaignId = campaignId;
        this.ridN = ridN;
        this.unitId = unitId;
        this.networkType = networkType;
        this.reason = reason;
        this.caseType = caseType;
    }
    
    /**
     * Joins the rawReport of each record and ends each one with a newline. For example, records
     * holding "a" and "b" give "a\nb\n", and a record without raw text adds a "null" line. A null
     * or empty list returns null, and any Throwable is logged and also yields null.
     */
    public static String buildRawReportList(List<RewardReportData> reportList) {
        String reportStr = null;
        try {
            if (reportList == null || reportList.size() <= 0) {
                return null;
            }
            StringBuffer sb = new StringBuffer();
            for (RewardReportData data : reportList) {
                sb.append(data.rawReport);
                sb.append("\n");
            }
            reportStr = sb.toString();
        } catch (Throwable e) {
            DebugLogger.e("VideoReportData", e.getMessage(), e);
        }
        return reportStr;
    }

    /**
     * Writes key, cid, unit_id, network_type, rid_n and reason for one record, ending with a
     * newline. A null record returns null.
     */
    public static String buildReasonReport(RewardReportData data) {
        if (data == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
        sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
        sb.append(RID_N_POSTFIX + data.ridN + "&");
        sb.append(REASON_POSTFIX + data.reason);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Writes one line per record ending in "&\n". network_type and network_str are included only
     * when isAuthorityAllowed returns true for the general-data authority. resource_type and
     * creative are appended only when non-null. A null or empty list returns null.
     */
    public static String buildVideoReportListFull(List<RewardReportData> reportList) {
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            // The authority is asked inside the loop, so the check runs once for every record in
            // the list.
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(RESULTP_POSTFIX + data.result + "&");
                sb.append(DURATION_POSTFIX + data.duration + "&");
                sb.append(VIDEO_SIZE_POSTFIX + data.videoSize + "&");
                sb.append(VIDEO_LENGTH_POSTFIX + data.videoLength + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(VIDEO_URL_POSTFIX + data.videoUrl + "&");
                sb.append(RID_N_POSTFIX + data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
                sb.append(OFFER_URL_POSTFIX + data.offerUrl + "&");
                if (data.resourceType != null) {
                    sb.append(RESOURCE_TYPE_POSTFIX + data.resourceType + "&");
                }
                if (data.creative != null) {
                    sb.append(CREATIVE_POSTFIX + data.creative + "&");
                }
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
                sb.append(NETWORK_STR_POSTFIX + data.networkStr + "&");
                sb.append(RESULTP_POSTFIX + data.result + "&");
                sb.append(DURATION_POSTFIX + data.duration + "&");
                sb.append(VIDEO_SIZE_POSTFIX + data.videoSize + "&");
                sb.append(VIDEO_LENGTH_POSTFIX + data.videoLength + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(VIDEO_URL_POSTFIX + data.videoUrl + "&");
                sb.append(RID_N_POSTFIX + data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
                sb.append(OFFER_URL_POSTFIX + data.offerUrl + "&");
                if (data.resourceType != null) {
                    sb.append(RESOURCE_TYPE_POSTFIX + data.resourceType + "&");
                }
                if (data.creative != null) {
                    sb.append(CREATIVE_POSTFIX + data.creative + "&");
                }
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Makes no authority check, so network_type is always written. Optional resource_type comes
     * before rid_n, which ends the line without '&' and is followed by a newline.
     */
    public static String buildVideoReport(RewardReportData data) {
        if(data == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(RESULTP_POSTFIX + data.result + "&");
        sb.append(DURATION_POSTFIX + data.duration + "&");
        sb.append(ENDCARD_URL_POSTFIX + data.endcardUrl + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(REASON_POSTFIX + data.reason + "&");
        sb.append(TYPE_POSTFIX + data.type + "&");
        sb.append(AD_TYPE_POSTFIX + data.adType + "&");
        sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
        sb.append(DEVICE_ID_POSTFIX + data.deviceId + "&");
        sb.append(MRAID_TYPE_POSTFIX + data.mraidType + "&");
        sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");

        if(data.resourceType != null){
            sb.append(RESOURCE_TYPE_POSTFIX + data.resourceType + "&");
        }
        sb.append(RID_N_POSTFIX + data.ridN);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Writes key, reason, cid, video_url, rid_n, unit_id and offer_url for each record, with
     * offer_url last and no trailing '&'. The network pair is added after key only when the
     * general-data authority is allowed.
     */
    public static String buildVideoNetworkReportList(List<RewardReportData> reportList) {
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(VIDEO_URL_POSTFIX + data.videoUrl + "&");
                sb.append(RID_N_POSTFIX + data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
                sb.append(OFFER_URL_POSTFIX + data.offerUrl);
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
                sb.append(NETWORK_STR_POSTFIX + data.networkStr + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(VIDEO_URL_POSTFIX + data.videoUrl + "&");
                sb.append(RID_N_POSTFIX + data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
                sb.append(OFFER_URL_POSTFIX + data.offerUrl);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Writes the same endcard fields for every record with no authority check. type ends each
     * line, followed by a newline. A null or empty list returns null.
     */
    public static String buildEndcardReportList(List<RewardReportData> reportList) {

        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            sb.append(KEY_POSTFIX + data.key + "&");
            sb.append(RESULTP_POSTFIX + data.result + "&");
            sb.append(DURATION_POSTFIX + data.duration + "&");
            sb.append(ENDCARD_URL_POSTFIX + data.endcardUrl + "&");
            sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
            sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
            sb.append(REASON_POSTFIX + data.reason + "&");
            sb.append(AD_TYPE_POSTFIX + data.adType + "&");
            sb.append(RID_N_POSTFIX +data.ridN + "&");
            sb.append(TYPE_POSTFIX +data.type);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * The two branches differ only in network_type, which is added when the general-data authority
     * is allowed. Each line ends with "&\n", and a null or empty list returns null.
     */
    public static String buildTemplateReportList(List<RewardReportData> reportList) {
        
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(RESULTP_POSTFIX + data.result + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(TEMPLATE_URL_POSTFIX + data.templateUrl + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(RID_N_POSTFIX +data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX +data.unitId + "&");
                sb.append("\n");
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
                sb.append(RESULTP_POSTFIX + data.result + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(TEMPLATE_URL_POSTFIX + data.templateUrl + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(RID_N_POSTFIX +data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX +data.unitId + "&");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Writes the image report form of each record, where image_url holds the value encoded by
     * setimageUrl. network_type is included only when the general-data authority is allowed.
     */
    public static String buildImageReportList(List<RewardReportData> reportList) {
        
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(IMAGE_URL_POSTFIX + data.imageUrl + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(RID_N_POSTFIX +data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX +data.unitId + "&");
                sb.append("\n");
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
                sb.append(IMAGE_URL_POSTFIX + data.imageUrl + "&");
                sb.append(REASON_POSTFIX + data.reason + "&");
                sb.append(RID_N_POSTFIX +data.ridN + "&");
                sb.append(UNIT_ID_POSTIFX +data.unitId + "&");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Produces a single line with no trailing newline, ending in type. resource_type is added when
     * non-null and endcard_url when non-empty. A null record returns null.
     */
    public static String buildPlayReport(RewardReportData data) {
        if(data == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(RESULTP_POSTFIX + data.result + "&");
        sb.append(DURATION_POSTFIX + data.duration + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
        sb.append(REASON_POSTFIX + data.reason + "&");
        sb.append(AD_TYPE_POSTFIX + data.adType + "&");
        sb.append(RID_N_POSTFIX +data.ridN + "&");
        sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
        sb.append(MRAID_TYPE_POSTFIX + data.mraidType + "&");
        sb.append(DEVICE_ID_POSTFIX + data.deviceId + "&");
        if(data.resourceType != null){
            sb.append(RESOURCE_TYPE_POSTFIX + data.resourceType + "&");
        }
        if(!TextUtils.isEmpty(data.endcardUrl)){
            sb.append(ENDCARD_URL_POSTFIX + data.endcardUrl + "&");
        }
        sb.append(TYPE_POSTFIX + data.type);
        return sb.toString();
    }

    /**
     * Text fields pass through StringUtils.formatParam, while networkStr and networkType are
     * appended as they are and only when the general-data authority is allowed. Any exception
     * prints its stack trace and returns null.
     */
    public static String buildEventReport(RewardReportData data) {
        if(data == null) {
            return null;
        }
        try {
            StringBuffer sb = new StringBuffer();
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(EVENT_POSTFIX + StringUtils.formatParam(data.event) + "&");
                sb.append(TEMPLATE_POSTFIX + StringUtils.formatParam(data.template) + "&");
                sb.append(LAYOUT_POSTFIX + StringUtils.formatParam(data.layout) + "&");
                sb.append(UNIT_ID_POSTIFX + StringUtils.formatParam(data.unitId) + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + StringUtils.formatParam(data.campaignId) + "&");
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(EVENT_POSTFIX + StringUtils.formatParam(data.event) + "&");
                sb.append(TEMPLATE_POSTFIX + StringUtils.formatParam(data.template) + "&");
                sb.append(LAYOUT_POSTFIX + StringUtils.formatParam(data.layout) + "&");
                sb.append(UNIT_ID_POSTIFX + StringUtils.formatParam(data.unitId) + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + StringUtils.formatParam(data.campaignId) + "&");
                sb.append(NETWORK_STR_POSTFIX + data.networkStr + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same layout as buildEventReport but writes error and template_url in place of
     * event, template and layout. It has the same authority gating and returns null on exception.
     */
    public static String buildErrorReport(RewardReportData data) {
        if(data == null) {
            return null;
        }
        try {
            StringBuffer sb = new StringBuffer();
            if (!AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO)) {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(ERROR_POSTFIX + StringUtils.formatParam(data.error) + "&");
                sb.append(TEMPLATE_URL_POSTFIX + StringUtils.formatParam(data.templateUrl) + "&");
                sb.append(UNIT_ID_POSTIFX + StringUtils.formatParam(data.unitId) + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + StringUtils.formatParam(data.campaignId) + "&");
            } else {
                sb.append(KEY_POSTFIX + data.key + "&");
                sb.append(ERROR_POSTFIX + StringUtils.formatParam(data.error) + "&");
                sb.append(TEMPLATE_URL_POSTFIX + StringUtils.formatParam(data.templateUrl) + "&");
                sb.append(UNIT_ID_POSTIFX + StringUtils.formatParam(data.unitId) + "&");
                sb.append(CAMPAIGN_ID_POSTFIX + StringUtils.formatParam(data.campaignId) + "&");
                sb.append(NETWORK_STR_POSTFIX + data.networkStr + "&");
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike most single-record builders, a null record gives an empty string rather than null.
     * The line ends with network_type and has no newline.
     */
    public static String buildCaseReport(RewardReportData data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(RID_N_POSTFIX + data.ridN + "&");
        sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
        sb.append(REASON_POSTFIX + data.reason + "&");
        sb.append(CASE_POSTFIX + data.caseType + "&");
        sb.append(NETWORK_TYPE_POSTFIX + data.networkType);
        return sb.toString();
    }

    /**
     * Returns "" for a null record. platform is always written as the constant "1", and no newline
     * follows.
     */
    public static String buildRidReport(RewardReportData data) {
        if(data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(RID_N_POSTFIX +data.ridN + "&");
        sb.append(UNIT_ID_POSTIFX +data.unitId + "&");
        sb.append(NETWORK_TYPE_POSTFIX +data.networkType + "&");
        sb.append(MRAID_TYPE_POSTFIX +data.mraidType + "&");
        sb.append(PLATFORM_POSTFIX + "1");
        return sb.toString();
    }


    /**
     * Writes the mraid subset for one record and ends with rid_n and a newline. A null record
     * returns null.
     */
    public static String buildMraidReport(RewardReportData data) {
        if(data == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(KEY_POSTFIX + data.key + "&");
        sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
        sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
        sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
        sb.append(MRAID_TYPE_POSTFIX + data.mraidType + "&");
        sb.append(RID_N_POSTFIX +data.ridN);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * creative is written for every record even when null, whereas the device id needs the
     * device-id authority and network_type needs the general-data authority. Each line ends with
     * "&\n".
     */
    public static String buildResourceReportList(List<RewardReportData> reportList) {
        
        if (reportList == null || reportList.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (RewardReportData data : reportList) {
            sb.append(KEY_POSTFIX + data.key + "&");
            sb.append(RESOURCE_TYPE_POSTFIX + data.resourceType + "&");
            sb.append(UNIT_ID_POSTIFX + data.unitId + "&");
            sb.append(AD_TYPE_POSTFIX + data.adType + "&");
            sb.append(CAMPAIGN_ID_POSTFIX + data.campaignId + "&");
            sb.append(RID_N_POSTFIX +data.ridN + "&");
            sb.append(REASON_POSTFIX + data.reason + "&");
            
            sb.append(CREATIVE_POSTFIX + data.creative + "&");
            if (AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_DEVICE_ID))
                sb.append(DEVICE_ID_POSTFIX + data.deviceId + "&");
            if (AuthorityController.getInstance().isAuthorityAllowed(AUTHORITY_ALL_INFO))
                sb.append(NETWORK_TYPE_POSTFIX + data.networkType + "&");
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Authority names passed to AuthorityController.isAuthorityAllowed; this one controls the
     * network fields in the gated builders.
     */
    private static final String AUTHORITY_ALL_INFO = "authority_general_data";

    /**
     * Checked only by buildResourceReportList, before it writes devid.
     */
    private static final String AUTHORITY_DEVICE_ID = "authority_device_id";
    
    /**
     * Each prefix below already includes '=', so builders append the value straight after it and
     * add '&' themselves.
     */
    private static final String KEY_POSTFIX = "key=";

    private static final String DEVICE_ID_POSTFIX = "devid=";

    private static final String NETWORK_TYPE_POSTFIX = "network_type=";

    private static final String RESULTP_POSTFIX = "result=";

    private static final String DURATION_POSTFIX = "duration=";

    private static final String VIDEO_SIZE_POSTFIX = "video_size=";
    
    private static final String VIDEO_LENGTH_POSTFIX = "video_length=";

    private static final String REASON_POSTFIX = "reason=";

    private static final String NETWORK_STR_POSTFIX = "network_str=";

    private static final String CAMPAIGN_ID_POSTFIX = "cid=";

    private static final String OFFER_URL_POSTFIX = "offer_url=";
    
    private static final String VIDEO_URL_POSTFIX = "video_url=";

    private static final String ENDCARD_URL_POSTFIX = "endcard_url=";
    
    private static final String IMAGE_URL_POSTFIX = "image_url=";
    
    private static final String TEMPLATE_URL_POSTFIX = "template_url=";

    private static final String RESOURCE_TYPE_POSTFIX = "resource_type=";
    private static final String CREATIVE_POSTFIX = "creative=";
    private static final String MRAID_TYPE_POSTFIX="mraid_type=";

    private static final String RID_N_POSTFIX = "rid_n=";
    
    /**
     * Written as unit_id in every structured builder, including the raw-free single-record ones.
     */
    private static final String UNIT_ID_POSTIFX = "unit_id=";

    private static final String TYPE_POSTFIX = "type=";
    private static final String AD_TYPE_POSTFIX = "ad_type=";
    /**
     * Used only by buildRidReport, always followed by the constant "1".
     */
    private static final String PLATFORM_POSTFIX = "platform=";
    
    private static final String TEMPLATE_POSTFIX = "template=";
    private static final String LAYOUT_POSTFIX = "layout=";
    private static final String ERROR_POSTFIX = "error=";
    private static final String EVENT_POSTFIX = "event=";

    /**
     * Prefix for caseType, written only by buildCaseReport.
     */
    private static final String CASE_POSTFIX = "case=";
}
