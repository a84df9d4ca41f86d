/*
 * Builds the invite link for a share: the Play Store details URL for the running app's package,
 * obtained from the given context.
 */
package com.fast.vpn.common.more.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareLinkBuilder {

    private static final boolean ENABLED = true;
    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static String HOST = "links.example";

    @NonNull
    public static String buildShareLink(@NonNull Context context, @NonNull String shareChannelName) {
        return buildShareLinkWithCampaign(context, shareChannelName, null);
    }

    @NonNull
    public static String buildShareLinkWithCampaign(@NonNull Context context, @NonNull String shareChannelName, @Nullable String campaign) {
        StringBuilder refBuilder = new StringBuilder();
        refBuilder.append(shareChannelName).append(TextUtils.isEmpty(campaign) ? "" : "_" + campaign);

        try {
            // The result is PLAY_STORE_URL_PREFIX followed by getPackageName(), so it is the same
            // for every channel name and campaign.
            return PLAY_STORE_URL_PREFIX + context.getPackageName();
        }catch (Exception e ){
            e.printStackTrace();

            return PLAY_STORE_URL_PREFIX + context.getPackageName();
        }
    }
}
