// Stands in for the SDK's control switches (flag, level, named values) behind MBridgeSdkImpl's setters; it keeps them.
package com.mbridge.msdk.engine.core.control;


public class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private final SdkStatusInfo config = new SdkStatusInfo();

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public SdkStatusInfo getConfig() {
        return config;
    }

    public boolean isReady() {
        return config.flag == 1;
    }

    public void setFlag(int flag) {
        config.flag = flag;
    }

    public void setLevel(int level) {
        config.level = level;
    }

    public void setValue(String key, int value) {
        config.values.put(key, value);
    }
}
