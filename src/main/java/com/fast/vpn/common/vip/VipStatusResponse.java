package com.fast.vpn.common.vip;

import com.google.gson.annotations.SerializedName;

/**
 * 获取是否 VIP 的请求结果返回
 */
public class VipStatusResponse {

    /**
     * A missing key parses as false or 0.
     */
    @SerializedName("is_vip")
    public boolean isVip;           // 是否 VIP
    @SerializedName("use_vip_server")
    public boolean useVipServer;//是否开启 vip 服务器
    @SerializedName("disable_ad")
    public boolean disableAd;       // 是否免广告

    /**
     * This is a long, while GetTimeResult declares expire as an int.
     */
    @SerializedName("expire")
    public long expire;           // 会员过期时间

    @SerializedName("vip_level")
    public int vipLevel;            // VIP 等级

    @SerializedName("until_ts")
    public long untilTs;
}
