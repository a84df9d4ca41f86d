/*
 * Gson-mapped record of a single house ad. The constructor sets only the id, the weight and the
 * two day strings, so the show and click caps and the show delay stay 0 until Gson or the setters
 * fill them. The day strings are kept as plain text and are neither parsed nor checked here.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One house ad of a sense config: weight, date window (yyyy-MM-dd), show delay in minutes and caps.
 */
public class TelsaVioPlatformConfig {
  @SerializedName("adId")
  private String adId;
  @SerializedName("weight")
  private int weight;
  @SerializedName("startDay")
  private String startDay;
  @SerializedName("endDay")
  private String endDay;
  @SerializedName("showCountMax")
  private int showCountMax;
  @SerializedName("clickCountMax")
  private int clickCountMax;
  /**
   * Fractional minutes are allowed; for example, 0.5 means thirty seconds.
   */
  @SerializedName("showDelayMinute")
  private double showDelayMinute;

  public TelsaVioPlatformConfig(String adId, int weight, String startDay, String endDay) {
    this.adId = adId;
    this.weight = weight;
    this.startDay = startDay;
    this.endDay = endDay;
  }

  public String getAdId() {
    return adId;
  }

  public int getWeight() {
    return weight;
  }

  public String getStartDay() {
    return startDay;
  }

  public String getEndDay() {
    return endDay;
  }

  public int getShowCountMax() {
    return showCountMax;
  }

  public void setShowCountMax(int showCountMax) {
    this.showCountMax = showCountMax;
  }

  public int getClickCountMax() {
    return clickCountMax;
  }

  public void setClickCountMax(int clickCountMax) {
    this.clickCountMax = clickCountMax;
  }

  public double getShowDelayMinute() {
    return showDelayMinute;
  }

  public void setShowDelayMinute(double showDelayMinute) {
    this.showDelayMinute = showDelayMinute;
  }
}
