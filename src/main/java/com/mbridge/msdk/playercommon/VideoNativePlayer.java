/*
 * Plays a single video URL through a SimpleExoPlayer and turns player events into PlayerListener
 * callbacks. init stores the view, repeat flag and fallback URL; playFrom or playWithSurface then
 * sets the URL and calls prepare, which rebuilds the player, attaches a media source and registers
 * this object for events. Oooo000 reacts to buffering, ready and ended states by toggling the
 * view, arming a timeout and starting two handler-driven progress tickers. Every callback is
 * posted to a main-looper Handler and delivered to both the primary and the extra listener. Flags
 * such as active, playing, buffering and ended are written both by player callbacks and by the
 * public controls, so several controls check active and isPlaying before acting.
 */
package com.mbridge.msdk.playercommon;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.same.report.EventReporter;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.playercommon.exoplayer2.DefaultLoadControl;
import com.mbridge.msdk.playercommon.exoplayer2.DefaultRenderersFactory;
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlaybackException;
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlayerFactory;
import com.mbridge.msdk.playercommon.exoplayer2.PlaybackParameters;
import com.mbridge.msdk.playercommon.exoplayer2.Player;
import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer;
import com.mbridge.msdk.playercommon.exoplayer2.Timeline;
import com.mbridge.msdk.playercommon.exoplayer2.source.MediaSource;
import com.mbridge.msdk.playercommon.exoplayer2.source.TrackGroupArray;
import com.mbridge.msdk.playercommon.exoplayer2.source.o000oOoO;
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.DefaultTrackSelector;
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.TrackSelectionArray;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultDataSourceFactory;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered on each new player in prepare; release passes this same object to Oooo0o0 before
 * releasing the player.
 */
public class VideoNativePlayer implements Player.EventListener {
    public static final String TAG = "VideoNativePlayer";

    /** Default interval for progress polling, in milliseconds. */
    public static final int PROGRESS_INTERVAL_MS = 100 ;
    /**
     * Delay the slower ticker reschedules itself with, so it runs about once per second while
     * playing.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Null until prepare builds it and again after release; most controls guard on null before
     * touching it.
     */
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    /**
     * Set VISIBLE while preparing or buffering and GONE when ready, paused, stopped, reset or on
     * error; it is only changed from Runnables posted to mainHandler.
     */
    private View view;
    /**
     * Remembered by playWithSurface or setSurface and passed to the player in prepare once the new
     * player is built.
     */
    private Surface surface;

    /**
     * Each dispatch method calls this listener and extraListener; either may be null and is then
     * skipped.
     */
    private PlayerListener listener;
    private PlayerListener extraListener;
    private String url;
    /**
     * Filled only by init and used by prepare as a one-time retry URL when a non-network URL
     * fails.
     */
    private String backupUrl;
    /**
     * Milliseconds, refreshed by both tickers from the player, set to the seek target by playFrom
     * and zeroed by reset.
     */
    private long position;
    /**
     * Set true by reset and cleared again by every progress tick that runs while playing.
     */
    private boolean ended = false;
    /**
     * In the idle state an error is reported only if this is set, so an idle player that never
     * started stays silent.
     */
    private boolean playing = false;
    /**
     * Becomes true only in start with autoPlay on; playFrom and playWithSurface clear it, and it
     * gates pause, stopPlayback, seekTo, setSurface and the timeout.
     */
    private boolean active = false;
    /**
     * Only ever cleared, by the first progress tick, so onDurationReady is sent once per instance.
     */
    private boolean durationPending = true;
    private boolean repeat = true;
    /**
     * Set by the retry branch in prepare and never cleared in this class, which limits the
     * backupUrl retry to one.
     */
    private boolean usedFallback = false;
    /**
     * True between the buffering and ready states; while set, a pending timeout still fires and
     * ticks leave the view visible.
     */
    private boolean buffering = false;
    /**
     * Stays false until setTimeoutSeconds is called; before that startTimeout returns at once.
     */
    private boolean timeoutEnabled = false;
    private boolean autoPlay = true;
    private int timeoutSeconds = 5;
    /**
     * Bound to the main looper so listener callbacks and view changes run on the UI thread; also
     * carries the ticker loops.
     */
    private final Handler mainHandler;
    /**
     * Holds at most one pending timeout; startTimeout cancels the previous timer before replacing
     * it.
     */
    private Timer timeoutTimer;
    /**
     * When false, prepare mutes each newly built player.
     */
    private boolean renderVisible = true;

    public VideoNativePlayer() {
        // handleMessage adds nothing here, so the handler is used only for posted Runnables.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void OooO0OO(PlaybackParameters playbackParameters) {
        DebugLogger.log(TAG, "onPlaybackParametersChanged : " + playbackParameters.OooO0O0);
    }

