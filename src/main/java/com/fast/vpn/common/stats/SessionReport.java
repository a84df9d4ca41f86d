/*
 * Report payload that adds start, end and creation timestamps and a platform to the inherited
 * ReportParams fields, serialized by Gson under short keys.
 */
package com.fast.vpn.common.stats;

import com.fast.vpn.common.request.ReportParams;
import com.google.gson.annotations.SerializedName;

public class SessionReport extends ReportParams {
    @SerializedName("st")
    public long startTime;       // 开始时间戳

    @SerializedName("et")
    public long endTime;         // 结束时间戳

    @SerializedName("plat")
    public String platform;      // 平台

    @SerializedName("ct")
    public long createTime;      // 创建时间戳
}
