/*
 * Mutable holder for one probe's outcome; isUsable requires a profile and a positive reply length
 * and cost.
 */
package com.github.shadowsocks.speedtest;

import com.github.shadowsocks.database.Profile;

public class ProbeResult {
    public Profile profile = null;
    public long cost = 0;
    public long replyLength = 0;

    public boolean isUsable() {
        return profile != null && replyLength > 0 && cost > 0;
    }
}
