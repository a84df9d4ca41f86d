// Stands in for the SDK's repackaged ExoPlayer 2: ExtractorMediaSource under its obfuscated name; OooO0o is its
// factory (from an HTTP or a local data source factory) and OooO0O0 makes the source of a URI.
package com.mbridge.msdk.playercommon.exoplayer2.source;

import android.net.Uri;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultDataSourceFactory;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class o000oOoO extends ExtractorMediaSource {
    public o000oOoO(Uri uri) {
        super(uri);
    }

    public static class OooO0o {
        /**
         * Both constructors drop their data source factory, which ExoPlayer's factory reads the
         * media through.
         */
        public OooO0o(DefaultHttpDataSourceFactory dataSourceFactory) {
        }

        public OooO0o(DefaultDataSourceFactory dataSourceFactory) {
        }

        public o000oOoO OooO0O0(Uri uri) {
            return new o000oOoO(uri);
        }
    }
}
