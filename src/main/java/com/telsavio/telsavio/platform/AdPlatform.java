/*
 * Abstract base for one configured ad source: it holds the settings a mediation layer assigns
 * through setters (platform id, weight, unit id, delays, cache type) and exposes them through
 * getters. All three public load entry points funnel into the abstract doLoad, which each subclass
 * implements for its ad network.
 */
package com.telsavio.telsavio.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdRequestListener;

public abstract class AdPlatform<T extends AdObject> {

    /**
     * Carried through to each loaded ad object by subclasses; this class never reads it itself.
     */
    private double showDelay;
    protected String platformType;
    protected String unitId;
    protected int platformId;
    protected int weight;
    protected long cacheTime;
    /**
     * Stored as given and converted only by getLoadDelayMillis, so the setter expects whole
     * seconds.
     */
    private int loadDelay;
    private int cacheType;

    public double getShowDelay() {
        return showDelay;
    }

    public void load(@NonNull Context context, AdLoadListener2 loadListener){
        // Same as loadSimple: both pass an empty scenes string, so subclasses see "" rather than
        // null when no scene is supplied.
        doLoad(context,loadListener, "");
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getWeight(){
        return weight;
    }

    public int getLoadDelayMillis(){
        // Converts the stored seconds to milliseconds, for example a load delay of 3 gives 3000.
        return loadDelay * 1000;
    }
    public int getCacheType(){
        return cacheType;
    }

    public void loadSimple(@NonNull Context context,AdLoadListener2 loadListener){
        doLoad(context,loadListener, "");
    }

    public void loadWithScenes(@NonNull Context context,AdLoadListener2 loadListener,String adScenes){
        doLoad(context,loadListener,adScenes);
    }
    /**
     * Subclasses must start the network request here and report back through loadListener.
     */
    public abstract void doLoad(@NonNull Context context,AdLoadListener2 loadListener,String adScenes);

    /**
     * No-op in the base, so platforms that do not override it silently drop the listener.
     */
    public void setRequestListener(AdRequestListener requestListener) {

    }

    /**
     * Subclasses can return the protected platformType and unitId fields, which stay null until
     * the setters run.
     */
    public abstract String getPlatformType();

    public abstract String getUnitId();

    public void setPlatformId(int adPlatformId) {
        this.platformId=adPlatformId;
    }

    public void setWeight(int adPlatformWeight) {
        weight=adPlatformWeight;
    }


    public void setPlatformType(String adPlatformType) {
        this.platformType=adPlatformType;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setLoadDelay(int loadAdDelayTime) {
        this.loadDelay=loadAdDelayTime;
    }

    public void setCacheType(int platformCacheType) {
        this.cacheType=platformCacheType;
    }

    public void setShowDelay(double showDelayTime) {
        showDelay = showDelayTime;
    }
}
