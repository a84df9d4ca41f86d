/*
 * Both getters return the inherited platformType and unitId fields unchanged.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

/**
 * House-ad platform of one platform id.
 */
public class TelsavioPlatform extends TelsaVioPushPlatform {

  @Override
  public String getPlatformType() {
    return platformType;
  }

  @Override
  public String getUnitId() {
    return unitId;
  }
}
