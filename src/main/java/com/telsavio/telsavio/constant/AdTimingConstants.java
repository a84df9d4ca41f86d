/*
 * Shared timing constants, plus a storage key formed by appending a suffix to
 * CacheConfig.KEY_PREFIX.
 */
package com.telsavio.telsavio.constant;

import com.telsavio.telsavio.storage.CacheConfig;

public class AdTimingConstants {

    public final static String DECODED_INFO_KEY = CacheConfig.KEY_PREFIX + "_info_decoded_str";

    /**
     * 1小时
     */
    public static final long ONE_HOUR_MS = 1000L * 3600;

    /**
     * 2秒
     */
    public static final int DEFAULT_DELAY_MS = 2 * 1000;


}
