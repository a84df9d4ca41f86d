// Stands in for the SDK's repackaged ExoPlayer 2: the playback parameters (OooO0O0 is the speed).
package com.mbridge.msdk.playercommon.exoplayer2;

public class PlaybackParameters {
    public final float OooO0O0;

    /**
     * ExoPlayer rejects a speed of zero or less, but this stub keeps any value.
     */
    public PlaybackParameters(float speed) {
        this.OooO0O0 = speed;
    }
}
