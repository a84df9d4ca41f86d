// Stands in for the SDK's repackaged ExoPlayer 2: DefaultLoadControl, which the players only pass along.
package com.mbridge.msdk.playercommon.exoplayer2;

public class DefaultLoadControl {
}
