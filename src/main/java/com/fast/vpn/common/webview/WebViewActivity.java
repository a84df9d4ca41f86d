/*
 * Shows one web page inside a toolbar activity. openWebViewActivity packs the URL into the launch
 * intent, and onCreate reads it back, finds the web view and loads the page, in that order. The
 * title is always the privacy-policy string, whatever page is loaded.
 */
package com.fast.vpn.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fast.vpn.base.app.ActivityLauncher;
import com.fast.vpn.common.R;
import com.fast.vpn.common.ui.ToolbarCommonActivity;

public class WebViewActivity extends ToolbarCommonActivity {
    public static final String KEY_URL_BUNDLE = "key_url_bundle";
    public static final String KEY_TITLE_BUNDLE = "key_title_bundle";
    private CustomWebView mWebView;
    private String mOriginalUrl;
    public static final String PRIVACY_POLICY_URL = "https://docs.example/privacy-policy";

    /**
     * mOriginalUrl stays null when the intent has no extras or no URL key; loadUrl then does
     * nothing and the page stays blank.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            try {
                mOriginalUrl = bundle.getString(KEY_URL_BUNDLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initUI() {
        setTitle(R.string.privacy_policy);
        mWebView = findViewById(R.id.wv_common_webview_webview);
    }

    private void loadUrl() {
        // A null or empty URL returns early rather than passing nothing to the web view.
        if (TextUtils.isEmpty(mOriginalUrl)) return;
        try {
            mWebView.loadUrl(mOriginalUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL_BUNDLE, url);
        intent.putExtras(bundle);
        // Only the URL goes into the bundle; the title shown comes from initUI, not from the
        // caller.
        ActivityLauncher.startActivity(activity, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initData and initUI must both run before loadUrl, which needs the URL and the view
        // reference they set.
        initData();
        initUI();
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view releases its resources, and clearing the field stops later code
        // from touching a dead view.
        mWebView.destroy();
        mWebView = null;
    }
}
