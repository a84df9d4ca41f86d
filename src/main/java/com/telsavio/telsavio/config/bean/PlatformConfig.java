/*
 * Describes one ad platform entry: a name, a numeric id, a weight, a unit string, a load delay, a
 * show delay and a cache type. It is filled either by Gson from JSON or by one of the
 * constructors. Each constructor calls the setters in turn and leaves every other field at its
 * default. The getters at the end return the same values under the names that the caches and
 * platforms use.
 */
package com.telsavio.telsavio.config.bean;

import com.telsavio.telsavio.ad.config.AdCodes;
import com.google.gson.annotations.SerializedName;

public class PlatformConfig {
    @SerializedName("name")
    private String name = null;
    @SerializedName("id")
    private int id = 0;
    @SerializedName("weight")
    private int weight = 0;
    @SerializedName("unit")
    private String unit = null;
    @SerializedName("loadDelaySec")
    private int loadDelaySec = 0;
    /**
     * The JSON key "showDelayMin" fills showDelayMinute, a double, so fractional values such as
     * 0.5 load as they are.
     */
    @SerializedName("showDelayMin")
    private double showDelayMinute = 0;
    @SerializedName("platform_cache_type")
    private int platformCacheType = AdCodes.CACHE_TYPE_DEFAULT;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A 0 from JSON or from setPlatformCacheType(0) reads back as CACHE_TYPE_DEFAULT. Unlike the
     * count getters in AdCloudConfigBean, the field itself keeps 0.
     */
    public int getPlatformCacheType() {
        if (platformCacheType == 0) {
            return AdCodes.CACHE_TYPE_DEFAULT;
        }
        return platformCacheType;
    }

    public int getId() {
        return id;
    }

    public int getLoadDelaySec() {
        return loadDelaySec;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public double getShowDelayMinute() {
        return showDelayMinute;
    }

    public int getWeight() {
        return weight;
    }

    public void setPlatformCacheType(int adPlatformCacheType) {
        this.platformCacheType = adPlatformCacheType;
    }

    // loadDelaySec
    public void setLoadDelaySec(int loadDelayTime) {
        this.loadDelaySec = loadDelayTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDelayMinute(double showDelayMinute) {
        this.showDelayMinute = showDelayMinute;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public PlatformConfig() {
    }

    /**
     * Leaves loadDelaySec and showDelayMinute at 0 and the cache type at its default.
     */
    public PlatformConfig(String name, int id, int weight, String unit) {
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
    }


    public PlatformConfig(String name, int id, int weight, String unit, int loadDelaySec) {
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelaySec);
    }

    public PlatformConfig(String name, int id, int weight, String unit, int loadDelaySec, double showDelayMinute) {
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelaySec);
        setShowDelayMinute(showDelayMinute);
    }

    /**
     * This overload differs from the previous one only in the type of its last parameter. An int
     * sixth argument such as 2 picks this cache-type version, while 2.0 picks the show-delay
     * version.
     */
    public PlatformConfig(String name, int id, int weight, String unit, int loadDelaySec, int platformCacheType) {
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelaySec);
        setPlatformCacheType(platformCacheType);
    }

    // Names the caches and platforms read.
    public int getPlatformId() {
        return getId();
    }

    public String getUnitId() {
        return getUnit();
    }

    /**
     * The platform type is the name field.
     */
    public String getPlatformType() {
        return getName();
    }

    public int getLoadDelay() {
        return getLoadDelaySec();
    }

    public double getShowDelay() {
        return getShowDelayMinute();
    }

    /**
     * Goes through the zero guard in getPlatformCacheType.
     */
    public int getCacheType() {
        return getPlatformCacheType();
    }
}
