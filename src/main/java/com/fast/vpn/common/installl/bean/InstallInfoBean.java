/*
 * Mutable holder for install-attribution data: a referrer URL, its utm fields, an info source, a
 * cost string, two channel strings and a first-install flag. Every getter and setter passes its
 * value through unchanged, except getPCnl, which falls back to gp.
 */
package com.fast.vpn.common.installl.bean;

import android.text.TextUtils;

public class InstallInfoBean {
	private String mInfoSource;
	private String mCpiCost;


	public String getCpiCost() {
		return mCpiCost;
	}

	public void setCpiCost(String cpiCost) {
		mCpiCost = cpiCost;
	}

	public String getInfoSource() {
		return mInfoSource;
	}

	public void setInfoSource(String infoSource) {
		this.mInfoSource = infoSource;
	}

	public String getPCnl() {
		// An empty or null mPCnl is replaced with gp before it is returned. Nothing in this class
		// assigns mPCnl any other value, so this returns gp.
		if (TextUtils.isEmpty(mPCnl)) {
			mPCnl = "gp";
		}
		return mPCnl;
	}

	public String getCnl() {
		return mCnl;
	}

	public void setCnl(String cnl) {
		mCnl = cnl;
	}

	/**
	 * 原始的渠道
	 */
	private String mPCnl = "gp";


	private String mCnl;

	public boolean isFirstInstall() {
		return isFirstInstall;
	}

	/**
	 * Stays false until setFirstInstall is called.
	 */
	private boolean isFirstInstall;

	public void setUtmMedium(String utmMedium) {
		mUtmMedium = utmMedium;
	}

	public void setUtmCreativeId(String utmCreativeId) {
		mUtmCreativeId = utmCreativeId;
	}

	public void setUtmSource(String utmSource) {
		mUtmSource = utmSource;
	}

	public void setUtmCountry(String utmCountry) {
		mUtmCountry = utmCountry;
	}

	public String getUtmMedium() {
		return mUtmMedium;
	}

	public String getUtmCreativeId() {
		return mUtmCreativeId;
	}

	public String getUtmSource() {
		return mUtmSource;
	}

	public void setReferrerUrl(String referrerUrl) {
		mReferrerUrl = referrerUrl;
	}

	public String getReferrerUrl() {
		return mReferrerUrl;
	}

	public String getUtmCountry() {
		return mUtmCountry;
	}

	/**
	 * Every utm field stays null until its setter is called, so callers must allow for null.
	 */
	private String mUtmMedium;
	private String mUtmSource;
	private String mUtmCampaign;
	private String mUtmContent;
	private String mUtmCountry;
	private String mUtmCreativeId;

	public String getUtmCampaign() {
		return mUtmCampaign;
	}

	public void setUtmCampaign(String utmCampaign) {
		mUtmCampaign = utmCampaign;
	}

	public String getUtmContent() {
		return mUtmContent;
	}

	public void setUtmContent(String utmContent) {
		mUtmContent = utmContent;
	}

	/**
	 * referrarUrl
	 */
	private String mReferrerUrl;

	public void setFirstInstall(boolean firstInstall) {
		isFirstInstall = firstInstall;
	}
}
