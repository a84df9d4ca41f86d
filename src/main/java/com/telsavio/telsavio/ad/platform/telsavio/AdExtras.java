/*
 * Holds one public string constant, so every user refers to the same key.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

public class AdExtras {
  public static final String EXTRA_AD = "extra_telsavio_ad";
}
