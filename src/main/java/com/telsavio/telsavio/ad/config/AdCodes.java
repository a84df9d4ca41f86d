/*
 * Shared numeric constants, read elsewhere by name.
 */
package com.telsavio.telsavio.ad.config;

public class AdCodes {
    /**
     * 60 × 1000 milliseconds.
     */
    public static final long ONE_MINUTE_MILLIS = 60000;
    /**
     * Several of these values, such as 100000, 150000 and 700000, equal the scene types that
     * BaseAdCache.getPlatformConfigs switches on.
     */
    public static final int CODE_100000 = 100000;
    public static final int CODE_100009 = 100009;
    public static final int CODE_100002 = 100002;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100010 = 100010;
    public static final int CODE_100011 = 100011;
    public static final int CODE_140000 = 140000;
    public static final int CODE_200000 = 200000;
    public static final int CODE_200002 = 200002;
    public static final int CODE_200005 = 200005;
    public static final int CODE_200009 = 200009;
    public static final int CODE_200010 = 200010;
    public static final int CODE_200011 = 200011;
    public static final int CODE_300000 = 300000;
    public static final int CODE_300001 = 300001;
    public static final int CODE_300003 = 300003;
    public static final int CODE_300004 = 300004;
    public static final int CODE_400000 = 400000;
    public static final int CODE_600000 = 600000;
    public static final int CODE_400002 = 400002;
    public static final int CODE_400001 = 400001;
    public static final int CODE_500000 = 500000;
    public static final int CODE_600001 = 600001;
    public static final int CODE_700001 = 700001;
    public static final int CODE_500001 = 500001;
    public static final int CODE_700000 = 700000;
    public static final int CODE_900000 = 900000;
    public static final int CODE_900001 = 900001;
    public static final int CODE_900002 = 900002;
    public static final int CODE_900003 = 900003;
    public static final int CODE_900005 = 900005;
    public static final int CODE_140001 = 140001;
    public static final int CODE_140002 = 140002;
    public static final int CODE_130000 = 130000;
    public static final int CODE_130001 = 130001;
    public static final int CODE_150000 = 150000;
    public static final int CODE_150001 = 150001;
    public static final int CODE_200001 = 200001;
    /**
     * Equal to CACHE_TYPE_DEFAULT, so an AdObject that never had setCacheType called counts as
     * ready in BaseAdCache.isCacheFull.
     */
    public static final int CACHE_TYPE_READY = 100001;
    public static final int CACHE_TYPE_DEFAULT = 100001;
    /**
     * Same value as CODE_100002, so the two names cannot be told apart at runtime.
     */
    public static final int CODE_100002_B = 100002;
    public static final int CODE_500 = 500;
    public static final int CODE_2 = 2;
    public static final int CODE_1000 = 1000;
}
