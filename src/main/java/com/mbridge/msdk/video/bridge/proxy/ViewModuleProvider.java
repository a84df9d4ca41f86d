/*
 * Extends the default provider so each getter returns a module backed by the supplied Activity,
 * WebView, video, container or BT views when the references that module needs are non-null, and
 * otherwise defers to the parent's default. The constructor chosen decides which references exist,
 * and so which modules become view-backed; nothing else sets them. Because results are cached in
 * the parent's shared fields, the first answer for a module, view-backed or default, is the one
 * every later call returns. getJSCommon differs by reapplying the activity, unit id and tracking
 * listener to the cached module on every call.
 */
package com.mbridge.msdk.video.bridge.proxy;

import android.app.Activity;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.video.controller.ActivityProxy;
import com.mbridge.msdk.video.controller.JsBtModule;
import com.mbridge.msdk.video.controller.JsCommon;
import com.mbridge.msdk.video.controller.JsContainerModule;
import com.mbridge.msdk.video.controller.JsNotifyProxy;
import com.mbridge.msdk.video.controller.JsRewardVideoModule;
import com.mbridge.msdk.video.bridge.JsVideoModule;
import com.mbridge.msdk.video.bridge.impl.BtJsModule;
import com.mbridge.msdk.video.bridge.impl.ContainerJsModule;
import com.mbridge.msdk.video.controller.impl.JsCommonImpl;
import com.mbridge.msdk.video.bridge.impl.RewardVideoJsModule;
import com.mbridge.msdk.video.bridge.impl.VideoViewJsModule;
import com.mbridge.msdk.video.bridge.impl.WebViewActivityProxy;
import com.mbridge.msdk.video.bridge.impl.WebViewNotifyProxy;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.video.module.MBridgeVideoView;

public final class ViewModuleProvider extends DefaultModuleProvider {
    private Activity activity;
    private WebView webView;
    private MBridgeVideoView videoView;
    private MBridgeContainerView containerView;
    private MBridgeBTContainer btContainer;
    private CampaignEx campaign;
    private String unitId;
    private JsCommon.TrackingListener listener;

    /**
     * With activity, BT container and WebView set, the BT module, activity proxy and notify proxy
     * are view-backed; the reward, JsCommon, container and video modules fall back to defaults
     * because their other references stay null.
     */
    public ViewModuleProvider(Activity activity, MBridgeBTContainer container, WebView webView) {
        this.activity = activity;
        this.btContainer = container;
        this.webView = webView;
    }


    /**
     * Only the activity is set, and every getter also needs some other reference, so all seven
     * modules come from the defaults.
     */
    public ViewModuleProvider(Activity activity) {
        this.activity = activity;
    }


    /**
     * Reads the unit id from videoView at once, so videoView must be non-null here; this is the
     * only constructor that sets campaign and listener, both of which getJSCommon uses.
     */
    public ViewModuleProvider(Activity activity, WebView webView, MBridgeVideoView videoView, MBridgeContainerView containerView, CampaignEx campaign, JsCommon.TrackingListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.videoView = videoView;
        this.containerView = containerView;
        this.campaign = campaign;
        this.listener = listener;
        this.unitId = videoView.getUnitId();
    }

    /**
     * Replaces any cached JsCommon; getJSCommon configures it only when activity and campaign are
     * non-null, and otherwise the parent getter returns it as stored.
     */
    public final void setJsCommonModule(JsCommonImpl moduleProvider) {
        this.jsCommon = moduleProvider;
    }

    @Override
    public final ActivityProxy getActivityProxy() {
        if (this.webView == null) {
            return super.getActivityProxy();
        }
        if (this.activityProxy == null) {
            this.activityProxy = new WebViewActivityProxy(this.webView);
        }

        return this.activityProxy;
    }


    @Override
    public final JsRewardVideoModule getIJSRewardVideoV1() {
        if (this.containerView == null || this.activity == null) {
            return super.getIJSRewardVideoV1();
        }
        if (this.rewardVideoModule == null) {
            this.rewardVideoModule = new RewardVideoJsModule(this.activity, this.containerView);
        }

        return this.rewardVideoModule;
    }


    @Override
    public final JsBtModule getJSBTModule() {
        if (this.activity == null || this.btContainer == null) {
            return super.getJSBTModule();
        }

        if (this.btModule == null) {
            this.btModule = new BtJsModule(this.activity, this.btContainer);
        }
        return this.btModule;
    }


    @Override
    public final JsCommon getJSCommon() {
        if (this.activity == null || this.campaign == null) {
            return super.getJSCommon();
        }
        if (this.jsCommon == null) {
            this.jsCommon = new JsCommonImpl(this.activity, this.campaign);
        }
        // These run on each call, not just after creation, so a module injected through
        // setJsCommonModule also gets this provider's activity, unit id and listener.
        this.jsCommon.setActivity(this.activity);
        this.jsCommon.setUnitId(this.unitId);
        this.jsCommon.setTrackingListener(this.listener);
        return this.jsCommon;
    }


    @Override
    public final JsContainerModule getJSContainerModule() {
        if (this.containerView == null) {
            return super.getJSContainerModule();
        }
        if (this.containerModule == null) {
            this.containerModule = new ContainerJsModule(this.containerView);
        }

        return this.containerModule;
    }


    @Override
    public final JsNotifyProxy getJSNotifyProxy() {
        if (this.webView == null) {
            return super.getJSNotifyProxy();
        }
        if (this.notifyProxy == null) {
            this.notifyProxy = new WebViewNotifyProxy(this.webView);
        }

        return this.notifyProxy;
    }


    @Override
    public final JsVideoModule getJSVideoModule() {
        if (this.videoView == null) {
            return super.getJSVideoModule();
        }
        if (this.videoModule == null) {
            this.videoModule = new VideoViewJsModule(this.videoView);
        }

        return this.videoModule;
    }
}
