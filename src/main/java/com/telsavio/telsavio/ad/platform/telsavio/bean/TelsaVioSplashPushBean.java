/*
 * Serializable carrier that is filled before a house-ad screen starts and read back in that
 * screen's onCreate. Every field is plainly settable, so a receiver must cope with a missing push
 * bean; the screens here do so by finishing. Because it travels as a serializable intent extra,
 * the nested TelsaVioPushBean must also be serializable.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.io.Serializable;

/**
 * What a house-ad screen needs, handed over in the intent under AdExtras.EXTRA_AD.
 */
public class TelsaVioSplashPushBean implements Serializable {
  private TelsaVioPushBean telsaVioPushBean;
  private String platformType;
  private int platformId;
  private String adCacheId;
  /**
   * Seconds before the skip button appears; 0 or less makes SplashAdsActivity show it at once.
   */
  private int skipTime;
  /**
   * Seconds the splash stays up; 0 or less makes SplashAdsActivity fall back to its default of 5.
   */
  private int countDownTime;

  public TelsaVioPushBean getTelsaVioPushBean() {
    return telsaVioPushBean;
  }

  public void setTelsaVioPushBean(TelsaVioPushBean telsaVioPushBean) {
    this.telsaVioPushBean = telsaVioPushBean;
  }

  public String getPlatformType() {
    return platformType;
  }

  public void setPlatformType(String platformType) {
    this.platformType = platformType;
  }

  public int getPlatformId() {
    return platformId;
  }

  public void setPlatformId(int platformId) {
    this.platformId = platformId;
  }

  public String getAdCacheId() {
    return adCacheId;
  }

  public void setAdCacheId(String adCacheId) {
    this.adCacheId = adCacheId;
  }

  public int getSkipTime() {
    return skipTime;
  }

  public void setSkipTime(int skipTime) {
    this.skipTime = skipTime;
  }

  public int getCountDownTime() {
    return countDownTime;
  }

  public void setCountDownTime(int countDownTime) {
    this.countDownTime = countDownTime;
  }
}
