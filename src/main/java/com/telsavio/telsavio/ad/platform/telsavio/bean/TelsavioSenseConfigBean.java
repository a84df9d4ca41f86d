/*
 * Gson-mapped group of house-ad entries under one platform id and one sense id.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The house ads of one platform id.
 */
public class TelsavioSenseConfigBean {
  @SerializedName("platformId")
  private int platformId;
  @SerializedName("senseId")
  private int senseId;
  @SerializedName("platformConfigs")
  private ArrayList<TelsaVioPlatformConfig> platformConfigs;

  public TelsavioSenseConfigBean(int platformId, int senseId, ArrayList<TelsaVioPlatformConfig> platformConfigs) {
    this.platformId = platformId;
    this.senseId = senseId;
    this.platformConfigs = platformConfigs;
  }

  public int getPlatformId() {
    return platformId;
  }

  /**
   * Returns the held list itself, not a copy, so a caller's edits change this bean; it is null if
   * the list was never set.
   */
  public ArrayList<TelsaVioPlatformConfig> getPlafromConfigs() {
    return platformConfigs;
  }
}
