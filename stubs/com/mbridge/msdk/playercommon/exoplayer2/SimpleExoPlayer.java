// Stands in for the SDK's repackaged ExoPlayer 2: the player. Plain: it decodes nothing. It keeps what it is told
// (source, play-when-ready, position, repeat mode, volume, speed); a prepared source is ready at once, which the
// listeners hear on the main looper (onPlayerStateChanged with STATE_READY), and stop returns it to idle. The
// duration is unknown (0) and the position moves only by seekTo. Its obfuscated names: OooOOoo/Oooo0o0 add and
// remove a listener, OooOOOO/OooOooo set and get play-when-ready, OoooOoo prepares, Ooooo0o is the position,
// o0000OO0 the volume, OooO0O0 the surface and OooOOOo the video component.
package com.mbridge.msdk.playercommon.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.mbridge.msdk.playercommon.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    /** The video output of the player. */
    public class OooOOOo {
        public void OooOOO(SurfaceHolder holder) {
            surfaceHolder = holder;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource source;
    private int playbackState = Player.STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private int repeatMode;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    public void OooOOoo(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void Oooo0o0(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        position = 0;
        // The player is ready on return, where ExoPlayer first reports STATE_BUFFERING. The posted
        // event is dropped if stop, release or another prepare comes first.
        playbackState = Player.STATE_READY;
        main.post(() -> {
            if (source != mediaSource || playbackState != Player.STATE_READY) return;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
            }
        });
    }

    public void OoooOoo(MediaSource mediaSource) {
        prepare(mediaSource);
    }

    public void OooOOOO(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean OooOooo() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Always 0, even after prepare; ExoPlayer gives the media's duration, or C.TIME_UNSET while it
     * is unknown.
     */
    public long getDuration() {
        return 0;
    }

    public long Ooooo0o() {
        return position;
    }

    /**
     * No listener hears a seek here, unlike ExoPlayer's position discontinuity and seek-processed
     * events.
     */
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void o0000OO0(float volume) {
        setVolume(volume);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters;
    }

    public void OooO0O0(Surface surface) {
        this.surface = surface;
    }

    public OooOOOo OooOOOo() {
        return new OooOOOo();
    }

    public void stop() {
        playbackState = Player.STATE_IDLE;
    }

    public void release() {
        stop();
        source = null;
        listeners.clear();
    }
}
