/*
 * Extends the library's push config bean with a cloud update delay in milliseconds that falls back
 * to a default when it is zero.
 */
package com.fast.vpn.common.bean;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.config.bean.PushConfigBean;

public class TelsavioConfigResponse extends PushConfigBean {

    @SerializedName("cloud_update_delay")
    private long mCloudUpdateDelayMs;

    public long getCloudUpdateDelayMs() {
        // A stored 0 becomes 3,600,000 ms and is written back, so later reads return it directly;
        // negative values pass through unchanged.
        if(mCloudUpdateDelayMs == 0) {
            mCloudUpdateDelayMs = 60 * 60 * 1000;//1小时
        }
        return mCloudUpdateDelayMs;
    }

    public void setCloudUpdateDelayMs(long cloudUpdateDelayMs) {
        this.mCloudUpdateDelayMs = cloudUpdateDelayMs;
    }
}
