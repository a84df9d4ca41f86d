/*
 * Delivers ResultCallback invocations on the main thread, so listeners may touch UI whatever
 * thread reports the outcome. notifyResult calls exactly one of onSuccess or onFailure, chosen by
 * the flag. notifyComplete calls only onComplete, so a caller wanting both must call both methods.
 * A null listener is silently ignored.
 */
package com.fast.vpn.common.request;

import com.fast.vpn.base.app.MainThreadHandler;

/**
 * 回调监听器通知器
 *
 */
public class ListenerNotifier {

    /**
     * 通知 ResultCallback 完成并调用正确的回调
     *
     * @param listener 监听器对象
     * @param success  当前操作状态，用于执行对应的回调
     */
    public static void notifyResult(final ResultCallback listener, final boolean success) {
        if (listener == null) {
            return;
        }

        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * 通知监听器完成
     *
     * @param listener 监听器
     */
    public static void notifyComplete(final ResultCallback listener) {
        if (listener == null) {
            return;
        }

        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }
}
