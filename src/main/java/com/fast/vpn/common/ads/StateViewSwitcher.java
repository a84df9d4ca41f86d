/*
 * Switches a screen between loading, content and retry by making exactly one of three views
 * visible and hiding the other two.
 */
package com.fast.vpn.common.ads;

import android.view.View;

public class StateViewSwitcher {
    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_RETRY = 3;

    /**
     * `Mode` values other than the three constants match no case, so all views keep their current
     * visibility. A null view throws inside the try, and the stack trace is printed. The calls
     * after it in that case are skipped: with `viewRetry` null in `STATE_LOADING`, the content
     * view is hidden but the loading view never becomes visible.
     */
    public static void showState(View viewContent, View viewRetry, View viewLoading, int Mode) {
        switch (Mode) {
            case STATE_LOADING:
                try {
                    viewContent.setVisibility(View.GONE);
                    viewRetry.setVisibility(View.GONE);
                    viewLoading.setVisibility(View.VISIBLE);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                break;
            case STATE_CONTENT:
                try {
                    viewContent.setVisibility(View.VISIBLE);
                    viewRetry.setVisibility(View.GONE);
                    viewLoading.setVisibility(View.GONE);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                break;
            case STATE_RETRY:
                try {
                    viewContent.setVisibility(View.GONE);
                    viewRetry.setVisibility(View.VISIBLE);
                    viewLoading.setVisibility(View.GONE);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                break;
        }
    }
}
