// Stands in for the SDK's interstitial activity (it shows the ad in a web view). The stand-in shows nothing: started
// by InterstitialController with the unit id, it answers shown through the unit's callback, then closes, and its
// end answers dismissed.
package com.mbridge.msdk.interstitial.view;

import android.app.Activity;
import android.os.Bundle;

import com.mbridge.msdk.interstitial.control.InterstitialController;

public class MBInterstitialActivity extends Activity {
    public String mUnitId;
    public boolean mShowCalled;
    private InterstitialController.ShowCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnitId = getIntent().getStringExtra("unitId");
        callback = mUnitId == null ? null : InterstitialController.activityCallbacks.get(mUnitId);
        prepareShow();
        startShow();
        closeAd();
    }

    public void prepareShow() {
    }

    public void startShow() {
        mShowCalled = true;
        if (callback != null) callback.onShown();
    }

    public void closeAd() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) callback.onDismiss();
    }
}
