// Stands in for the SDK's repackaged ExoPlayer 2: the factory of local and network data sources (a user agent).
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    /**
     * Both arguments are ignored, while ExoPlayer's factory builds data sources with them.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
