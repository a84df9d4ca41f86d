// Stands in for an SDK internal: the H5 bridge's default module of the SDK's BT container. Plain: it does nothing.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.controller.JsBtModule;

public class DefaultBtModule implements JsBtModule {
    @Override
    public void reactDeveloper(Object message, String script) {
    }

    @Override
    public void handlerH5Exception(int code, String message) {
    }

    @Override
    public void click(int type, String data) {
    }
}
