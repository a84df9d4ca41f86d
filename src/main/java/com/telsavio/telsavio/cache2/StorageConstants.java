/*
 * Holds two storage mode names, "sp" and "file", as public string constants.
 */
package com.telsavio.telsavio.cache2;

public class StorageConstants {
    public final static String SP_MODE = "sp";
    public final static String FILE_MODE = "file";
}
