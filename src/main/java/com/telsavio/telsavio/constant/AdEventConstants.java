/*
 * Groups the string keys and integer codes used to describe ad events into three static holders:
 * splash events, telsavio events and click zones. Nothing here is computed; the holders only give
 * names to fixed values.
 */
package com.telsavio.telsavio.constant;

public class AdEventConstants {

    /**
     * Key names match TelsavioEventKeys, so one reader can take platform fields from either event.
     * EVENT_UNIT tells the two apart.
     */
    public static class SplashEventKeys {

        public static final String EVENT_UNIT = "event_ad_splash_unit";
        public static final String KEY_PLATFORM_TYPE = "key_platform_type";
        public static final String KEY_PLATFORM_ID = "key_platform_id";
        public static final String KEY_AD_ACTION = "key_ad_action";
        public static final String KEY_AD_REWARD = "key_ad_reward";
        public static final String KEY_AD_SKIP_TIME = "key_ad_skip_time";

        /**
         * These values overlap with TelsavioEventKeys, so read a code together with its EVENT_UNIT.
         */
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
    }

    /**
     * Holds every splash key plus KEY_AD_ID and KEY_AD_SHOW_TIME, and its codes run to 7 rather
     * than 5.
     */
    public static class TelsavioEventKeys {
        public static final String EVENT_UNIT = "event_ad_telsavio_unit";
        public static final String KEY_PLATFORM_TYPE = "key_platform_type";
        public static final String KEY_PLATFORM_ID = "key_platform_id";
        public static final String KEY_AD_ID = "key_ad_id";
        public static final String KEY_AD_SHOW_TIME = "key_ad_show_time";
        public static final String KEY_AD_ACTION = "key_ad_action";
        public static final String KEY_AD_SKIP_TIME = "key_ad_skip_time";
        public static final String KEY_AD_REWARD = "key_ad_reward";

        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
    }

    /**
     * Click-zone values start at 0, while the event codes start at 1. CLICK_ZONE_KEY differs from
     * every event key, so it can sit beside them in one map without clashing.
     */
    public static class ClickZoneKeys {
        public static final String CLICK_ZONE_KEY = "key_ad_click_zone";

        public static final int CLICK_ZONE_0 = 0;
        public static final int CLICK_ZONE_1 = 1;
        public static final int CLICK_ZONE_2 = 2;
    }
}
