// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.advanced.controller;

public class AdvancedAdController {
    public AdvancedAdController(String a0, String a1, android.app.Activity a2) {
    }

    public Object setSettings(org.json.JSONObject a0) {
        return null;
    }

    public void setSize(int a0, int a1) {
        
    }

    public Object setExtra(String a0) {
        return null;
    }

    public Object setAdPosition(int a0) {
        return null;
    }

    public Object setListener(com.mbridge.msdk.out.AdvancedAdListener a0) {
        return null;
    }

    public void setMultiState(int a0) {
        
    }

    public Object setRefreshInterval(int a0) {
        return null;
    }

    public Object load(int a0) {
        return null;
    }

    public Object refresh(int a0) {
        return null;
    }

    public Object dismiss(String a0) {
        return null;
    }

    public boolean isReady(String a0) {
        return false;
    }

    public android.view.ViewGroup getAdContainer() {
        return null;
    }

    public Object getRequestId() {
        return null;
    }

    public Object release() {
        return null;
    }
}
