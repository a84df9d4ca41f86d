/*
 * Holds shared click key names, status codes, type values and defaults as public static fields.
 * None are final, so any class can reassign them, and every reader sees the change.
 */
package com.mbridge.msdk.core.common;

public final class ClickConstants {
    public static String clickOriKey = "click_ori";
    public static String clickScaleKey = "click_scale";
    public static String clickScenarioKey = "click_senario";
    public static String clickXKey = "click_x";
    public static String clickYKey = "click_y";
    public static int defaultType = 1;
    /**
     * Both start empty and, as mutable statics, act as process-wide state for the last click.
     */
    public static String lastClickParams = "";
    public static String lastClickUrl = "";
    public static int maxRetryCount = 8;
    public static int statusClickDone = 10078;
    public static int statusCtaClicked = 10079;
    public static int statusEndCard = 10081;
    public static int statusVideoClick = 10080;
    public static String sdkVersion = "2.2";
    public static String zeroString = "0";
    public static String ctaClickInfoKey = "cta_click_info";
    public static boolean clickEnabled = false;
    public static boolean ctaEnabled = false;
    public static int typeFirst = 2;
    public static int typeSecond = 1;
    public static int typeThird = 3;
}
