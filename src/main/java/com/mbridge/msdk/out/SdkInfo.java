/*
 * Constants giving the SDK package name and its version string.
 */
package com.mbridge.msdk.out;

public class SdkInfo {
    public static final String  PACKAGE_NAME = "com.mbridge.msdk";
    public static final String VERSION_NAME = "MAL_15.5.21";
}
