// Stands in for the SDK's repackaged ExoPlayer 2: the factory of HTTP data sources (a user agent).
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    /**
     * The user agent is dropped, while ExoPlayer's factory sends it with HTTP requests.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
