/*
 * Routes each of the eight event callbacks inherited from DispatchJsCommon through one main-looper
 * Handler. Every override checks the current thread. On the main thread it calls the superclass
 * method directly and synchronously. Otherwise it posts a Runnable that makes the same superclass
 * call later, and returns at once. Events posted this way reach the superclass in the order the
 * Handler queue receives them, after the caller has already moved on.
 */
package com.mbridge.msdk.video.bridge.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.foundation.tools.StringUtils2;

// Runs every call on the main thread, posting it there when called from another thread.
public class MainThreadJsCommon extends DispatchJsCommon implements JsEventHandler {
    /**
     * Built from Looper.getMainLooper(), so it can be created on any thread and every Runnable it
     * receives runs on the main thread; all overrides share it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * On a background thread this returns before the event is sent; object and message are final
     * because the anonymous Runnable captures them.
     */
    @Override
    public void sendPlayEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendPlayEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified MainThreadJsCommon.super reaches DispatchJsCommon's
                    // implementation; a bare super here would mean the Runnable's superclass, and
                    // calling sendPlayEvent on this would re-enter the override and repeat the
                    // thread check.
                    MainThreadJsCommon.super.sendPlayEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendPauseEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendPauseEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendPauseEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendResumeEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendResumeEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendResumeEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendCloseEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendCloseEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendCloseEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendEndCardEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendEndCardEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendEndCardEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendRewardEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendRewardEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendRewardEvent(object, message);
                }
            });
        }
    }

    /**
     * Error and progress events follow the same direct-or-post choice, so a progress event sent
     * off the main thread may arrive after later work by its caller.
     */
    @Override
    public void sendErrorEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendErrorEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendErrorEvent(object, message);
                }
            });
        }
    }


    @Override
    public void sendProgressEvent(final Object object, final String message) {
        if (StringUtils2.isMainThread()) {
            super.sendProgressEvent(object, message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadJsCommon.super.sendProgressEvent(object, message);
                }
            });
        }
    }
}
