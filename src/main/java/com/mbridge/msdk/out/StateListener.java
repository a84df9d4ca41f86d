/*
 * Two argument-free callbacks marking a start and an end.
 */
package com.mbridge.msdk.out;

public interface StateListener {
    public void onStart();

    public void onEnd();
}
