/*
 * Defines one string constant, an ad scene key, on top of the members AdEventLogger provides.
 */
package com.fast.vpn.common.events;

import com.telsavio.telsavio.ads.analytics.AdEventLogger;

public class AdSceneKeys extends AdEventLogger {
    public static final String AD_SCENE_CONNECT_FAIL = "ad_scenes_connect_fail";
}
