/*
 * Wraps a SimpleExoPlayer that plays one video and relays its state to up to two PlayerListener
 * objects. init builds the player and media source and prepares them. play or playWithSurface then
 * re-prepare that same source, show the video view and may start a one-shot buffering timeout.
 * Player callbacks drive the rest: READY leads to handlePrepared, which marks the player prepared,
 * reports the start once and begins a once-per-second progress loop; ENDED resets and reports
 * completion; errors hide views and notify. The flags prepared, stopped, buffering and foreground
 * are shared by these callbacks, the timer thread and the public controls, and all listener and
 * view work is posted to a main-looper Handler.
 */
package com.mbridge.msdk.playercommon;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.mbridge.msdk.foundation.same.report.EventReporter;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.playercommon.exoplayer2.DefaultLoadControl;
import com.mbridge.msdk.playercommon.exoplayer2.DefaultRenderersFactory;
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlaybackException;
import com.mbridge.msdk.playercommon.exoplayer2.ExoPlayerFactory;
import com.mbridge.msdk.playercommon.exoplayer2.PlaybackParameters;
import com.mbridge.msdk.playercommon.exoplayer2.Player;
import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer;
import com.mbridge.msdk.playercommon.exoplayer2.Timeline;
import com.mbridge.msdk.playercommon.exoplayer2.source.ExtractorMediaSource;
import com.mbridge.msdk.playercommon.exoplayer2.source.MediaSource;
import com.mbridge.msdk.playercommon.exoplayer2.source.TrackGroupArray;
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.DefaultTrackSelector;
import com.mbridge.msdk.playercommon.exoplayer2.trackselection.TrackSelectionArray;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.DefaultDataSourceFactory;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器
 *
 */
public class VideoFeedsPlayer implements Player.EventListener {
    public static final String TAG = "VideoFeedsPlayer";
    /**
     * 定时器刷新间隔
     */
    public static final int UPDATE_INTERVAL_MS = 1000;
    private boolean playing = false;
    /**
     * 是否调用过stop方法
     */
    private boolean stopped = false;
    /**
     * 是否准备完成（准备就绪）
     */
    private boolean prepared = false;
    /**
     * 当前播放位置
     */
    private long currentPosition;
    /**
     * Created only in init. start() and isPlaying() use it without a null check, so init must have
     * succeeded before either is called.
     */
    private SimpleExoPlayer player;
    /**
     * Built once in init from the url given there. prepare() and resume() re-prepare this same
     * source, so the url passed to play or playWithSurface does not change what is loaded.
     */
    private MediaSource mediaSource;
    /**
     * Primary callback slot, filled by setListener. Each notify method calls secondaryListener
     * first and this one second, except notifyLoadFailed, which uses the reverse order.
     */
    private PlayerListener listener;
    /**
     * 是否缓冲中
     */
    private boolean buffering = false;
    /**
     * 是否开启超时
     */
    private boolean timeoutEnabled = false;
    /**
     * Held weakly so this player does not keep the loading view alive. The code here only ever
     * hides it (in hideViews) or reads its visibility.
     */
    private WeakReference<View> loadingViewRef;
    /**
     * Set by play and playWithSurface. It is used only as the url attached to error reports in
     * notifyError.
     */
    private String videoUrl;
    /**
     * At most one timeout is pending, because startBufferTimer cancels the previous Timer before
     * creating a new one.
     */
    private Timer bufferTimer;
    private View videoView;
    /**
     * Stored by playWithSurface and attached again on every prepare(), so re-preparing keeps the
     * same render target.
     */
    private SurfaceHolder surfaceHolder;
    private boolean muted;
    /**
     * 是否是前台
     */
    private boolean foreground = true;
    /**
     * buffering 时间默认5秒超时
     */
    private int bufferTimeoutSeconds = 5;
    /**
     * 同步锁
     */
    private Object lock = new Object();

    /**
     * Makes onPlayStarted fire at most once per instance. It starts false and is only ever set to
     * true, in handlePrepared.
     */
    private boolean startedReported = false;

