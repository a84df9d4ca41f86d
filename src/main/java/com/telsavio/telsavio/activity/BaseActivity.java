/*
 * Base class for the app's activities; it adds only a nested interface with no methods.
 */
package com.telsavio.telsavio.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set through HotSplashHolder by the app.
     */
    public interface HotSplashInjector {
    }
}
