/*
 * Holds one region's code, display name and numeric country code. setCode stores the code in upper
 * case, so a code given as "ab" is returned as "AB". The no-argument constructor leaves both
 * strings null and the country code 0.
 */
package com.fast.vpn.regions.newlocation.regiondata;

import androidx.annotation.NonNull;

public class Region {
  private String code = null;
  private String name = null;
  private int    countryCode = 0;

  public Region() {
  }

  public Region(@NonNull String code, @NonNull String name, @NonNull int countryCode) {
    this.setCode(code);
    this.setName(name);
    this.setCountryCode(countryCode);
  }

  public String getCode() {
    return code;
  }

  public int getCountryCode() {
    return countryCode;
  }

  public String getName() {
    return name;
  }

  public void setCode(@NonNull String code) {
    // Calls toUpperCase on the given string, so a null code throws here.
    this.code = code.toUpperCase();
  }

  public void setName(@NonNull String name) {
    this.name = name;
  }

  public void setCountryCode(@NonNull int countryCode) {
    this.countryCode = countryCode;
  }
}
