/*
 * Holds a click state code that starts at 1 and markFinished sets to the final value 8.
 */
package com.mbridge.msdk.click;

public class StateHolder {
    private int state = STATE_API;

    private static final int STATE_API = 1;

    /**
     * 最终状态
     */
    private static final int STATE_DONE = 8;
    public void markFinished(){
        state = STATE_DONE;
    }
}
