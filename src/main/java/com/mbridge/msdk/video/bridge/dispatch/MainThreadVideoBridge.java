/*
 * Moves bridge calls onto the Android main thread before handing them to the superclass,
 * TimeRewardNotifier, using one Handler bound to the main looper that all overrides share. Each
 * override checks ThreadUtils.isMainThread(). On the main thread it calls the superclass at once
 * and returns only after that call finishes. On any other thread it wraps the same call in a
 * Runnable, posts it, and returns straight away, so the superclass runs later, in post order, and
 * nothing is returned to the caller. notifyReady and notifyType are the only overrides that add
 * logging to this pattern.
 */
package com.mbridge.msdk.video.bridge.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.foundation.tools.SdkLogger;
import com.mbridge.msdk.foundation.tools.ThreadUtils;

/**
 * Runs every bridge call of the superclass on the main thread, posting it there when called from another thread.
 */
public class MainThreadVideoBridge extends TimeRewardNotifier {
    /**
     * Built once per instance during field initialization. It is bound to the main looper rather
     * than to the constructing thread's looper, so the object can be created on a background
     * thread that has no looper of its own. Every post from this instance goes into the main
     * looper's single queue. That queue runs messages posted with equal timing in first-in,
     * first-out order, which is what keeps background calls in sequence.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls from the main thread run the superclass synchronously, while calls from other threads
     * only enqueue it. For example, if a background thread calls init and then click, both are
     * posted. The main thread later runs init before click, because each post goes to the tail of
     * the queue.
     */
    @Override
    public void init(final Object message, final String url) {
        // This test picks direct or deferred execution. Without it, a main-thread call would also
        // be queued and would wait until the current message finished. A caller that expects the
        // effect right after return would then find it missing.
        if (ThreadUtils.isMainThread()) {
            // Runs on the caller's stack, so any exception the superclass throws reaches the
            // caller here. On the posted branch it would not.
            super.init(message, url);
        } else {
            // post returns at once, and the superclass runs only when the main looper reaches this
            // message, after everything already queued. An exception thrown there surfaces on the
            // main thread, not in the thread that called init.
            this.mainHandler.post(new Runnable() {
                // message and url are captured as final references, and the objects they point to
                // are not copied. If the caller changes a mutable message after posting but before
                // this Runnable runs, the superclass sees the changed object.
                @Override
                public final void run() {
                    // The qualified MainThreadVideoBridge.super form is needed here. Inside the
                    // anonymous Runnable, a bare super would refer to the Runnable's own
                    // superclass, not TimeRewardNotifier. Calling init(...) unqualified would pass
                    // through this override and its thread check again before reaching the
                    // superclass.
                    MainThreadVideoBridge.super.init(message, url);
                }
            });
        }
    }