    /**
     * Second callback slot. init stores its listener argument here, setSecondaryListener replaces
     * it, and release clears it together with listener.
     */
    private PlayerListener secondaryListener;

    /**
     * All listener callbacks and view visibility changes run on the main looper through this
     * handler. Only Runnables are posted, so handleMessage just delegates to the default.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        DebugLogger.e(TAG, "onPlaybackStateChanged : " + playbackState);
        switch (playbackState) {
            // IDLE is treated as an error and reported to the listeners, unless the player was stopped.
            case Player.STATE_IDLE:
                DebugLogger.e(TAG, "onPlaybackStateChanged : IDLE : HAVE NOT MEDIA");
                if (!stopped) {
                    notifyError("The player does not have any media to play.");
                }
                break;
            // Sets buffering, makes the video view visible and arms the timeout. If the player is
            // still buffering or not prepared when the timer fires, listeners get onPlayTimeout.
            case Player.STATE_BUFFERING:
                DebugLogger.e(TAG, "onPlaybackStateChanged : Buffering");
                buffering = true;
                showLoadingView();
                startBufferTimer("play buffering tiemout");
                break;
            // buffering is cleared before handlePrepared so a pending timer that fires later sees
            // no timeout condition once prepared is also set. In the foreground, listeners receive
            // onVideoReady from this case and again from handlePrepared.
            case Player.STATE_READY:
                DebugLogger.e(TAG, "onPlaybackStateChanged : READY");
                buffering = false;
                hideViews();
                notifyVideoReady();
                handlePrepared();
                break;
            // Stops the progress loop, then reset() sets stopped, zeroes the position and posts
            // onPlayCompleted. Because stopped is now true, a later IDLE state is not reported as
            // an error.
            case Player.STATE_ENDED:
                DebugLogger.e(TAG, "onPlaybackStateChanged : Ended : PLAY ENDED");
                removeProgressCallback();
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    public void onPositionChanged(int position) {

    }

    @Override
    public void OooOOOo(boolean flag) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // The message is chosen in three steps: this default, then a text for the exception type,
        // then the cause's message if it is non-empty. For example, a TYPE_SOURCE error whose
        // cause has the message "timeout" is reported as "timeout", not as the SourceException
        // text.
        String message = "Play error and ExoPlayer have not message.";
        if (e != null) {
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    //ExoPlayer播放过程中产生的异常
                    message = "Play error, because have a SourceException.";
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    //音视频解码等过程中发生异常
                    message = "Play error, because have a RendererException.";
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    //运行时抛出的一些未知的异常
                    message = "Play error, because have a UnexpectedException.";
                    break;
                default:
                    break;
            }
        }
        if (e.getCause() != null) {
            message = !TextUtils.isEmpty(e.getCause().getMessage()) ? e.getCause().getMessage() : message;
        }
        DebugLogger.e(TAG, "onPlayerError : " + message);
        // handleError hides the views, clears prepared and notifies the listeners with the chosen
        // message.
        handleError(e.type, message);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        DebugLogger.e(TAG, "onPlaybackParametersChanged : " + playbackParameters.OooO0O0);
    }

    @Override
    public void OooO0Oo(boolean isLoading) {

    }


    /**
     * 设置播放超时的时间，默认是5秒
     *
     * @param timeoutSeconds：>0:使用对应的值为超时时间，<=0:使用默认值5秒
     */
    public void setBufferTimeout(int timeoutSeconds) {
        // Only a positive value replaces the 5 second default. Any call, even with 0 or a negative
        // number, enables timeouts; until this method is called, startBufferTimer returns without
        // arming a timer.
        if (timeoutSeconds > 0) {
            bufferTimeoutSeconds = timeoutSeconds;
        }
        timeoutEnabled = true;
    }

