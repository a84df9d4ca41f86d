/*
 * Declares the getters through which the bridge obtains each of its seven modules;
 * DefaultModuleProvider answers them with lazily created defaults, and ViewModuleProvider swaps in
 * view-backed versions when it holds the views they need.
 */
package com.mbridge.msdk.video.bridge.proxy;

import com.mbridge.msdk.video.controller.ActivityProxy;
import com.mbridge.msdk.video.controller.JsBtModule;
import com.mbridge.msdk.video.controller.JsCommon;
import com.mbridge.msdk.video.controller.JsContainerModule;
import com.mbridge.msdk.video.controller.JsNotifyProxy;
import com.mbridge.msdk.video.controller.JsRewardVideoModule;
import com.mbridge.msdk.video.bridge.JsVideoModule;

public interface ModuleProvider {

    ActivityProxy getActivityProxy();

    JsRewardVideoModule getIJSRewardVideoV1();

    JsBtModule getJSBTModule();

    JsCommon getJSCommon();

    JsContainerModule getJSContainerModule();

    JsNotifyProxy getJSNotifyProxy();

    JsVideoModule getJSVideoModule();
}
