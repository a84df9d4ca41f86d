/*
 * Holds the fields parsed from a stored record's header: the type code, whether the payload is
 * encrypted, the payload text, and the key and value classes.
 */
package com.fast.vpn.base.data;

public final class CacheSpec {
    public static final char TYPE_STRING = '0';
    public static final char TYPE_LONG = '1';
    public static final char TYPE_FLOAT = '2';
    public static final char TYPE_OBJECT = '3';

    public static final String FLAG_PLAIN = "1";
    public static final String FLAG_ENCRYPTED = "0";

    public final char dataType;
    public final boolean encrypted;
    public final String cipherText;
    public final Class keyClass;
    public final Class valueClass;

    public CacheSpec(String needEncrypt, char dataType, String cipherText, Class keyClazz, Class valueClazz) {
        // Only the string "0" marks a record as encrypted; "1" or any other string means plain
        // text, and a null flag throws NullPointerException.
        if (needEncrypt.equals(FLAG_ENCRYPTED)) {
            encrypted = true;
        } else {
            encrypted = false;
        }
        this.cipherText = cipherText;
        this.keyClass = keyClazz;
        this.valueClass = valueClazz;
        this.dataType = dataType;
    }

}
