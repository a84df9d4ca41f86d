// Stands in for the SDK's settings updater (it fetches the settings from the SDK servers; there are none here).
package com.mbridge.msdk.engine.support.setup.setting;

public class SettingUpdater {
    private static final SettingUpdater INSTANCE = new SettingUpdater();

    public static SettingUpdater getInstance() {
        return INSTANCE;
    }

    public void updateFromSetting() {
    }
}