    /**
     * These empty callbacks are required by the listener interface; the class reacts only to state
     * changes, position discontinuities and errors.
     */
    @Override
    public void OooOOo(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void OooOOOo(boolean isLoading) {

    }

    @Override
    public void Oooo000(boolean playWhenReady, int playbackState) {
        DebugLogger.log(TAG, "onPlaybackStateChanged : " + playbackState);

        switch (playbackState) {
            case 1: // idle
                DebugLogger.log(TAG, "onPlaybackStateChanged : IDLE : HAVE NOT MEDIA");
                if (playing) {
                    notifyError("The player does not have any media to play.");
                }
                break;
            case 2: // buffering
                DebugLogger.log(TAG, "onPlaybackStateChanged : Buffering");
                // buffering is set before the timer is armed, so the timer task sees it as true if
                // the state has not moved on.
                buffering = true;
                showView();
                startTimeout("play buffering tiemout");
                break;
            case 3: // ready
                DebugLogger.log(TAG, "onPlaybackStateChanged : READY");

                buffering = false;
                // The view is hidden once frames are ready; the ready callback fires here only when
                // autoPlay is off, since start() sends it otherwise.
                hideView();
                if (!autoPlay) {
                    dispatchReady();
                }
                // Each return to state 3, such as after a rebuffer, calls start again, which with
                // autoPlay on posts another onPlayStarted and restarts both tickers.
                start();
                break;
            case 4: // ended
                DebugLogger.log(TAG, "onPlaybackStateChanged : Ended : PLAY ENDED");
                // Tickers are removed before reset marks the end, zeroes position and posts
                // onPlayCompleted.
                stopTickers();
                reset();
                break;
            default:
                // unknown state

                break;
        }

    }

    @Override
    public void OooOoO0(int reason) {
        DebugLogger.log(TAG, "onPositionDiscontinuity : " + reason);
        // reason 0: transition to the next period
        if (reason == 0) {
            // reset
            reset();
        }
    }

    @Override
    public void Oooo0OO(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void OooOoO() {

    }

    @Override
    public void OooO0Oo(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void OooOOo0(ExoPlaybackException error) {
        String msg = "Play error and ExoPlayer have not message.";
        if (error != null) {
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    msg = "Play error, because have a SourceException.";
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    msg = "Play error, because have a RendererException.";
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    msg = "Play error, because have a UnexpectedException.";
                    break;
            }

        }
        if (error.getCause() != null && !TextUtils.isEmpty(error.getCause().getMessage())) {
            msg = error.getCause().getMessage();
        }
        DebugLogger.log(TAG, "onPlayerError : " + msg);
        onError(error.type, msg);
    }


    /**
     * Only changes start: when false, start does nothing and the ready state posts onPlayStarted
     * itself without starting tickers; playFrom and playWithSurface set it back to true.
     */
    public void setAutoPlay(boolean autoPlay) {
        try {
            this.autoPlay = autoPlay;
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }



    /**
     * Returns the last stored millisecond position truncated to int, or 0 after reset.
     */
    public int getPosition() {
        return (int) position;
    }

    /**
     * Both the state check and the OooOooo result must hold; the tickers, pause, stopPlayback,
     * seekTo and setSurface all rely on this.
     */
    public boolean isPlaying() {
        // state 3: ready
        return player.getPlaybackState() == 3 && player.OooOooo();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Passes 0f to the player call that unmute passes 1f to; before prepare builds a player it
     * does nothing, which is why prepare reapplies muting for renderVisible false.
     */
    public void mute() {
        try {
            if (player == null) return;
            player.o0000OO0(0f);

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    public void unmute() {
        try {
            if (player == null) return;
            player.o0000OO0(1f);

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }


    /**
     * With autoPlay on, marks the player active, posts onPlayStarted and restarts both tickers;
     * playing is set only when a player exists.
     */
    public void start() {
        try {
            if (autoPlay) {
                active = true;
                dispatchReady();
                startTicking();
                if (player != null) {
                    playing = true;
                }
            }
        } catch (Throwable th) {
            DebugLogger.log(TAG, th.getMessage());

        }

    }

    public boolean isEnded() {
        return ended;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setExtraListener(PlayerListener listener) {
        extraListener = listener;
    }

    /**
     * A non-positive value keeps the previous duration but still enables timeouts, so
     * setTimeoutSeconds(0) arms 5-second timeouts with the default.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        if (timeoutSeconds > 0) {
            this.timeoutSeconds = timeoutSeconds;
        }
        this.timeoutEnabled = true;
    }

    /**
     * Rejects an empty URL or a null view with an error callback and returns false; on success the
     * URL is stored only as backupUrl, so playback still needs playFrom or playWithSurface.
     */
    public boolean init(String url, boolean renderVisible, boolean repeat, View view, PlayerListener listener) {
        try {
            if (TextUtils.isEmpty(url)) {
                notifyError("MediaPlayer init error");
                return false;
            }
            if (view == null) {
                notifyError("MediaPlayer init error");
                return false;
            }
            this.renderVisible = renderVisible;
            this.repeat = repeat;
            this.view = view;
            this.backupUrl = url;
            this.listener = listener;
        } catch (Throwable e1) {
            DebugLogger.log(TAG, e1.getMessage());
            notifyError(e1.toString());
            return false;
        }
        return true;
    }

    /**
     * Same result as isPlaying, but returns false when no player exists or the check throws.
     */
    public boolean isPlayerActive() {
        try {
            if (player != null && isPlaying()) {
                return true;
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
        return false;
    }

    /**
     * Reads visibility directly, so posted show or hide calls that have not run yet are not
     * reflected.
     */
    public boolean isViewVisible() {
        try {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        } catch (Throwable e) {
            DebugLogger.log(TAG, e.getMessage());

        }
        return false;
    }

    public boolean isRunning() {
        return isPlaying();
    }

    /**
     * Posting lets player and Timer threads call this; the null check on view happens when the
     * Runnable runs, not when it is posted.
     */
    public void showView() {
        try {
            if (mainHandler == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Posts run in order, so a showView followed by hideView leaves the view hidden.
     */
    private void hideView() {
        try {
            if (mainHandler == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Does not stop the player or the tickers; position returns to 0 and ended is set only until
     * the next progress tick.
     */
    public void reset() {
        try{
            this.ended = true;
            this.playing = false;
            this.position = 0;
            hideView();
            dispatchReset();
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Always returns true; besides the listener callbacks, notifyError also reports the message
     * through EventReporter.
     */
    public boolean onError(int i, String s) {
        try {
            hideView();
            active = false;
            playing = false;
            notifyError(s);
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
        return true;
    }

    /**
     * position is stored before the URL check, so even a rejected call overwrites it.
     */
    public void playFrom(Context context, String url, int position) {
        try {
            this.position = position;
            if (TextUtils.isEmpty(url)) {
                notifyError("play url is null");
                return;
            }
            this.showView();
            this.url = url;
            this.active = false;
            this.autoPlay = true;
            prepare(context);
            // Seeks only after prepare has built a player and only for a positive position; a
            // failure anywhere releases the player, hides the view and reports an error.
            if (position > 0 && player != null) {
                player.seekTo(position);
            }

        } catch (Exception exception) {
            DebugLogger.log(TAG, exception.getMessage());
            this.release();
            this.hideView();
            notifyError("mediaplayer cannot play");
        }
    }

    /**
     * Acts only when active and currently playing; passes false to the same player call that
     * prepare passes true to.
     */
    public void pause() {
        try {
            if (!this.active) return;
            if (player != null) {
                if (isPlaying()) {
                    hideView();
                    player.OooOOOO(false);
                    this.playing = false;
                }
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Unlike pause, checks neither active nor the playback state; it passes true to OooOOOO,
     * restarts both tickers and sets playing.
     */
    public void resume() {
        try {
            player.OooOOOO(true);
            this.startTicking();
            this.playing = true;
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Only when active and playing; the player is stopped but kept, so a later prepare or release
     * must still free it.
     */
    public void stopPlayback() {
        try {
            if (!this.active) return;
            if (this.player != null) {
                if (this.isPlaying()) {
                    this.hideView();
                    this.playing = false;
                    player.stop();
                    this.stopTickers();
                }
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * With null, setSurface passes no surface to the player and only resumes playback when active
     * and not playing.
     */
    public void clearSurface() {
        setSurface(null);
    }

    /**
     * Acts only when active and not playing; a target of 0 or less resumes from the current spot
     * without seeking.
     */
    public void seekTo(int targetPosition) {
        try {
            if (!active) return;

            if (this.player != null) {
                if (!isPlaying()) {
                    if (targetPosition > 0) {
                        player.seekTo(targetPosition);
                    }
                    this.resume();
                    this.startTicking();
                    this.playing = true;
                }
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Like playFrom without a seek; the surface is stored before prepare so prepare can pass it to
     * the new player.
     */
    public void playWithSurface(Context context, String url, Surface surface) {
        try {
            if (TextUtils.isEmpty(url)) {
                notifyError("play url is null");
                return;
            }
            this.showView();
            this.url = url;
            this.active = false;
            this.autoPlay = true;
            this.surface = surface;
            prepare(context);

        } catch (Exception exception) {
            DebugLogger.log(TAG, exception.getMessage());
            this.release();
            this.hideView();
            notifyError("mediaplayer cannot play");
        }
    }

    /**
     * Acts only when active and not playing; a non-null surface is remembered and passed to the
     * player before playback resumes.
     */
    public void setSurface(Surface surface) {
        try {
            if (!active) return;
            if (player != null) {
                if (!isPlaying()) {
                    this.showView();
                    if (surface != null) {

                        this.surface = surface;
                        player.OooO0O0(surface);
                    }
                    this.resume();
                    this.startTicking();
                    this.playing = true;
                }
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Tickers and the timer are cleared first so no pending tick or timeout runs while the player
     * is torn down; hideView sits outside the try so it runs even if teardown throws.
     */
    public void release() {
        try {
            stopTickers();
            cancelTimeout();

            if (player != null) {
                // stopPlayback acts only when active and playing; the player is then unregistered,
                // released and nulled so later null checks return early.
                stopPlayback();
                player.Oooo0o0(this);
                player.release();
                player = null;
                playing = false;
            }
        } catch (Throwable e) {
            DebugLogger.logError(TAG, e.getMessage(), e);
        }
        hideView();
    }

    /**
     * Releases any earlier player, then builds a new one only when url is non-empty, chooses a
     * data source factory, sets repeat mode, attaches the source, registers this listener and arms
     * the prepare timeout.
     */
    public void prepare(Context context) {
        try {

            if (player != null) {
                try {
                    if (isPlaying()) {
                        player.stop();
                    }
                    player.release();
                } catch (Throwable e) {
                    DebugLogger.log(TAG, e.getMessage());
                }
            }

            if (!TextUtils.isEmpty(url)) {
                player = ExoPlayerFactory.OooO(new DefaultRenderersFactory(context), new DefaultTrackSelector(),
                        new DefaultLoadControl());
                Uri uri = Uri.parse(url);
                // startsWith("http") already matches https, so any URL beginning with http or
                // https takes the HTTP branch; a local path takes the context-based factory.
                if (url.startsWith("http") || url.startsWith("https")) {
                    mediaSource = new o000oOoO.OooO0o(new DefaultHttpDataSourceFactory("MBridge_ExoPlayer"))
                            .OooO0O0(uri);
                } else {
                    mediaSource = new o000oOoO.OooO0o(new DefaultDataSourceFactory(context, "MBridge_ExoPlayer"))
                            .OooO0O0(uri);
                }

                // repeat mode 2: repeat all, 0: off
                player.setRepeatMode(repeat ? 2 : 0);
                player.OoooOoo(mediaSource);
                player.OooOOOO(true);
                player.OooOOoo(this);
                // Muting is applied to the new player once it is built.
                if (!renderVisible) {
                    this.mute();
                }
            }

            // This runs even when url was empty, so it depends on a player already being present.
            if (surface != null) {
                player.OooO0O0(surface);
            }

            // Fires after timeoutSeconds only if playback is still not active or is buffering at
            // that moment.
            startTimeout("mediaplayer prepare timeout");

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
            this.hideView();
            if (URLUtil.isNetworkUrl(url)) {
                notifyError("mediaplayer cannot play");
                dispatchSourceError("set data source error");
            } else if (!TextUtils.isEmpty(backupUrl) && !usedFallback) {
                usedFallback = true;
                url = backupUrl;
                showView();
                prepare(context);
            } else {
                notifyError("mediaplayer cannot play");
            }
            dispatchSourceError("set data source error");
        }
    }


    /**
     * Removes only queued runs of both tickers; startTicking calls this first so loops are not
     * stacked.
     */
    private void stopTickers() {
        try {
            mainHandler.removeCallbacks(progressTicker);
            mainHandler.removeCallbacks(fastProgressTicker);

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }


    private void cancelTimeout() {
        try {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * For example, the default 5 seconds schedules the task 5000 ms later; the task runs on the
     * Timer's own thread and hands its callback to mainHandler.
     */
    private void startTimeout(final String message) {
        if (!timeoutEnabled) return;

        cancelTimeout();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!active || buffering) {
                        dispatchTimeout(message);
                    }
                } catch (Exception e) {
                    DebugLogger.log(TAG, e.getMessage());
                }
            }
        }, (timeoutSeconds * 1000));
    }

    /**
     * Removing pending runs first keeps a single loop of each ticker when start, resume, seekTo
     * and setSurface call this repeatedly.
     */
    private void startTicking() {
        try {
            stopTickers();
            mainHandler.post(progressTicker);
            mainHandler.post(fastProgressTicker);
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Reports whole seconds: a position of 12750 ms with a 30000 ms duration gives
     * onPlayProgress(12, 30). The loop stops rescheduling once isPlaying is false, and
     * startTicking restarts it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null && isPlaying()) {

                    position = player.Ooooo0o();
                    int currentPositionMs = (int) (position / 1000);
                    int durationMs = 0;
                    if (player != null && player.getDuration() > 0) {
                        durationMs = (int) (player.getDuration() / 1000);
                    }

                    // Sent on the first playing tick even if the duration is still 0.
                    if (durationPending) {

                        dispatchDuration(durationMs);
                        durationPending = false;
                    }

                    if (currentPositionMs >= 0 && durationMs > 0) {
                        if (isPlaying()) {
                            dispatchTime(currentPositionMs, durationMs);
                        }
                    }

                    // While ticks keep running, ended stays false and the view stays hidden unless
                    // a rebuffer is in progress.
                    ended = false;
                    if (!buffering) {
                        hideView();
                    }
                    mainHandler.postDelayed(this, MILLIS_PER_SECOND);
                }
            } catch (Exception e) {
                DebugLogger.log(TAG, e.getMessage());
            }

        }
    };

    // Reports position and duration in units of 100 ms.
    private Runnable fastProgressTicker = new Runnable() {
        // Reschedules every 100 ms; a position of 12750 ms with a 30000 ms duration is sent as 127
        // and 300.
        @Override
        public void run() {
            try {
                if (player != null && isPlaying()) {
                    position = player.Ooooo0o();
                    long tinyPosition = position / 100;
                    long tinyDuration = 0;
                    if (player != null && player.getDuration() > 0) {
                        tinyDuration = player.getDuration() / 100;
                    }
                    if (tinyPosition >= 0 && tinyDuration > 0) {
                        if (isPlaying()) {
                            dispatchProgress(position / 100, tinyDuration);
                        }
                    }
                    mainHandler.postDelayed(this, 100);
                }
            } catch (Exception e) {
                DebugLogger.log(TAG, e.getMessage());
            }
        }
    };

    /**
     * Narrows the long values to int for onFineProgress on the main thread.
     */
    private void dispatchProgress(final long position, final long duration) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (listener != null) {
                            listener.onFineProgress((int) position, (int) duration);
                        }

                        if (extraListener != null) {
                            extraListener.onFineProgress((int) position, (int) duration);
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Delivers whole-second values from progressTicker to onPlayProgress on both listeners.
     */
    private void dispatchTime(final int position, final int duration) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (listener != null) {
                            listener.onPlayProgress(position, duration);
                        }

                        if (extraListener != null) {
                            extraListener.onPlayProgress(position, duration);
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }

    /**
     * Runs once per instance, from the first progress tick.
     */
    private void dispatchDuration(final int duration) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (listener != null) {
                            listener.onDurationReady(duration);
                        }
                        if (extraListener != null) {
                            extraListener.onDurationReady(duration);
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());

        }
    }


    /**
     * Posts onPlayStarted; both start and the ready state with autoPlay off use it.
     */
    private void dispatchReady() {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPlayStarted();
                        }
                        if (extraListener != null) {
                            extraListener.onPlayStarted();
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Posts onPlayCompleted from reset, for both the ended state and reason-0 discontinuities.
     */
    private void dispatchReset() {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPlayCompleted();
                        }
                        if (extraListener != null) {
                            extraListener.onPlayCompleted();
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * The listener callbacks are posted, but the EventReporter call runs on the calling thread and
     * sends the current url field, which can still be null when init fails.
     */
    private void notifyError(final String msg) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPlayError(msg);
                        }
                        if (extraListener != null) {
                            extraListener.onPlayError(msg);
                        }
                    }
                });
            }

            EventReporter.report(42, url, msg);
        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Calls extraListener before listener, the reverse of the other dispatch methods.
     */
    private void dispatchSourceError(final String msg) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (extraListener != null) {
                            extraListener.onSetDataSourceError(msg);
                        }
                        if (listener != null) {
                            listener.onSetDataSourceError(msg);
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * Called from the Timer thread; posting moves onPlayTimeout onto the main thread.
     */
    private void dispatchTimeout(final String message) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPlayTimeout(message);
                        }
                        if (extraListener != null) {
                            extraListener.onPlayTimeout(message);
                        }
                    }
                });
            }

        } catch (Exception e) {
            DebugLogger.log(TAG, e.getMessage());
        }
    }
}
