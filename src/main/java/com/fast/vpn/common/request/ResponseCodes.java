/*
 * Holds SUCCESS, 0, the only code ApiResult.isSuccessful accepts.
 */
package com.fast.vpn.common.request;

/**
 * API 请求响应结果码定义
 * <p>
 * (1) 正数表示服务端返回的错误码；
 * (2) 负数表示请求过程中产生的客户端错误码。
 *
 */
public class ResponseCodes {
    public static final int SUCCESS = 0;
}
