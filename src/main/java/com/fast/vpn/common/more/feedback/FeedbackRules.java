/*
 * Static checks for feedback: a one-second submit throttle and a case-insensitive code comparison.
 */
package com.fast.vpn.common.more.feedback;

import java.util.Date;

public class FeedbackRules {

    // at most one submission per second
    public static boolean isSubmitAllowed(Long lastTime) {
        if (lastTime == null)
            return true;
        // The comparison is strictly greater, so exactly 1000 ms after the last send is still
        // refused.
        return new Date().getTime() - lastTime > 1000;
    }

    public static boolean isCodeMatch(String enterCode, String yourCode) {
        if (enterCode.toLowerCase().equals(yourCode.toLowerCase()))
            return true;
        return false;
    }
}
