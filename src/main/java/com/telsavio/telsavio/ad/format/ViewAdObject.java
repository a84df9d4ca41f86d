/*
 * Adds to AdObject the ability to render into a caller's ViewGroup, fixes the show listener type
 * to AdShowListener and exposes the wrapped platform ad.
 */
package com.telsavio.telsavio.ad.format;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdShowListener;

public abstract class ViewAdObject<T> extends AdObject<AdShowListener, T> {
    public abstract void showInView(@NonNull Context context, String viewId, ViewGroup container, AdShowListener listener);

    public abstract void showWithLayout(@NonNull Context context, String viewId, ViewGroup container, @LayoutRes int layoutId, AdShowListener listener);

    /**
     * Returns null until a subclass or setPlatformAd stores the ad.
     */
    public T getPlatformAd() {
        return this.platformAd;
    }
}
