// Stands in for the SDK's repackaged ExoPlayer 2: a media source, here just the URI it plays.
package com.mbridge.msdk.playercommon.exoplayer2.source;

import android.net.Uri;

/**
 * A class that only keeps the URI, whereas ExoPlayer's MediaSource is an interface that loads
 * media.
 */
public class MediaSource {
    public final Uri uri;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }
}
