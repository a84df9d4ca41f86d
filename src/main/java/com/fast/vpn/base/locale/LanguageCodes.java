/*
 * Preference keys and language codes for the in-app language choice; LocaleUtils stores one of
 * these codes under SAVE_LANGUAGE_KEY.
 */
package com.fast.vpn.base.locale;

public class LanguageCodes {
    public static final String SAVE_LANGUAGE_KEY = "sp_key_setting_save_language";
    public static final String SETTING_KEY_PREFIX = "sp_key_setting_";

    public static final String ENGLISH = "en";
    public static final String ARABIC = "ar";
    public static final String PERSIAN = "fa";
    public static final String SPANISH = "es";
    // 法语
    public static final String FRENCH = "fr";
    // 印尼语
    public static final String INDONESIAN = "in";
    // 葡萄牙语
    public static final String PORTUGUESE = "pt";
    // 俄语
    public static final String RUSSIAN = "ru";
    public static final String THAI = "th";
    /**
     * The two Chinese codes carry a region, so LocaleUtils maps them to Locale.TAIWAN and
     * Locale.CHINA instead of passing them to new Locale.
     */
    public static final String TRADITIONAL_CHINESE = "zh-TW";
    public static final String SIMPLIFIED_CHINESE = "zh-CN";
    // 印地语
    public static final String HINDI = "hi";
}
