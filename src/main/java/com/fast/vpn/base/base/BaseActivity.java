/*
 * Base of the app's activities. It wraps the base context with the saved locale and keeps
 * CurrentActivity and AppContext's top activity pointed at whichever activity resumed last.
 */
package com.fast.vpn.base.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.vpn.base.app.AppContext;
import com.fast.vpn.base.app.CurrentActivity;
import com.fast.vpn.base.locale.LocaleUtils;

/**
 * Root activity: uses the saved language and records itself as the current activity.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping must happen here, before anything is inflated, so resources resolve in the
        // saved language.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CurrentActivity.setCurrentActivity(this);
        AppContext.setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Clears only while this is still the recorded activity, so a newer one that has already
        // resumed is not wiped out.
        if (CurrentActivity.getCurrentActivity() == this) {
            CurrentActivity.setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
