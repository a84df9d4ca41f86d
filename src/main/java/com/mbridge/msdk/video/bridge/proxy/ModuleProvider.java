package com.mbridge.msdk.video.bridge.proxy;

import com.mbridge.msdk.video.bridge.ActivityProxy;
import com.mbridge.msdk.video.bridge.JsBtModule;
import com.mbridge.msdk.video.bridge.JsCommon;
import com.mbridge.msdk.video.bridge.JsContainerModule;
import com.mbridge.msdk.video.bridge.JsNotifyProxy;
import com.mbridge.msdk.video.bridge.JsRewardVideoModule;
import com.mbridge.msdk.video.bridge.JsVideoModule;

/**
 * Each getter hands out one bridge module; callers expect a non-null module from every method.
 */
public interface ModuleProvider {

    ActivityProxy getActivityProxy();

    JsRewardVideoModule getIJSRewardVideoV1();

    JsBtModule getJSBTModule();

    JsCommon getJSCommon();

    JsContainerModule getJSContainerModule();

    JsNotifyProxy getJSNotifyProxy();

    JsVideoModule getJSVideoModule();
}