    /**
     * 初始化播放器
     */
    public boolean init(Context context, View loadingView, String url, PlayerListener listener) {
        try {
            // A loading view is required. Without one, init posts an error and returns false
            // before any player is created.
            if (loadingView == null) {
                DebugLogger.d(TAG, "loadingView is NULL");
                notifyError("MediaPlayer init error");
                return false;
            }
            // The listener given to init goes into the secondary slot; setListener fills the
            // primary slot independently.
            this.secondaryListener = listener;
            loadingViewRef = new WeakReference<>(loadingView);
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), new DefaultTrackSelector(), new DefaultLoadControl());
            Uri uri = Uri.parse(url);
            // The url is parsed and wrapped in an extractor-based progressive source. The string
            // argument is the user agent for the default data source.
            mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, "MBridge_ExoPlayer")).createMediaSource(uri);
            // With repeat off, playback can reach STATE_ENDED, which triggers reset and the
            // completion callback.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            // Preparing here starts loading at init time. prepare() later prepares the same source
            // again.
            player.prepare(mediaSource);
            player.OooOOoo(this);
            return true;
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
            notifyError(t.toString());
            return false;
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        player.OooOOOO(true);
    }

    /**
     * 是否有播放视图处于显示状态
     */
    public boolean isViewVisible() {
        try {
            // videoView stays null until setVideoView is given a non-null view, so before that
            // this returns false.
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                return true;
            }
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
        return false;
    }

    /**
     * 处于播放状态是返回true
     */
    public boolean isPlaybackActive() {
        try {
            // The null check must come first because isPlaying() dereferences player directly.
            return player != null && isPlaying();
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
        return false;
    }

    public void setCurrentPosition(int currentPosition) {
        try {
            // Only records the value. It neither seeks the player nor is it read back by prepare;
            // the prepared check changes nothing.
            this.currentPosition = currentPosition;
            if (!prepared) {
                return;
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断当前是否在播放
     */
    public boolean isPlaying() {
        // READY alone is not enough. The second call on the player must also return true for the
        // player to count as playing.
        return player.getPlaybackState() == Player.STATE_READY && player.OooOooo();
    }

    /**
     * 获取mediaPlayer目前播放进度
     */
    public int getCurrentPosition() {
        // Narrowed from long. While playing, progressRunnable refreshes the value from the player
        // each tick; seekTo, play and setCurrentPosition also overwrite it.
        return (int) currentPosition;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * 是否处于准备就绪
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 是否有loading显示状态
     */
    public boolean isLoadingViewVisible() {
        try {
            if (loadingViewRef != null && loadingViewRef.get() != null && loadingViewRef.get().getVisibility() == View.VISIBLE) {
                return true;
            }
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
        return false;
    }

    /**
     * 设置媒体资源播放进度
     */
    public void seekTo(int sec) {
        //currentPosition应该表示的是视频的播放进度
        try {
            // The position is recorded even before preparation, but the player is asked to seek
            // only once prepared is true.
            currentPosition = sec;
            if (!prepared) {
                return;
            }
            if (player != null) {
                player.seekTo(sec);
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 准备播放（异步）
     */
    public void prepare() {
        try {
            if (player != null) {
                // The surface is attached before preparing so that rendered frames have a target.
                if (surfaceHolder != null) {
                    attachSurface(surfaceHolder);
                }
                // prepared stays false until READY reaches handlePrepared. The timer is armed
                // after the prepare call, so a timeout is reported if READY does not arrive within
                // bufferTimeoutSeconds.
                prepared = false;
                player.prepare(mediaSource);
                player.OooOOOO(true);
                startBufferTimer("mediaplayer prepare timeout");
            }
        } catch (Exception e) {
            // A failure while preparing hides the views and fires both onPlayError and
            // onLoadFailed with the same message.
            DebugLogger.e(TAG, e.getMessage());
            hideViews();
            notifyError("illegal video address");
            notifyLoadFailed("illegal video address");
        }
    }

    public int getDuration() {
        if (player != null) {
            // The player's duration is narrowed from long to int.
            return (int) player.getDuration();
        }
        return 0;
    }


    public void attachSurface(SurfaceHolder holder) {
        try {
            // Any failure while attaching, including a null player, is caught and posted as an
            // error rather than thrown.
            player.OooOOOo().OooOOO(holder);
        } catch (Throwable e) {
            DebugLogger.e(TAG, e.getMessage());
            notifyError(e.toString());
        }
    }

    /**
     * 设置video的View，也见用show和hide
     */
    public void setVideoView(View view) {
        try {
            if (view != null) {
                this.videoView = view;
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 释放
     */
    public void release() {
        try {
            // The progress loop and timer are stopped first so that no tick or timeout touches a
            // released player. stopPlayer only acts when the player is prepared and playing.
            removeProgressCallback();
            cancelBufferTimer();
            if (player != null) {
                stopPlayer();
                player.Oooo0o0(this);
                player.release();
                // Posted Runnables read the listener fields when they run, so callbacks queued
                // before release but run afterwards find null listeners and do nothing.
                listener = null;
                secondaryListener = null;
            }
            hideViews();
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
    }

    public boolean handleError(int what, String extra) {
        try {
            hideViews();
            // In the background, on one specific device model and brand, the error is swallowed:
            // views are hidden, but prepared is left unchanged and no listener is told. The method
            // returns true on every path.
            if (!foreground && "MIX 3".equalsIgnoreCase(DeviceInfoTool.getModel()) && DeviceInfoTool.getBrand().equalsIgnoreCase("Xiaomi")) {
                return true;
            }
            prepared = false;
            notifyError(extra);
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
        return true;
    }

    /**
     * 是否调用过stop()
     */
    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    private void startBufferTimer(final String eventStr) {
        if (!timeoutEnabled) {
            return;
        }
        // Cancelling first keeps a single pending timeout. A new buffering phase restarts the
        // countdown from zero.
        cancelBufferTimer();
        bufferTimer = new Timer();
        // The task runs once on the Timer's own thread and checks the flags only when it fires.
        // notifyPlayTimeout posts the callback back to the main thread. With the default of 5, the
        // delay is 5000 ms.
        bufferTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!prepared || buffering) {
                        notifyPlayTimeout(eventStr);
                    }
                } catch (Exception e) {
                    DebugLogger.e(TAG, e.getMessage());
                }
            }
        }, bufferTimeoutSeconds * 1000);
    }

    private void cancelBufferTimer() {
        try {
            if (bufferTimer != null) {
                // Timer.cancel may be called repeatedly. The field keeps pointing at the cancelled
                // Timer until startBufferTimer replaces it.
                bufferTimer.cancel();
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void removeProgressCallback() {
        try {
            mainHandler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void mute() {
        try {
            if (player == null) {
                return;
            }
            // Without a player, mute and unmute return early and leave the muted flag untouched.
            player.setVolume(0.0f);
            muted = true;
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void unmute() {
        try {
            if (player == null) {
                return;
            }
            player.setVolume(1.0f);
            muted = false;
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void hideViews() {
        try {
            if (mainHandler == null) {
                return;
            }
            //保证所有View操作在主线程
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingViewRef != null && loadingViewRef.get() != null) {
                        loadingViewRef.get().setVisibility(View.GONE);
                    }
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyVideoReady() {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The secondary listener is notified before the primary one.
                        if (secondaryListener != null) {
                            secondaryListener.onVideoReady();
                        }
                        if (listener != null) {
                            listener.onVideoReady();
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyPlayTimeout(final String eventStr) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (secondaryListener != null) {
                            secondaryListener.onPlayTimeout(eventStr);
                        }
                        if (listener != null) {
                            listener.onPlayTimeout(eventStr);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyCompleted() {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (secondaryListener != null) {
                            secondaryListener.onPlayCompleted();
                        }
                        if (listener != null) {
                            listener.onPlayCompleted();
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyError(final String message) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (secondaryListener != null) {
                            secondaryListener.onPlayError(message);
                        }
                        if (listener != null) {
                            listener.onPlayError(message);
                        }
                    }
                });
            }
            // Every error is also sent to EventReporter with the current videoUrl, even when no
            // listener is set or the handler post fails to run a callback.
            EventReporter.report(94, videoUrl, message);
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }


    private void notifyProgress(final int currentPosition, final int duration) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (secondaryListener != null) {
                            secondaryListener.onPlayProgress(currentPosition, duration);
                        }
                        if (listener != null) {
                            listener.onPlayProgress(currentPosition, duration);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyLoadFailed(final String message) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other notify methods, this calls the primary listener first.
                        if (listener != null) {
                            listener.onLoadFailed(message);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onLoadFailed(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void notifyDurationChanged(long duration) {
        // The caller passes seconds. The value is narrowed to int before it is captured by the
        // posted Runnable.
        final int finalDuration = (int) duration;
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (secondaryListener != null) {
                            secondaryListener.onPlayStarted(finalDuration);
                        }
                        if (listener != null) {
                            listener.onPlayStarted(finalDuration);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 在主线程循环更新播放进度
     * 主要是用于更新进度，onPlayProgress
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a player, or when it is not actively playing, the loop returns without
                // rescheduling itself. Only startProgressUpdates starts it again.
                if (player == null) {
                    return;
                }
                if (!isPlaying()) {
                    return;
                }
                currentPosition = player.Ooooo0o();

                // For a known duration this rounds the millisecond position up to whole seconds.
                // For 2300 ms: d = 2.3 rounds to 2, f = 300 lies in (0, 500), so c becomes 3. For
                // 2700 ms: round gives 3 and f = 700, so c stays 3. For 2000 ms: c = 2.
                float d = (float) currentPosition / 1000;
                float f = (float) (currentPosition % 1000);
                int c = Math.round(d);
                long duration = 0;
                if (player != null && player.getDuration() > 0) {
                    // Whole seconds by integer division; for example, 10500 ms gives 10.
                    duration = player.getDuration() / 1000;
                    if (f > 0 && f < 500) {
                        c++;
                    }
                }

                // Progress is reported only for 0 <= c <= duration. With a 10500 ms clip, a
                // position of 10200 ms gives c = 11 and is skipped.
                if (c >= 0 && duration > 0 && c < duration + 1) {
                    notifyProgress(c, (int) duration);
                }
                // Each tick clears stopped, so an IDLE state that arrives while playback is active
                // is again reported as an error.
                stopped = false;
                if (!buffering) {
                    hideViews();
                }
                // Reschedules itself every UPDATE_INTERVAL_MS (1000 ms) for as long as the player
                // keeps playing.
                mainHandler.postDelayed(this, UPDATE_INTERVAL_MS);
            } catch (Exception e) {
                DebugLogger.e(TAG, e.getMessage());
            }
        }
    };

    public void handlePrepared() {
        try {
            // In the background nothing happens: prepared is not set, onPlayStarted is not sent
            // and the progress loop is not started.
            if (!foreground) {
                DebugLogger.e(TAG, "At background, Do not process");
                return;
            }
            if (foreground) {
                hideViews();
                prepared = true;

                if (player != null) {
                    playing = true;
                    if (!startedReported) {
                        // Duration is reported in whole seconds and only the first time, because
                        // startedReported is never reset.
                        notifyDurationChanged(player.getDuration() / 1000);
                        DebugLogger.d(TAG, "onPlayStarted()，getCurrentPosition:" + player.Ooooo0o());
                        startedReported = true;
                    }
                }
                notifyVideoReady();
                // startProgressUpdates removes any queued tick first, so repeated READY states do
                // not stack progress loops.
                startProgressUpdates();
                DebugLogger.d(TAG, "onPrepare mCurrentPosition:" + currentPosition + " onPrepare mHasPrepare：" + prepared);
            }
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
    }

    public void pause() {
        try {
            // Pausing needs a prepared player that is actively playing; otherwise the call does
            // nothing.
            if (!prepared) {
                return;
            }
            if (player == null || !isPlaying()) {
                return;
            }
            DebugLogger.d(TAG, "pause isPalying:" + isPlaying() + " mIsPlaying:" + playing);
            hideViews();
            player.OooOOOO(false);
            playing = false;
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 播放
     *
     * @param videoUrl 视频地址
     * @param position 从那个位置开始播放，大于0有效
     */
    public void play(String videoUrl, int position) {
        try {
            synchronized (lock) {
                // Only a positive position is recorded. The url check runs after that, so an empty
                // url still leaves the new position in place.
                if (position > 0) {
                    currentPosition = position;
                }
                if (TextUtils.isEmpty(videoUrl)) {
                    notifyError("play url is null");
                    return;
                }
                this.videoUrl = videoUrl;
                // These fields are changed under lock, but prepare() runs outside it. Two
                // concurrent calls are serialized only for this block.
                prepared = false;
                foreground = true;
                showLoadingView();
            }
            prepare();
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
            // On failure the player is released, so it cannot be reused without calling init
            // again.
            release();
            hideViews();
            notifyError("mediaplayer cannot play");
        }
    }

    /**
     * 播放
     */
    public void playWithSurface(String videoUrl, SurfaceHolder holder) {
        try {
            synchronized (lock) {
                // Same as play, except that the position is not changed and the holder is stored
                // for prepare() to attach.
                if (TextUtils.isEmpty(videoUrl)) {
                    notifyError("play url is null");
                    return;
                }
                this.videoUrl = videoUrl;
                prepared = false;
                foreground = true;
                this.surfaceHolder = holder;
                showLoadingView();
            }
            prepare();
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
            release();
            hideViews();
            notifyError("mediaplayer cannot play");
        }
    }

    public void resume() {
        try {
            // Only acts when not prepared. It re-prepares the source and sets prepared
            // immediately, without waiting for READY.
            if (prepared) {
                return;
            }
            if (player != null) {
                player.prepare(mediaSource);
                prepared = true;
                playing = false;
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void reset() {
        try {
            // Called from the ENDED state. Setting stopped keeps a following IDLE from being
            // reported as an error, and listeners receive onPlayCompleted.
            stopped = true;
            playing = false;
            currentPosition = 0;
            hideViews();
            notifyCompleted();
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(PlayerListener listener) {
        this.secondaryListener = listener;
    }

    public void setVolume(float left, float right) {
        try {
            if (player != null) {
                // The player takes a single volume, so only right is applied. The muted flag is
                // not updated here.
                player.setVolume(right);
            }
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
    }

    public void showLoadingView() {
        try {
            if (mainHandler == null) {
                return;
            }
            // Despite the method name, this only makes videoView visible; the loading view itself
            // is not touched.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null) {
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void seekAndPlay(int currentPos) {
        try {
            // Acts only on a prepared player that is not currently playing. A positive position is
            // sought before playback resumes.
            if (!prepared) {
                return;
            }
            if (player == null || isPlaying()) {
                return;
            }

            if (currentPos > 0) {
                player.seekTo(currentPos);
                start();
            } else {
                start();
                playing = true;
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void setForeground(boolean foreground) {
        try {
            this.foreground = foreground;
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void stopPlayer() {
        try {
            // Does nothing unless the player is prepared and playing; in that case stopped is also
            // left unchanged.
            if (!prepared) {
                return;
            }
            if (player == null || !isPlaying()) {
                return;
            }
            hideViews();
            // stopped is set before player.stop() so the IDLE state that stopping produces is not
            // turned into an error callback.
            stopped = true;
            player.stop();
            prepared = false;
            playing = false;
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    public void start(boolean unmute) {
        try {
            // Requires a prepared, non-playing player. The unmute argument does not touch the
            // volume; it only decides whether the progress loop starts.
            if (!prepared) {
                return;
            }
            if (player == null || isPlaying()) {
                return;
            }
            showLoadingView();
            start();
            playing = true;
            if (unmute) {
                startProgressUpdates();
            }
            DebugLogger.d(TAG, "start");
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    private void startProgressUpdates() {
        try {
            // Removing before posting keeps a single progress loop running, so repeated calls
            // restart it rather than doubling it.
            removeProgressCallback();
            mainHandler.post(progressRunnable);
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 设置视频播放速度
     *
     * @param speed 播放速度
     */
    public void setPlaybackSpeed(float speed) {
        try {
            // The speed is applied in both branches.
            if (isPlaying()) {
                PlaybackParameters params = new PlaybackParameters(speed);
                player.setPlaybackParameters(params);
            } else {
                PlaybackParameters params = new PlaybackParameters(speed);
                player.setPlaybackParameters(params);
            }
        } catch (Throwable t) {
            DebugLogger.e(TAG, t.getMessage());
        }
    }
}
