// Stands in for the SDK's repackaged ExoPlayer 2: TrackSelectionArray, which the players only pass along.
package com.mbridge.msdk.playercommon.exoplayer2.trackselection;

/**
 * Empty here, unlike ExoPlayer's TrackSelectionArray, which holds the selections per renderer.
 */
public class TrackSelectionArray {
}
