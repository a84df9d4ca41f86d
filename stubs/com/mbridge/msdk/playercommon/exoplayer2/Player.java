// Stands in for the SDK's repackaged ExoPlayer 2 (not on Maven Central under these names; VideoFeedsPlayer and
// VideoNativePlayer call it): the player's state and repeat constants and its event listener. The listener's events
// have two names each, the plain one (VideoFeedsPlayer) and the obfuscated one (VideoNativePlayer): the player
// calls the plain one, which passes the event on to the obfuscated one unless a listener overrides it.
package com.mbridge.msdk.playercommon.exoplayer2;

import com.mbridge.msdk.playercommon.exoplayer2.source.TrackGroupArray;
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Oooo0OO(timeline, manifest, reason);
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            OooOOo(trackGroups, trackSelections);
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Oooo000(playWhenReady, playbackState);
        }

        default void onPositionDiscontinuity(int reason) {
            OooOoO0(reason);
        }

        default void onSeekProcessed() {
            OooOoO();
        }

        default void onPlayerError(ExoPlaybackException error) {
            OooOOo0(error);
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            OooO0OO(playbackParameters);
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        /** Loading started or stopped. */
        default void OooO0Oo(boolean isLoading) {
        }

        /** Shuffle mode switched. */
        default void OooOOOo(boolean shuffleModeEnabled) {
        }

        default void Oooo0OO(Timeline timeline, Object manifest, int reason) {
        }

        default void OooOOo(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void Oooo000(boolean playWhenReady, int playbackState) {
        }

        default void OooOoO0(int reason) {
        }

        default void OooOoO() {
        }

        default void OooOOo0(ExoPlaybackException error) {
        }

        default void OooO0OO(PlaybackParameters playbackParameters) {
        }
    }
}
