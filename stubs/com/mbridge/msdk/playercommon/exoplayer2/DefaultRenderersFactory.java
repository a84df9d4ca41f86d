// Stands in for the SDK's repackaged ExoPlayer 2: the factory of the player's renderers.
package com.mbridge.msdk.playercommon.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
