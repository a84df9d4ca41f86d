/*
 * Holds a cache key plus either a string value or an expiry time; each constructor sets only one
 * of the two, so the other stays null or 0.
 */
package com.mbridge.msdk.network.http.cache;

public final class CacheEntry {
  private String key;

  private String value;

  private long expireTime;

  public final String getKey() {
    return this.key;
  }

  public final String getValue() {
    return this.value;
  }

  public final long getExpireTime() {
    return this.expireTime;
  }

  public CacheEntry(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public CacheEntry(String key, long expireTime) {
    this.key = key;
    this.expireTime = expireTime;
  }
}
