/*
 * Holds the per-ad-unit settings that UnitCache caches, parsed from a JSON string by fromJson and
 * written back by toJson. Field initializers give defaults for instances built by createEmpty and
 * the other factories, while fromJson applies its own defaults for missing keys, which differ in
 * places (offset becomes 0 when absent). The factories build fixed presets for banner-like, video
 * and icon units without any JSON. A few getters normalise values on read instead of at parse
 * time.
 */
package com.mbridge.msdk.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitSettings {

	private String unitId;
	private String fbPlacementId;
	private int iconType;
	
	/**
	 * UnitCache.canRequestAd adds updateCacheTime * 1000 to this and compares the sum with
	 * System.currentTimeMillis, so it is read as epoch milliseconds.
	 */
	private long currentTime;
	
	private int autoplay;
	
	private List<Integer> adSourceList;
	private List<Integer> adSourceTimeout;
	private int tpqn;
	private int acn;
	private int aqn;

	private long downloadLimitTime;
	private int downloadNet;

	private int waitTime;
	
	private String noOffer;
	
	private int cbType;
	
	private long clearCacheTime;
	private long clearCacheQuota;
	
	private int content;
	private int impt;
	private int cdRate;
	private int readyRate = 100;

	private String noAdsUrl;
	
	private int playCloseBtnTm;
	private int playCtdown;
	private int closeAlert;

	/**
	 * getInterShowLimit resets this to 30 whenever it is outside 1..100.
	 */
	private int interShowLimit = 30;
	private int offsetD = 1;
	private int isCasfD = 1;
	private int specialMaxRtD	=	5000;

	private int refreshFq = 60;
	private int closeBtn;
	private int tmorl = 1;	// 取值只能为 1 或 2，否则为 1
	private String placementId = "";
	private int ltafEmpty = 10;
	private int ltorwc = 60;

	// 倒计时
	private int countdown;
	// 是否允许跳过
	private int allowSkip;

	/**
	 * Returns null for null or empty input; otherwise the object exists before the JSON is parsed,
	 * so malformed JSON returns an instance carrying field-initializer defaults instead of null,
	 * and a failure midway leaves it partly filled.
	 */
	public static UnitSettings fromJson(String data) {
		UnitSettings result = null;
		try {
			if(!TextUtils.isEmpty(data)) {
				result = new UnitSettings();
				JSONObject jsonObject = new JSONObject(data);
				result.unitId = jsonObject.optString("unitId");
				JSONArray adSourceArray = jsonObject.optJSONArray("adSourceList");
				if(adSourceArray != null && adSourceArray.length() > 0) {
					List<Integer> adSourceList = new ArrayList<Integer>();
					for(int i = 0;i<adSourceArray.length();i++) {
						// optInt turns a non-numeric element into 0 instead of skipping it, so
						// list positions stay aligned with the JSON array.
						int value = adSourceArray.optInt(i);
						adSourceList.add(value);
					}
					result.adSourceList = adSourceList;
				}
				JSONArray timeoutArray = jsonObject.optJSONArray("ad_source_timeout");
				if(timeoutArray!=null && timeoutArray.length()>0) {
					List<Integer> ad_source_timeout = new ArrayList<Integer>();
					for(int j=0;j<timeoutArray.length();j++) {
						int timeout = timeoutArray.optInt(j);
						ad_source_timeout.add(timeout);
					}
					result.adSourceTimeout = ad_source_timeout;
				}
				result.tpqn = jsonObject.optInt("tpqn");
				result.aqn = jsonObject.optInt("aqn");
				result.acn = jsonObject.optInt("acn");

				result.waitTime = jsonObject.optInt("wt");

				result.isCasfD = jsonObject.optInt("iscasf", 1);
				result.specialMaxRtD = jsonObject.optInt("spmxrt", 5000);

				result.currentTime = jsonObject.optLong("current_time");
				// No fallback is passed, so a missing "offset" yields 0, not the field's initial 1
				// that createEmpty keeps.
				result.offsetD = jsonObject.optInt("offset");
				result.downloadLimitTime = jsonObject.optLong("dlct",3600);
				result.autoplay = jsonObject.optInt("autoplay",0);
				result.downloadNet = jsonObject.optInt("dlnet",2);
				result.noOffer = jsonObject.optString("no_offer");
				result.cbType = jsonObject.optInt("cb_type");
				
				result.clearCacheTime = jsonObject.optLong("clct",86400);
				result.clearCacheQuota = jsonObject.optLong("clcq",300);

				result.readyRate = jsonObject.optInt("ready_rate",100);
				result.cdRate = jsonObject.optInt("cd_rate",0);
				result.content = jsonObject.optInt("content",1);

				result.impt = jsonObject.optInt("impt",0);

				result.iconType = jsonObject.optInt("icon_type", 1);
				result.noAdsUrl = jsonObject.optString("no_ads_url", "");
				
				// 默认值为 -1
				result.playCloseBtnTm = jsonObject.optInt("playclosebtn_tm", -1);
				result.playCtdown = jsonObject.optInt("play_ctdown", 0);
				result.closeAlert = jsonObject.optInt("close_alert", 0);

				result.interShowLimit = jsonObject.optInt("intershowlimit", 30);
				result.refreshFq = jsonObject.optInt("refreshFq", 60);
				result.closeBtn = jsonObject.optInt("closeBtn", 0);
				// Example: 0, -3 or 5 all become 1, while 2 is kept.
				int value = jsonObject.optInt("tmorl", 1);
				if (value > 2 || value <= 0) {
					value = 1;
				}
				result.tmorl = value;
				result.placementId = jsonObject.optString("placementid", "");
				result.ltafEmpty = jsonObject.optInt("ltafemty", 10);
				result.ltorwc = jsonObject.optInt("ltorwc", 60);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Builds an empty instance and pins autoplay to 0; the appId argument has no effect on the
	 * result.
	 */
	public static UnitSettings createEmptyNoAutoplay(String appId) {
		UnitSettings result =UnitSettings.createEmpty();
		result.autoplay = 0;
		return result;
	}
	/**
	 * Preset with one ad source (1) and two timeout entries of 8 each, autoplay 1; fields not set
	 * here keep their initializers, so noAdsUrl stays null.
	 */
	public static UnitSettings createDefault(String sdkUnitId) {
		UnitSettings setting = new UnitSettings();
		List<Integer> adSourceList = new ArrayList<Integer>();
		adSourceList.add(1);

		List<Integer> adSourcesTimeout = new ArrayList<Integer>();
		int timeout = 8;
		adSourcesTimeout.add(timeout);
		adSourcesTimeout.add(timeout);

		setting.offsetD = 1;
		setting.unitId = sdkUnitId;
		setting.adSourceList = adSourceList;
		setting.adSourceTimeout = adSourcesTimeout;
		setting.tpqn = 1;
		setting.aqn = -2;
		setting.acn = -2;
		setting.waitTime = 5;
		setting.downloadLimitTime = 3600;
		setting.downloadNet = 2;
		setting.autoplay = 1;

		setting.readyRate = 100;
		setting.cdRate = 0;
		setting.content = 1;
		setting.impt = 0;
		setting.refreshFq = 60;
		setting.ltafEmpty = 10;
		setting.ltorwc = 60;
		return setting;
	}
	
	
	/**
	 * Video preset: one ad source, a single 30 timeout and autoplay 3; the argument is stored as
	 * unitId.
	 */
	public static UnitSettings createVideoDefault(String appId) {
		UnitSettings setting = new UnitSettings();
		try {
			List<Integer> adSourceList = new ArrayList<Integer>();
			adSourceList.add(1);

			List<Integer> adSourcesTimeout = new ArrayList<Integer>();
			int timeout = 30;
			adSourcesTimeout.add(timeout);

			setting.adSourceList = adSourceList;
			setting.adSourceTimeout = adSourcesTimeout;
			setting.unitId = appId;
			setting.offsetD = 1;
			setting.tpqn = 1;
			setting.aqn = -2;
			setting.acn = -2;
			setting.waitTime = 5;
			setting.downloadLimitTime = 3600;
			setting.downloadNet = 2;
			setting.autoplay = 3;
			return setting;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return setting;
	}
	
	/**
	 * Leaves adSourceList and adSourceTimeout null, so getAdSourceList and getAdSourceTimeout
	 * return null for this preset; aqn and acn are 1 here, unlike -2 in the other presets.
	 */
	public static UnitSettings createBasic(String sdkUnitId) {
		UnitSettings setting = new UnitSettings();
		try {
			setting.unitId = sdkUnitId;
			setting.offsetD = 1;
			setting.tpqn = 1;
			setting.waitTime = 5;
			setting.aqn = 1;
			setting.acn = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return setting;
	}
	
	/**
	 * Same as createDefault plus iconType 1 and an empty, non-null noAdsUrl.
	 */
	public static UnitSettings createDefaultWithIcon(String sdkUnitId) {
		UnitSettings setting = UnitSettings.createDefault(sdkUnitId);
		
		try {
			setting.iconType = 1;
			setting.noAdsUrl = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return setting;
	}

	/**
	 * Every field keeps its initializer, e.g. readyRate 100, refreshFq 60 and tmorl 1, while
	 * autoplay is 0.
	 */
	public static UnitSettings createEmpty() {
		return new UnitSettings();
	}
	
	public void setAutoplay(int autoplay) {
		this.autoplay = autoplay;
	}

	public int getRefreshFq() {
		return refreshFq;
	}

	public void setAllowSkip(int allowSkip) {
		this.allowSkip = allowSkip;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public int getCloseBtn() {
		return closeBtn;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public int getImpt() {
		return impt;
	}

	public String getNoAdsUrl() {
		return noAdsUrl;
	}

	public int getReadyRate() {
		return readyRate;
	}

	public int getCdRate() {
		return cdRate;
	}

	public int getContent() {
		return content;
	}

	public long getCacheTime() {
		return clearCacheTime;
	}

	public long getDownloadLimitTime() {
		return downloadLimitTime;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}


	public int getWaitTime() {
		return waitTime;
	}

	public int getDownloadNet() {
		return downloadNet;
	}

	public int getAutoplay() {
		return autoplay;
	}

	public int getInterShowLimit() {
		// The correction is written back to the field, e.g. a parsed 0 or 150 becomes 30 and stays
		// 30 for later reads and for toJson.
		if (interShowLimit <= 0 || interShowLimit > 100) {
			interShowLimit = 30;
		}
		return interShowLimit;
	}

	public int getSpecialMaxRt() {
		return specialMaxRtD;
	}

	public int getIsCasf() {
		return isCasfD;
	}

	public int getAqn() {
		return aqn;
	}

	public List<Integer> getAdSourceList() {
		return adSourceList;
	}

	public int getAcn() {
		return acn;
	}

	public List<Integer> getAdSourceTimeout() {
		return adSourceTimeout;
	}

	
	/**
	 * Keys match the names fromJson reads, but countdown and allowSkip are written without being
	 * read back, and cd_rate, iscasf, spmxrt and intershowlimit are read without being written, so
	 * after a round trip those four take fromJson's defaults.
	 */
	public JSONObject toJson() {
		JSONObject setting = new JSONObject();
		try {
			// Empty or null lists are left out entirely, which fromJson reads back as a null list.
			if(this.adSourceList != null && this.adSourceList.size() > 0) {
				int sourceSize = this.adSourceList.size();
				JSONArray adSourceArray = new JSONArray();
				for(int i =0 ;i<sourceSize;i++) {
					adSourceArray.put(this.adSourceList.get(i));
				}
				
				setting.put("adSourceList", adSourceArray);
			}

			if(this.adSourceTimeout != null && this.adSourceTimeout.size() > 0) {
				int sourceTimeoutSize = this.adSourceTimeout.size();
				JSONArray adSourceTimeoutArray = new JSONArray();
				for(int i=0;i<sourceTimeoutSize;i++) {
					adSourceTimeoutArray.put(this.adSourceTimeout.get(i));
				}
				setting.put("ad_source_timeout", adSourceTimeoutArray);
			}

			setting.put("tpqn", this.tpqn);
			setting.put("aqn", this.aqn);
			setting.put("acn", this.acn);
			setting.put("wt", this.waitTime);
			setting.put("current_time", this.currentTime);
			setting.put("offset", this.offsetD);
			setting.put("dlct", this.downloadLimitTime);
			setting.put("autoplay", this.autoplay);
			setting.put("dlnet", this.downloadNet);
			setting.put("no_offer", this.noOffer);
			setting.put("cb_type", this.cbType);
			setting.put("clct", this.clearCacheTime);
			setting.put("clcq", this.clearCacheQuota);

			setting.put("ready_rate", this.readyRate);
			setting.put("content", this.content);
			setting.put("impt", this.impt);

			setting.put("icon_type", this.iconType);
			setting.put("no_ads_url", this.noAdsUrl);
			setting.put("playclosebtn_tm", this.playCloseBtnTm);
			setting.put("play_ctdown", this.playCtdown);
			setting.put("close_alert", this.closeAlert);

			setting.put("closeBtn", this.closeBtn);
			setting.put("refreshFq", this.refreshFq);
			setting.put("countdown", this.countdown);
			setting.put("allowSkip", this.allowSkip);
			setting.put("tmorl", this.tmorl);
			setting.put("unitId", this.unitId);
			setting.put("placementid", this.placementId);
			setting.put("ltafemty", this.ltafEmpty);
			setting.put("ltorwc", this.ltorwc);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return setting;
	}
	
	public int getLtorwc() {
		return ltorwc;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public int getOffset() {
		return offsetD;
	}

	public int getLtafEmpty() {
		return ltafEmpty;
	}

	@Override
	public String toString() {
		String adSourceStr = "";
		// Each source is followed by a comma and the text is appended straight after fbPlacementId
		// with no separator, e.g. sources [1, 2] end the string with "1,2,".
		if (this.adSourceList != null && this.adSourceList.size() > 0) {
			for (Integer adSource : this.adSourceList) {
				adSourceStr = adSourceStr + adSource + ",";
			}
		}
		return "offset = " + offsetD + " unitId = " + unitId + " fbPlacementId = " + fbPlacementId + adSourceStr;
	}
}
