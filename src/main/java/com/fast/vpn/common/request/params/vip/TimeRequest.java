/*
 * Gson request body. The fields are sent under the snake_case names in the annotations, next to
 * whatever ReportParams adds, so renaming a Java field doesn't change the JSON.
 */
package com.fast.vpn.common.request.params.vip;

import com.fast.vpn.common.request.ReportParams;
import com.google.gson.annotations.SerializedName;

/**
 * Reward request after a rewarded video: when it started and stopped showing (ms).
 */
public class TimeRequest extends ReportParams {
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_show_time")
    public long endShowTime;
    @SerializedName("request_time")
    public long requestTime;
    @SerializedName("channel")
    public String channel;
}
