/*
 * Supplies one instance of each bridge module, creating a default implementation the first time
 * its getter is called and returning that cached instance afterwards. The instances live in
 * protected fields that subclasses read and write. Whatever is stored first, by a getter here or
 * by a subclass, is what later calls return.
 */
package com.mbridge.msdk.video.bridge.proxy;

import com.mbridge.msdk.video.controller.ActivityProxy;
import com.mbridge.msdk.video.controller.JsBtModule;
import com.mbridge.msdk.video.controller.JsCommon;
import com.mbridge.msdk.video.controller.JsContainerModule;
import com.mbridge.msdk.video.controller.JsNotifyProxy;
import com.mbridge.msdk.video.controller.JsRewardVideoModule;
import com.mbridge.msdk.video.bridge.JsVideoModule;
import com.mbridge.msdk.video.bridge.impl.DefaultActivityProxy;
import com.mbridge.msdk.video.bridge.impl.DefaultBtModule;
import com.mbridge.msdk.video.bridge.impl.DefaultContainerModule;
import com.mbridge.msdk.video.controller.impl.DefaultJsCommon;
import com.mbridge.msdk.video.bridge.impl.DefaultJsNotifyProxy;
import com.mbridge.msdk.video.bridge.impl.DefaultRewardVideoModule;
import com.mbridge.msdk.video.bridge.impl.DefaultVideoModule;

public class DefaultModuleProvider implements ModuleProvider {

    /**
     * Shared with subclasses: if a subclass getter falls back to the method here, the default
     * stored then stays cached, and the subclass's own null check will later find it non-null and
     * return that default.
     */
    protected ActivityProxy activityProxy;
    protected JsRewardVideoModule rewardVideoModule;
    protected JsBtModule btModule;
    protected JsCommon jsCommon;
    protected JsContainerModule containerModule;
    protected JsNotifyProxy notifyProxy;
    protected JsVideoModule videoModule;

    @Override
    public ActivityProxy getActivityProxy() {
        if (activityProxy == null) {
            activityProxy = new DefaultActivityProxy();
        }
        return activityProxy;
    }

    @Override
    public JsRewardVideoModule getIJSRewardVideoV1() {
        if (rewardVideoModule == null) {
            rewardVideoModule = new DefaultRewardVideoModule();
        }
        return rewardVideoModule;
    }

    @Override
    public JsBtModule getJSBTModule() {
        if (btModule == null) {
            btModule = new DefaultBtModule();
        }
        return btModule;
    }

    /**
     * Returns without building a DefaultJsCommon when a subclass has already stored a module in
     * jsCommon, as ViewModuleProvider does through setJsCommonModule.
     */
    @Override
    public JsCommon getJSCommon() {
        if (jsCommon == null) {
            jsCommon = new DefaultJsCommon();
        }
        return jsCommon;
    }

    @Override
    public JsContainerModule getJSContainerModule() {
        if (containerModule == null) {
            containerModule = new DefaultContainerModule();
        }
        return containerModule;
    }

    @Override
    public JsNotifyProxy getJSNotifyProxy() {
        if (notifyProxy == null) {
            notifyProxy = new DefaultJsNotifyProxy();
        }
        return notifyProxy;
    }

    @Override
    public JsVideoModule getJSVideoModule() {
        if (videoModule == null) {
            videoModule = new DefaultVideoModule();
        }
        return videoModule;
    }
}
