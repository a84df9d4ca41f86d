/*
 * isKnownErrorCode is a plain membership test over the listed codes. Success (0) therefore counts
 * as known too, and any value not listed, such as -12 or 9, returns false.
 */
package com.fast.vpn.common.config;

/**
 * Result codes of the API: server codes (0 success, 5/6 login expired, 7/8 install
 * already known) and client codes (-11 IO, -13 no body, -14 empty, -15 null, -16 exception,
 * -17 no network, -18 timeout).
 */
public class ErrorCodes {

    public static boolean isKnownErrorCode(int code) {
        switch (code) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case -11:
            case -13:
            case -14:
            case -15:
            case -16:
            case -17:
            case -18:
                return true;
            default:
                return false;
        }
    }
}
