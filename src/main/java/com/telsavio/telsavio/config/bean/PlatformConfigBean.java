/*
 * Adds two Gson-mapped keys to SplashPlatformConfig. The constructor sets only the inherited
 * values, so cacheTime stays 0 and extra stays null unless Gson fills them.
 */
package com.telsavio.telsavio.config.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A splash platform entry with how long its ad stays cached and a free extra value.
 */
public class PlatformConfigBean extends SplashPlatformConfig {
    @SerializedName("cache_time")
    private long cacheTime = 0;
    @SerializedName("extra")
    private String extra = null;

    public PlatformConfigBean(String name, int id, int weight, String unit, double showDelayMinute, int countDownTime, int skipTime) {
        super(name, id, weight, unit, showDelayMinute, countDownTime, skipTime);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getExtra() {
        return extra;
    }
}
