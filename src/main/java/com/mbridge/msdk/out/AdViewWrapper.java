/*
 * Public facade over one AdvancedAdController, built in the constructor from unit id, placement id
 * and activity. Every setter and action forwards to it. Queries return false, null or an empty
 * string when no controller is held.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.advanced.controller.AdvancedAdController;

import org.json.JSONObject;

public class AdViewWrapper {

    private AdvancedAdController adView;

    public AdViewWrapper(Activity activity, String unitId, String placementId) {
        adView = new AdvancedAdController(unitId, placementId, activity);
    }

    public void setSettings(JSONObject settings) {
        if (adView != null) adView.setSettings(settings);
    }

    /**
     * The controller receives the arguments in swapped order: adType first, then sizeType.
     */
    public void setSize(int sizeType, int adType) {
        adView.setSize(adType, sizeType);
    }

    public void setExtra(String extra) {
        if (adView != null) adView.setExtra(extra);
    }

    public void setAdPosition(int adPosition) {
        if (adView != null) adView.setAdPosition(adPosition);
    }

    public void setListener(AdvancedAdListener listener) {
        if (adView != null) adView.setListener(listener);
    }

    /**
     * Maps the enum to the controller's integer: negative gives 0, positive gives 1, any other
     * constant leaves -1. A null state throws NullPointerException at the switch.
     */
    public void setMultiState(MBMultiStateEnum state) {
        int realState = -1;
        switch (state) {
            case negative:
                realState = 0;
                break;
            case positive:
                realState = 1;
                break;
        }
        adView.setMultiState(realState);
    }

    public void setRefreshInterval(int refreshInterval) {
        if (adView != null) adView.setRefreshInterval(refreshInterval);
    }

    public void load() {
        if (adView != null) adView.load(3);
    }

    public void refresh() {
        if (adView != null) adView.refresh(3);
    }

    public void dismiss() {
        if (adView != null) adView.dismiss("");
    }

    /**
     * Same as isReadyFor with an empty extra.
     */
    public boolean isReady() {
        return isReadyFor("");
    }

    public boolean isReadyFor(String extra) {
        if (adView != null) return adView.isReady(extra);
        return false;
    }

    /**
     * Hosts place this container in their layout; null only when no controller is held.
     */
    public ViewGroup getAdView() {
        if (adView != null) return adView.getAdContainer();
        return null;
    }

    public String getRequestId() {
        if (adView != null) return adView.getRequestId();
        return "";
    }

    public void release() {
        if (adView != null) adView.release();
    }


}
