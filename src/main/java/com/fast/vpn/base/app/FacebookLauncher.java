package com.fast.vpn.base.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fast.vpn.common.more.share.ShareIntentUtils;

public class FacebookLauncher {

    public static void openFacebookPage(Activity activity, String fbPageId, String fbPage) {
        if (activity != null && !TextUtils.isEmpty(fbPageId) && !TextUtils.isEmpty(fbPage)) {
            Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbPageId + "/"));
            // NEW_TASK is set on both intents, so either target opens in its own task.
            facebookAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!ShareIntentUtils.startActivitySafely(activity, facebookAppIntent)) {
                Intent facebookBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbPage));
                facebookBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShareIntentUtils.startActivitySafely(activity, facebookBrowserIntent);
            }
        }
    }
}
