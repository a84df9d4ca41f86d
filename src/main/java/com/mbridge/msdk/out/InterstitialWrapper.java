/*
 * Wraps an InterstitialController. The constructor creates it, initialises it with the context and
 * parameter map, and sets up the shared TimeCreditManager singleton. Listener, load, show and
 * status calls forward to the controller; show, setListener and load catch and print any exception
 * instead of throwing it.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.core.manager.TimeCreditManager;
import com.mbridge.msdk.interstitial.control.InterstitialController;

import java.util.Map;

public class InterstitialWrapper {

    private InterstitialController controller;

    public InterstitialWrapper(Context context, Map<String, Object> map) {
        if (controller == null) controller = new InterstitialController();
        controller.init(context, map);
        // Only the first non-null context reaches the singleton; later wrappers leave it
        // unchanged.
        if (TimeCreditManager.getInstance().getContext() == null && context != null) {
            TimeCreditManager.getInstance().init(context);
        }
    }

    public String getAdInfo() {
        if (controller != null) return controller.getStatusMessage();
        return "";
    }

    public void show() {
        try {
            controller.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(InterstitialListener listener) {
        try {
            if (controller != null)
                controller.setListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load() {
        try {
            if (controller != null)
                controller.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
