/*
 * Opens a package's store listing. It tries the store app's market scheme first and falls back to
 * the web listing when nothing handles it.
 */
package com.fast.vpn.base.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fast.vpn.common.more.share.ShareIntentUtils;

/**
 * Opens the store page of a package: the store app first, the web page second.
 */
public class RatingGuideToast {

    public static void go(Activity activity, String pkg) {
        if (activity == null) {
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // startActivitySafely's boolean result decides whether the web fallback is tried.
        if (!ShareIntentUtils.startActivitySafely(activity, market)) {
            ShareIntentUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
