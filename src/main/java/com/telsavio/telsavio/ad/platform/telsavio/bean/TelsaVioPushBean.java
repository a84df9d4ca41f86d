/*
 * Serializable data for one push ad, whose annotated fields are filled from JSON keys by Gson and
 * which travels inside the splash bean in intent extras. Start and end day, platform type, weight,
 * show delay and the two count caps carry no JSON key and are set through setters. Getters and
 * setters mostly pass values through. Weight is clamped to at least 1 when read, and a count cap
 * of 0 becomes 9999 when set. Beans compare by ascending weight.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TelsaVioPushBean implements Serializable, Comparable<TelsaVioPushBean> {

  /**
   * Fixed so that serialized copies, such as the one put into intent extras, stay readable when
   * fields are added or removed.
   */
  private static final long serialVersionUID = 5403208217014231126L;

  @SerializedName("btnDesc")
  private String btnDesc;

  /**
   * The JSON key is landingUrl, while the field and its accessors use the name click url.
   */
  @SerializedName("landingUrl")
  private String clickUrl;

  @SerializedName("adId")
  private String mAdId;

  @SerializedName("appRate")
  private String mAppRate;

  private String mEndDay;

  @SerializedName("pushImageUrl")
  private String mPushImageUrl;

  @SerializedName("pushDesc")
  private String mPushDesc;

  @SerializedName("pushLogoUrl")
  private String mPushLogoUrl;

  /**
   * The ad objects overwrite this with their own platform type before the bean is sent to an
   * activity.
   */
  private String mPlatformType;

  @SerializedName("pushId")
  private int mPushId;

  @SerializedName("pushPackageName")
  private String packageName;

  @SerializedName("pushTitle")
  private String mPushName;

  @SerializedName("pushSmallImageUrl")
  private String mPushSmallImageUrl;

  @SerializedName("pushMidImageUrl")
  private String mPushMidImageUrl;

  private String mStartDay;

  @SerializedName("pushType")
  private int mPushType;

  @SerializedName("landingTargetUrl")
  private String mPushLandingTargetUrl;

  /**
   * May hold any int, but getWeight lifts values below 1 to 1.
   */
  private int mWeight;

  /**
   * Both caps start at 9999, and the setters also turn 0 into 9999, so an unset or zero limit
   * reads as 9999; negative values are kept as given.
   */
  private int mClickCountMax = 9999;
  private int mShowCountMax = 9999;

  private double showDelayMinute;

  public String getPushDesc() {
    return mPushDesc;
  }

  public String getAdId() {
    return mAdId;
  }

  public String getAppRate() {
    return mAppRate;
  }

  public String getBtnDesc() {
    return btnDesc;
  }

  public int getClickCountMax() {
    return mClickCountMax;
  }

  public String getClickUrl() {
    return clickUrl;
  }

  public String getEndDay() {
    return mEndDay;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getPlatformType() {
    return mPlatformType;
  }

  public int getPushId() {
    return mPushId;
  }

  public String getPushImageUrl() {
    return mPushImageUrl;
  }

  public String getPushLandingTargetUrl() {
    return mPushLandingTargetUrl;
  }

  public String getPushLogoUrl() {
    return mPushLogoUrl;
  }

  public String getPushMidImageUrl() {
    return mPushMidImageUrl;
  }

  public String getPushName() {
    return mPushName;
  }

  public String getPushSmallImageUrl() {
    return mPushSmallImageUrl;
  }

  public int getPushType() {
    return mPushType;
  }

  public int getShowCountMax() {
    return mShowCountMax;
  }

  public double getShowDelayMinute() {
    return showDelayMinute;
  }

  public String getStartDay() {
    return mStartDay;
  }

  /**
   * Clamps on read and writes the clamped value back, e.g. a stored 0 or -5 is returned as 1 and
   * stays 1 afterwards.
   */
  public int getWeight() {
    if (mWeight < 1) {
      mWeight = 1;
    }
    return mWeight;
  }

  public void setAdId(String adId) {
    mAdId = adId;
  }

  public void setAppRate(String appRate) {
    mAppRate = appRate;
  }

  public void setBtnDesc(String btnDesc) {
    this.btnDesc = btnDesc;
  }

  /**
   * setClickCountMax(0) followed by getClickCountMax() gives 9999, while setClickCountMax(3) gives
   * 3.
   */
  public void setClickCountMax(int clickCountMax) {
    if (clickCountMax == 0) {
      clickCountMax = 9999;
    }
    mClickCountMax = clickCountMax;
  }

  public void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }

  public void setEndDay(String endDay) {
    mEndDay = endDay;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPlatformType(String platformType) {
    mPlatformType = platformType;
  }

  public void setPushDesc(String pushDesc) {
    mPushDesc = pushDesc;
  }

  public void setPushId(int pushId) {
    mPushId = pushId;
  }

  public void setPushImageUrl(String pushImageUrl) {
    mPushImageUrl = pushImageUrl;
  }

  public void setPushLandingTargetUrl(String pushLandingTargetUrl) {
    mPushLandingTargetUrl = pushLandingTargetUrl;
  }

  public void setPushLogoUrl(String pushLogoUrl) {
    mPushLogoUrl = pushLogoUrl;
  }

  public void setPushMidImageUrl(String pushMidImageUrl) {
    mPushMidImageUrl = pushMidImageUrl;
  }

  public void setPushName(String pushName) {
    mPushName = pushName;
  }

  public void setPushSmallImageUrl(String pushSmallImageUrl) {
    mPushSmallImageUrl = pushSmallImageUrl;
  }

  public void setPushType(int pushType) {
    mPushType = pushType;
  }

  /**
   * Same mapping as the click cap: 0 becomes 9999, and every other value is stored unchanged.
   */
  public void setShowCountMax(int showCountMax) {
    if (showCountMax == 0) {
      showCountMax = 9999;
    }
    mShowCountMax = showCountMax;
  }

  public void setShowDelayMinute(double showDelayMinute) {
    this.showDelayMinute = showDelayMinute;
  }

  public void setStartDay(String startDay) {
    mStartDay = startDay;
  }

  public void setWeight(int weight) {
    mWeight = weight;
  }

  /**
   * Subtracts the clamped weights, e.g. 3 and 5 give -2, so the lighter bean sorts first; both
   * weights are at least 1, so the difference cannot overflow.
   */
  @Override
  public int compareTo(@NonNull TelsaVioPushBean another) {
    return getWeight() - another.getWeight();
  }
}
