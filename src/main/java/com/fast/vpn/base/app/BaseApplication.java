package com.fast.vpn.base.app;

import android.app.Application;
import android.content.Context;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.config.AppConfig;

/**
 * The Application: sets up what every screen and service needs before they start.
 */
public class BaseApplication extends Application {
    public static final Companion Companion = new Companion();
    private static BaseApplication instance;

    /** Static access in the form the callers use (BaseApplication.Companion.getInstance()). */
    public static final class Companion {
        private Companion() {
        }

        public BaseApplication getInstance() {
            return instance;
        }

        public Context getAppContext() {
            return instance == null ? null : instance.getApplicationContext();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setAppContext(this);
        PrefsStore.init(this);
        AppInfo.init(AppConfig.VERSION_CODE, AppConfig.VERSION_NAME, getPackageName(), "gp");
    }
}
