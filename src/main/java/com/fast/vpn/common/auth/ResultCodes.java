/*
 * Status codes that make login clear the user and make refreshVipState log in again.
 */
package com.fast.vpn.common.auth;

/**
 * 响应的错误码定义在这里
 * */
public class ResultCodes {

    public final static int STATUS_REVOKED = 5;

    public final static int STATUS_EXPIRED = 6;
}
