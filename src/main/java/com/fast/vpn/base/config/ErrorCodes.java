/*
 * The default error code, -1, which SimpleTaskResult copies when each instance is created.
 */
package com.fast.vpn.base.config;

public class ErrorCodes {

    public static int defaultCode = -1;
}
