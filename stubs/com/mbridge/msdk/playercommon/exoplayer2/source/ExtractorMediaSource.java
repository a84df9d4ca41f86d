// Stands in for the SDK's repackaged ExoPlayer 2: the media source of a plain media file, made by its Factory.
package com.mbridge.msdk.playercommon.exoplayer2.source;

import android.net.Uri;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource extends MediaSource {
    public ExtractorMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {
        /**
         * The data source factory is dropped here, while ExoPlayer's factory reads the media
         * through it.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
