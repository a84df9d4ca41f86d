// Stands in for the SDK's repackaged ExoPlayer 2: the player factory (OooO is newSimpleInstance's other name).
package com.mbridge.msdk.playercommon.exoplayer2;

import com.mbridge.msdk.playercommon.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    /**
     * Ignores all three arguments, which ExoPlayer builds the player from.
     */
    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }

    public static SimpleExoPlayer OooO(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                                       DefaultLoadControl loadControl) {
        return newSimpleInstance(renderersFactory, trackSelector, loadControl);
    }
}
