// Stands in for an SDK internal: the SDK's opening of a clicked url, in its own in-app browser or in the device's
// browser. Without the SDK's browser screen, both open the url with an ACTION_VIEW intent.
package com.mbridge.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlHandler {
    public static void openInApp(Context context, String url) {
        openInBrowser(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
