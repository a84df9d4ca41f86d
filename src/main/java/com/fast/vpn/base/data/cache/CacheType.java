package com.fast.vpn.base.data.cache;

/**
 * String constants used to flag the location from which to read and write persistent storage.
 */

public class CacheType {

    /**
     * Plain strings, so compare them with equals rather than identity.
     */
    public static final String SP_TYPE = "sp";
    public static final String FILE_TYPE = "file";
}
