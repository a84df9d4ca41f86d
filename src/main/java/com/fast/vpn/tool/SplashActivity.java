/*
 * Runs as the splash screen. It starts app setup, login, cloud config and server refreshes before
 * its own super.onCreate, then shows rotating loading messages. Outside debug it opens the home
 * screen after 5 s, while a self-rescheduling chain swaps the text every 1.5 s. In debug it opens
 * the home screen at once and shows no messages.
 */
package com.fast.vpn.tool;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import com.fast.vpn.HomeActivity;
import com.fast.vpn.base.app.DebugConfig;
import com.fast.vpn.R;
import com.fast.vpn.base.app.ActivityLauncher;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.AppInitializer;
import com.fast.vpn.common.events.SplashReporter;
import com.fast.vpn.common.attribution.AppOpenTracker;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.cloud.CloudConfigManager;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.ui.CommonActivity;

public class SplashActivity extends CommonActivity {

    public static final long SPLASH_WAIT_TIME_IN_MS = 5000;

    private TextSwitcher mTvSwLoadingInfo;
    /**
     * Index into mSplashLoadingInfo of the shown message; switchServerInfo advances it.
     */
    private int mTvLoadingIndex = 0;
    private String[] mSplashLoadingInfo = null;

    private void selectActivity() {
        if (DebugConfig.isDebug()) {
            switchPage();
        } else {
            // This post is not removed anywhere in this class, so the launch fires 5 s later even
            // if the user has left the splash.
            new Handler().postDelayed(() -> {
                switchPage();
            }, SPLASH_WAIT_TIME_IN_MS);
            // Shows message 0 right away; each update schedules the next one itself.
            updateTvInfo();
        }
    }

    private void switchPage() {
        // Both branches open HomeActivity. The flag defaults to true when absent and is set to
        // false on the first pass.
        if (PrefsStore.getBoolean("sp_key_common_show_welcome_activity", true)) {
            PrefsStore.putUnencrypted("sp_key_common_show_welcome_activity", false);
            ActivityLauncher.launch(this, HomeActivity.class);
        } else {
            ActivityLauncher.launch(this, HomeActivity.class);
        }
        // Finishing keeps the splash off the back stack.
        finish();
    }

    /**
     * Each call schedules one step. With three messages, indices 0, 1 and 2 show at 0, 1.5 and 3
     * s; the index then reaches 3 and the chain ends before the 5 s launch.
     */
    private void switchServerInfo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLoadingIndex++;
                if (mTvLoadingIndex >= mSplashLoadingInfo.length) {
                    return;
                }
                updateTvInfo();
            }
        }, 1500L);
    }

    /**
     * A missing switcher or an out-of-range index throws here and the error is printed. The chain
     * then ends because switchServerInfo is not reached.
     */
    private void updateTvInfo() {
        try {
            mTvSwLoadingInfo.setText(mSplashLoadingInfo[mTvLoadingIndex]);
            switchServerInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These calls run before super.onCreate, so the startup work is already started when the
        // base activity initialises.
        AppInitializer.initApplication(getApplication());
        AppOpenTracker.onAppOpen(getApplicationContext());
        AuthManager.getInstance().login(getApplicationContext(), null);
        CloudConfigManager2.getInstance().fetchConfig(getApplicationContext());
        CloudConfigStore.refreshServers(getApplicationContext(), true, null);
        CloudConfigManager.getInstance().refresh(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        SplashReporter.reportSplashShown(getApplicationContext());
        try {
            mTvSwLoadingInfo = (TextSwitcher) findViewById(R.id.tv_sw_loading_info);
            // The factory builds each TextView the switcher swaps between: 20 dip white text,
            // top-aligned and centered horizontally.
            mTvSwLoadingInfo.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView tv = new TextView(getApplicationContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    return tv;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Must be filled before selectActivity, which reads it through updateTvInfo.
        mSplashLoadingInfo = new String[]{
                getApplicationContext().getString(R.string.splash_loading_msg_1),
                getApplicationContext().getString(R.string.splash_loading_msg_2),
                getApplicationContext().getString(R.string.splash_loading_msg_3)
        };

        selectActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
