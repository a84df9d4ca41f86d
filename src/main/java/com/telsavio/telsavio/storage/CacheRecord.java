/*
 * Immutable result of parsing a stored string: whether the payload is encrypted, the payload text,
 * a type tag character and the classes used to rebuild the value. StorageCache.get reads encrypted
 * and cipherText, then passes the whole record to the JSON codec.
 */
package com.telsavio.telsavio.storage;

public final class CacheRecord {
    public static final char DATA_TYPE_0 = '0';
    public static final char DATA_TYPE_1 = '1';
    public static final char DATA_TYPE_2 = '2';
    public static final char DATA_TYPE_3 = '3';

    public static final String PLAIN_FLAG = "1";
    public static final String ENCRYPTED_FLAG = "0";

    public final boolean encrypted;
    public final String cipherText;
    public final char dataType;
    public final Class valueClass;
    public final Class keyClass;
    public CacheRecord(String encrypted, char dataType, String cipherText,  Class keyClass, Class valueClass) {
        // Only ENCRYPTED_FLAG marks the payload as encrypted; any other string, PLAIN_FLAG
        // included, means plain. A null argument throws NullPointerException.
        if (encrypted.equals(ENCRYPTED_FLAG)) {
            this.encrypted = true;
        } else {
            this.encrypted = false;
        }
        this.cipherText = cipherText;
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.dataType = dataType;
    }
}
