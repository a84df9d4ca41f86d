/*
 * Displays a native ad that was parked in static fields of NativeAdObject before start was called.
 * onCreate copies the ad, its NativeAdObject and the show listener, then calls clearPending, so
 * each pending ad is picked up once. The view is built by AdImageUtils in the app-install,
 * media-first form, with a close button in the top end corner. onAdShown fires after the content
 * is set, and onAdClosed fires from onDestroy.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.ad.format.NativeAdObject;
import com.telsavio.telsavio.ad.ui.AdImageUtils;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * Shows the pending native ad of NativeAdObject full screen; reports shown on start and closed on leave.
 */
public class NativeAdActivity extends AppCompatActivity {
    private AdShowListener listener;
    private String adCacheId;
    private String platformType;
    private String adUnitId;

    /**
     * When called without an Activity, for example with the application context, startActivity
     * needs FLAG_ACTIVITY_NEW_TASK or Android refuses the start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NativeAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three statics are copied before clearPending runs, so the values this screen uses do
        // not depend on what that call leaves behind.
        NativeAd nativeAd = NativeAdObject.nativeAd;
        NativeAdObject ad = NativeAdObject.current;
        listener = NativeAdObject.showListener;
        NativeAdObject.clearPending();
        // With nothing pending, the screen closes at once and no shown event is sent.
        if (nativeAd == null || ad == null) {
            finish();
            return;
        }
        adCacheId = ad.getAdCacheId();
        platformType = ad.getPlatformType();
        adUnitId = ad.getAdUnitId();
        AdImageUtils utils = new AdImageUtils();
        // true forces the media-first layout whatever the ad contains; useAltLayout is not
        // consulted.
        NativeAdView adView = utils.createAppAdView(this, true);
        utils.bindAppAdView(nativeAd, adView, true);
        FrameLayout root = new FrameLayout(this);
        root.addView(adView);
        Button close = new Button(this);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        setContentView(root);
        // This is sent only after setContentView, so the ad is already on screen when listeners
        // hear of it.
        if (listener != null) {
            listener.onAdShown(adCacheId, platformType, adUnitId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClosed(adCacheId, platformType, adUnitId);
            listener = null;
        }
    }
}
