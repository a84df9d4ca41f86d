package com.telsavio.handler;

import com.telsavio.telsavio.ads.analytics.AdEventLogger;

/**
 * 广告位 key
 */
public class AdScenesConfig extends AdEventLogger {

    /**
     * 连接失败的广告位
     */
    public static final String SCENE_CONNECT_FAIL = "ad_scenes_connect_fail";
}
