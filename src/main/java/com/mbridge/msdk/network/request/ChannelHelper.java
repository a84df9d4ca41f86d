/*
 * Derives a numeric channel id from an encoded key and keeps it in a static field that getChannel
 * returns, starting as the empty string. loadChannel decodes the key with StringCodec, requires
 * the decoded text to start with the fixed prefix and end with the fixed suffix, and takes the
 * positive integer between them through parseChannelId.
 */
package com.mbridge.msdk.network.request;

import android.os.Handler;
import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.tools.StringCodec;

public class ChannelHelper {
    private static final String CHANNEL_PREFIX = "mv_channel_";
    private static final String CHANNEL_SUFFIX = "_mv_end";
    private static String channel = "";


    public static String getChannel() {
        return channel;
    }


    private static void loadChannel(String pubKey) {
        // An empty key leaves the current channel untouched; only a non-empty key can set or clear
        // it.
        if (!TextUtils.isEmpty(pubKey)) {
            String decrypt = null;
            try {
                // A decode failure is only logged, so decrypt stays null and the check below
                // treats it as invalid.
                decrypt = StringCodec.decode(pubKey);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Integer channelId = null;
            // Because || short-circuits, parseChannelId runs only after the prefix and suffix
            // checks pass.
            if (TextUtils.isEmpty(decrypt) || !decrypt.startsWith(CHANNEL_PREFIX) || !decrypt.endsWith(CHANNEL_SUFFIX) || (channelId = parseChannelId(decrypt)) == null) {
                if (SdkConfig.DEBUG) {
                    // In debug builds an invalid key schedules process termination and also throws
                    // at once; other builds reset the channel to empty.
                    killApp();
                    throw new RuntimeException("please don't update this value");
                } else {
                    channel = "";
                }

            } else {
                channel = String.valueOf(channelId);
            }
        }


    }

    /**
     * Parse channel number.
     */
    private static Integer parseChannelId(String channel) {
        if (channel != null) {
            int start = channel.indexOf(CHANNEL_PREFIX);
            int end = channel.indexOf(CHANNEL_SUFFIX);
            // end <= start rejects text where the suffix comes before the prefix.
            if (start == -1 || end == -1 || end <= start) {
                return null;
            }
            // Example: mv_channel_42_mv_end gives the substring 42, which parses to 42.
            String subChannel = channel.substring(start + CHANNEL_PREFIX.length(), end);
            Integer subChannelId;
            try {
                subChannelId = Integer.valueOf(subChannel);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            // Zero and negative ids return null, so any id returned is positive.
            if (subChannelId > 0) {
                return subChannelId;
            }
        }
        return null;

    }


    private static void killApp() {
        // new Handler() binds to the calling thread's Looper, so the caller needs a Looper thread;
        // the kill runs there 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }, 500);
    }
}