    /**
     * Uses the same two-way dispatch as init. Main-thread calls skip the queue, so they can
     * overtake posted ones. Suppose a background thread posts click and the main thread then calls
     * triggerCloseButton before the queue drains: triggerCloseButton runs first and click runs
     * afterwards.
     */
    @Override
    public void click(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.click(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.click(message, url);
                }
            });
        }
    }

    /**
     * The method is void, so neither path hands anything back. A background caller has no signal
     * from this class telling it when the superclass call has completed.
     */
    @Override
    public void statistics(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.statistics(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.statistics(message, url);
                }
            });
        }
    }

    /**
     * Background calls are deferred like the others. If several background threads each post a
     * triggerCloseButton, the superclass receives them in the order the posts reached the queue,
     * not the order the threads started.
     */
    @Override
    public void triggerCloseButton(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.triggerCloseButton(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.triggerCloseButton(message, url);
                }
            });
        }
    }

    /**
     * Keeps the dispatch pattern: a direct superclass call on the main thread, otherwise one
     * posted Runnable per call. The message and url references travel unchanged to the superclass.
     */
    @Override
    public void showVideoLocation(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.showVideoLocation(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.showVideoLocation(message, url);
                }
            });
        }
    }

    /**
     * soundOperate and videoOperate share one queue. If a background thread posts soundOperate and
     * then videoOperate, the superclass receives them in that order, even though each call
     * returned to the caller before either ran.
     */
    @Override
    public void soundOperate(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.soundOperate(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.soundOperate(message, url);
                }
            });
        }
    }

    /**
     * Posted copies of this call keep their relative order with every other method posted from the
     * same thread. That is because all methods use the single mainHandler rather than a handler
     * per method.
     */
    @Override
    public void videoOperate(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.videoOperate(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.videoOperate(message, url);
                }
            });
        }
    }

    /**
     * This class keeps no closed state and never removes queued messages. Calls posted after
     * closeWeb from a background thread are therefore still delivered to the superclass once
     * closeWeb has run.
     */
    @Override
    public void closeWeb(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.closeWeb(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.closeWeb(message, url);
                }
            });
        }
    }

    /**
     * A background caller that posts progressOperate and then getCurrentProgress gets them
     * delivered in that order. The second call runs only after the first has fully returned on the
     * main thread.
     */
    @Override
    public void progressOperate(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.progressOperate(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.progressOperate(message, url);
                }
            });
        }
    }

    /**
     * Returns nothing here despite the getter-like name. On the posted path the superclass call
     * happens when the message runs, so it follows the effects of every earlier queued call rather
     * than the state at the moment of the request.
     */
    @Override
    public void getCurrentProgress(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getCurrentProgress(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getCurrentProgress(message, url);
                }
            });
        }
    }

    /**
     * Same dispatch as init. Because posting happens only off the main thread, the main thread
     * never queues a call to itself here, so it cannot be kept waiting behind its own earlier
     * messages.
     */
    @Override
    public void showVideoClickView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.showVideoClickView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.showVideoClickView(message, url);
                }
            });
        }
    }

    /**
     * Arguments pass through untouched, so any parsing of message or url happens entirely in the
     * superclass, on the main thread in both branches.
     */
    @Override
    public void setScaleFitXY(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.setScaleFitXY(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.setScaleFitXY(message, url);
                }
            });
        }
    }

    /**
     * notifyCloseButton and toggleCloseButton are independent messages. A background notify
     * followed by a main-thread toggle lets the toggle run first, since only the notify waits in
     * the queue.
     */
    @Override
    public void notifyCloseButton(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.notifyCloseButton(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.notifyCloseButton(message, url);
                }
            });
        }
    }

    @Override
    public void toggleCloseButton(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.toggleCloseButton(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.toggleCloseButton(message, url);
                }
            });
        }
    }

    /**
     * Only dispatches. Nothing here catches exceptions, so on the posted path a failure inside the
     * superclass is thrown on the main thread, outside any caller's try block.
     */
    @Override
    public void handleH5Exception(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.handleH5Exception(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.handleH5Exception(message, url);
                }
            });
        }
    }

    /**
     * Follows the same pattern. A background call queued before the main thread has finished other
     * pending work runs only after that work, so its effect is delayed by whatever sits ahead of
     * it in the queue.
     */
    @Override
    public void notifySystemResume(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.notifySystemResume(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.notifySystemResume(message, url);
                }
            });
        }
    }

    /**
     * The posted Runnable holds references to this bridge, message and url until it runs. That
     * keeps them reachable even if the caller drops its own references right after the call.
     */
    @Override
    public void playVideoFinishOperate(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playVideoFinishOperate(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playVideoFinishOperate(message, url);
                }
            });
        }
    }

    /**
     * Each call posts a separate Runnable with no merging. Two identical reportUrls calls from a
     * background thread reach the superclass twice, in order.
     */
    @Override
    public void reportUrls(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.reportUrls(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.reportUrls(message, url);
                }
            });
        }
    }

    /**
     * Void like the other getters in this class. On both paths any value the superclass produces
     * never reaches the caller through this method.
     */
    @Override
    public void getEncryptPrice(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getEncryptPrice(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getEncryptPrice(message, url);
                }
            });
        }
    }

    /**
     * getAppSetting, getRewardSetting and getRewardUnitSetting are each dispatched independently.
     * Background calls to all three run on the main thread in call order.
     */
    @Override
    public void getAppSetting(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getAppSetting(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getAppSetting(message, url);
                }
            });
        }
    }

    @Override
    public void getRewardSetting(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getRewardSetting(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getRewardSetting(message, url);
                }
            });
        }
    }

    @Override
    public void getRewardUnitSetting(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getRewardUnitSetting(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getRewardUnitSetting(message, url);
                }
            });
        }
    }

    /**
     * Duplicate background calls are never collapsed. Three increaseOfferFrequency posts produce
     * three superclass calls, one per queued Runnable.
     */
    @Override
    public void increaseOfferFrequency(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.increaseOfferFrequency(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.increaseOfferFrequency(message, url);
                }
            });
        }
    }

    /**
     * The thread check happens at call time, so a loadAds issued from a worker thread always
     * defers, even if the main thread is idle.
     */
    @Override
    public void loadAds(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.loadAds(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.loadAds(message, url);
                }
            });
        }
    }

    /**
     * Cache calls from one background thread stay ordered. For example, setCacheItem then
     * getAllCache runs set first, so the later call comes after the item was stored. A
     * clearAllCache made directly on the main thread in between would run before both.
     */
    @Override
    public void setCacheItem(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.setCacheItem(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.setCacheItem(message, url);
                }
            });
        }
    }

    /**
     * removeCacheItem carries no key of its own here. Whatever identifies the item travels inside
     * message or url to the superclass unchanged.
     */
    @Override
    public void removeCacheItem(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.removeCacheItem(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.removeCacheItem(message, url);
                }
            });
        }
    }

    @Override
    public void getAllCache(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getAllCache(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getAllCache(message, url);
                }
            });
        }
    }

    /**
     * If the main thread calls clearAllCache while a background setCacheItem is still queued, the
     * clear runs first and the set runs after it, so that item remains once both are done.
     */
    @Override
    public void clearAllCache(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.clearAllCache(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.clearAllCache(message, url);
                }
            });
        }
    }

    /**
     * Same dispatch. The url argument is passed through exactly as given, including null, because
     * this override performs no checks on its arguments.
     */
    @Override
    public void openUrl(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.openUrl(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.openUrl(message, url);
                }
            });
        }
    }

    @Override
    public void getCutout(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getCutout(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getCutout(message, url);
                }
            });
        }
    }

    /**
     * Impression calls posted from a background thread run after every message already waiting on
     * the main looper, not at the moment the caller invoked this method.
     */
    @Override
    public void sendImpressions(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.sendImpressions(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.sendImpressions(message, url);
                }
            });
        }
    }

    @Override
    public void loadingResourceStatus(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.loadingResourceStatus(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.loadingResourceStatus(message, url);
                }
            });
        }
    }

    @Override
    public void getSdkInfo(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getSdkInfo(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getSdkInfo(message, url);
                }
            });
        }
    }

    /**
     * The two arguments are typed Object and String here for every bridge method. This override
     * passes them on without casting, leaving any type handling to the superclass.
     */
    @Override
    public void handleNativeObject(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.handleNativeObject(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.handleNativeObject(message, url);
                }
            });
        }
    }

    @Override
    public void getComponentOptions(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getComponentOptions(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getComponentOptions(message, url);
                }
            });
        }
    }

    /**
     * A background caller of onJsBridgeConnected returns before the superclass has seen it. Any
     * main-thread code that runs before this message is reached cannot yet observe its effect.
     */
    @Override
    public void onJsBridgeConnected(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.onJsBridgeConnected(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.onJsBridgeConnected(message, url);
                }
            });
        }
    }

    @Override
    public void getFileInfo(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.getFileInfo(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.getFileInfo(message, url);
                }
            });
        }
    }

    /**
     * View creation and attachment keep their order only when issued from the same thread. Posting
     * createView then appendViewTo from a background thread guarantees the view exists in the
     * superclass before the append call runs.
     */
    @Override
    public void createView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.createView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.createView(message, url);
                }
            });
        }
    }

    /**
     * Any calls already queued before destroyComponent still run first, and calls posted after it
     * still run later. This class never cancels pending messages on the shared handler.
     */
    @Override
    public void destroyComponent(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.destroyComponent(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.destroyComponent(message, url);
                }
            });
        }
    }

    /**
     * showAlertView and hideAlertView are separate messages. A background show followed by a
     * main-thread hide runs hide first, then show, leaving the show applied last.
     */
    @Override
    public void showAlertView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.showAlertView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.showAlertView(message, url);
                }
            });
        }
    }

    @Override
    public void hideAlertView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.hideAlertView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.hideAlertView(message, url);
                }
            });
        }
    }

    @Override
    public void appendViewTo(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.appendViewTo(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.appendViewTo(message, url);
                }
            });
        }
    }

    @Override
    public void appendSubView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.appendSubView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.appendSubView(message, url);
                }
            });
        }
    }

    /**
     * Same dispatch. removeFromSuperView queued from a background thread takes effect only after
     * earlier queued view calls such as appendSubView have run.
     */
    @Override
    public void removeFromSuperView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.removeFromSuperView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.removeFromSuperView(message, url);
                }
            });
        }
    }

    @Override
    public void bringViewToFront(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.bringViewToFront(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.bringViewToFront(message, url);
                }
            });
        }
    }

    @Override
    public void hideView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.hideView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.hideView(message, url);
                }
            });
        }
    }

    @Override
    public void showView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.showView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.showView(message, url);
                }
            });
        }
    }

    /**
     * setViewBackgroundColor, setViewAlpha and setViewScale each post their own Runnable. Style
     * changes sent from a background thread are applied one by one in call order.
     */
    @Override
    public void setViewBackgroundColor(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.setViewBackgroundColor(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.setViewBackgroundColor(message, url);
                }
            });
        }
    }

    /**
     * The second parameter is named type rather than url but is forwarded unchanged like the
     * others.
     */
    @Override
    public void notifyReady(final Object message, final String type) {
        // Logs at call time on both paths, before any superclass work. On the posted path the log
        // line appears before the superclass call actually runs.
        SdkLogger.debug("JS-Video-Brigde", "VIDEOBridge readyStatus");
        if (ThreadUtils.isMainThread()) {
            super.notifyReady(message, type);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.notifyReady(message, type);
                }
            });
        }
    }

    @Override
    public void setViewAlpha(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.setViewAlpha(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.setViewAlpha(message, url);
                }
            });
        }
    }

    @Override
    public void setViewScale(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.setViewScale(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.setViewScale(message, url);
                }
            });
        }
    }

    /**
     * insertViewAbove and insertViewBelow follow the same pattern. Their relative order against
     * other view calls depends on both coming from the same thread or both from the main thread.
     */
    @Override
    public void insertViewAbove(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.insertViewAbove(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.insertViewAbove(message, url);
                }
            });
        }
    }

    @Override
    public void insertViewBelow(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.insertViewBelow(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.insertViewBelow(message, url);
                }
            });
        }
    }

    /**
     * Dispatch is the same as the other overrides. The only extra step is a log on the posting
     * branch.
     */
    @Override
    public void notifyType(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.notifyType(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.notifyType(message, url);
                }
            });
            // Runs only on the non-main-thread path, after post has returned and usually before
            // the queued superclass call. Main-thread calls to notifyType produce no log line
            // here.
            SdkLogger.info("JS-Video-Brigde", "type" + url);
        }
    }

    @Override
    public void reportImpression(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.reportImpression(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.reportImpression(message, url);
                }
            });
        }
    }

    @Override
    public void preloadSubPlayTemplateView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.preloadSubPlayTemplateView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.preloadSubPlayTemplateView(message, url);
                }
            });
        }
    }

    /**
     * createPlayerView and the player* methods share the one queue. Posting createPlayerView,
     * playerSetSource and then playerPlay from a background thread delivers them in exactly that
     * order.
     */
    @Override
    public void createPlayerView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.createPlayerView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.createPlayerView(message, url);
                }
            });
        }
    }

    @Override
    public void createWebView(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.createWebView(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.createWebView(message, url);
                }
            });
        }
    }

    /**
     * webViewLoad, webViewReload, webViewGoBack and webViewGoForward all queue independently. A
     * background load followed by a background reload reaches the superclass as load, then reload.
     */
    @Override
    public void webViewLoad(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.webViewLoad(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.webViewLoad(message, url);
                }
            });
        }
    }

    @Override
    public void webViewReload(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.webViewReload(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.webViewReload(message, url);
                }
            });
        }
    }

    @Override
    public void webViewGoBack(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.webViewGoBack(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.webViewGoBack(message, url);
                }
            });
        }
    }

    @Override
    public void webViewGoForward(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.webViewGoForward(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.webViewGoForward(message, url);
                }
            });
        }
    }

    /**
     * Playback controls are deferred like everything else. A background playerPlay runs only once
     * earlier queued calls, such as a pending playerSetSource, have finished on the main thread.
     */
    @Override
    public void playerPlay(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerPlay(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerPlay(message, url);
                }
            });
        }
    }

    /**
     * Because a main-thread call bypasses the queue, a playerPause issued on the main thread can
     * run before a playerPlay still waiting from a background thread. In that case the play is
     * applied last.
     */
    @Override
    public void playerPause(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerPause(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerPause(message, url);
                }
            });
        }
    }

    @Override
    public void playerResume(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerResume(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerResume(message, url);
                }
            });
        }
    }

    @Override
    public void playerStop(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerStop(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerStop(message, url);
                }
            });
        }
    }

    /**
     * playerMute and playerUnmute are separate messages. Toggling from one background thread
     * preserves the final state as the last call made.
     */
    @Override
    public void playerMute(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerMute(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerMute(message, url);
                }
            });
        }
    }

    @Override
    public void playerUnmute(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerUnmute(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerUnmute(message, url);
                }
            });
        }
    }

    /**
     * The seek target travels inside message or url unchanged. A background seek posted after
     * playerPause runs after that pause, since both share the queue.
     */
    @Override
    public void playerSeekTo(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerSeekTo(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerSeekTo(message, url);
                }
            });
        }
    }

    /**
     * A source set from a background thread is not in place when this method returns. Anything the
     * caller does next on another thread cannot assume the superclass has already received it.
     */
    @Override
    public void playerSetSource(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerSetSource(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerSetSource(message, url);
                }
            });
        }
    }

    @Override
    public void playerSetRenderType(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.playerSetRenderType(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.playerSetRenderType(message, url);
                }
            });
        }
    }

    /**
     * The last override follows the same pattern: a direct superclass call on the main thread,
     * otherwise a posted Runnable that calls the superclass through the qualified super form.
     */
    @Override
    public void reactDeveloper(final Object message, final String url) {
        if (ThreadUtils.isMainThread()) {
            super.reactDeveloper(message, url);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    MainThreadVideoBridge.super.reactDeveloper(message, url);
                }
            });
        }
    }
}
