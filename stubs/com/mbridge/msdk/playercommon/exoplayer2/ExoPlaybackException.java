// Stands in for the SDK's repackaged ExoPlayer 2: a playback error of one of three kinds, with its cause.
package com.mbridge.msdk.playercommon.exoplayer2;

public class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    /**
     * ExoPlayer keeps this constructor private.
     */
    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
