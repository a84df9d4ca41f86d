// Stands in for the SDK's repackaged ExoPlayer 2: TrackGroupArray, which the players only pass along.
package com.mbridge.msdk.playercommon.exoplayer2.source;

/**
 * Empty here, unlike ExoPlayer's TrackGroupArray, which holds track groups.
 */
public class TrackGroupArray {
}
