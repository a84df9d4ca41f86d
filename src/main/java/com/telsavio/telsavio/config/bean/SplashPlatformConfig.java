/*
 * Adds two splash-only integers to a platform entry, skip time and count-down time, both 0 when
 * absent.
 */
package com.telsavio.telsavio.config.bean;

import com.google.gson.annotations.SerializedName;

public class SplashPlatformConfig extends PlatformConfig{
    @SerializedName("skiptime")
    private int skipTime = 0;
    @SerializedName("countdowntime")
    private int countDownTime = 0;

    public int getCountDownTime() {
        return countDownTime;
    }

    public int getSkipTime() {
        return skipTime;
    }


    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * The parameter order differs from PlatformConfig: show delay comes fifth, then count-down,
     * then skip time. Load delay and cache type keep their defaults.
     */
    public SplashPlatformConfig( String name, int id,int weight, String unit, double showDelayMinute,int countDownTime,int skipTime) {
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setShowDelayMinute(showDelayMinute);
        setCountDownTime(countDownTime);
        setSkipTime(skipTime);

    }
}
