package com.telsavio.telsavio.mvvm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.telsavio.telsavio.ad.format.AdObject;

/**
 * View-model hub for house ads that reach the cache: TelsavioAdCache hands each one on after storing
 * it, and observers of cachedAd see the latest (posted, so the call may come from any thread).
 */
public class TimeCreditManager {
    /**
     * Eagerly created single instance shared by the whole process.
     */
    private static final TimeCreditManager instance = new TimeCreditManager();
    public final MutableLiveData<AdObject> cachedAd = new MutableLiveData<>();

    public static TimeCreditManager getInstance() {
        return instance;
    }

    public void onAdCached(Context context, AdObject object, String platformType, int priority) {
        // postValue hands the value to the main thread, so several posts in quick succession may
        // reach observers only as the last one.
        cachedAd.postValue(object);
    }
}
