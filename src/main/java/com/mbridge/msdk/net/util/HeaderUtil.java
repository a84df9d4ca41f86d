/*
 * Static helpers for reading HTTP headers and for adding request parameters. Header lookups go
 * through findHeader, which returns the first header whose name equals the requested name exactly,
 * so matching is case-sensitive.
 */
package com.mbridge.msdk.net.util;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.foundation.tools.StringUtils3;
import com.mbridge.msdk.network.request.params.RequestParams;

import java.util.List;

/**
 * @description: 请求头和参数工具类
 */
public class HeaderUtil {
    private final static String TAG = "OooO0O0";

    /**
     * 根据 Content-Type Header 获取字符集，默认 UTF-8
     */
    public static String getCharset(List<Header> headers) {
        String contentHeader = "Content-Type";
        String DEFAULT_CHARSET = "UTF-8";
        Header header = findHeader(headers, contentHeader);
        if (header != null) {
            String value = header.getValue();
            if (!TextUtils.isEmpty(value)) {
                // Index 0 is the media type and is skipped. Example: "text/html; charset=GBK"
                // splits into the type and " charset=GBK", which trims and splits into "charset"
                // and "GBK", so GBK is returned. A value with no charset pair, or with a
                // differently cased "Charset", falls back to UTF-8.
                String[] values = value.split(";");
                for (int i = 1; i < values.length; i++) {
                    String[] pair = values[i].trim().split("=");
                    if (pair.length == 2) {
                        if (pair[0].equals("charset")) {
                            return pair[1];
                        }
                    }
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    public static String getHeaderValue(List<Header> headers, String headerName) {
        String value = "";
        Header header = findHeader(headers, headerName);
        if (header != null) {
            // If the header is absent, the result is the empty string rather than null.
            value = header.getValue();
        }
        return value;
    }


    public static void addParam(RequestParams params, String key, String value) {
        try {
            // A pair with an empty key or value is dropped silently, and an exception from add is
            // only printed.
            if (params != null && !StringUtils3.isEmpty(key) && !StringUtils3.isEmpty(value)) {
                params.add(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询指定名称的 Header
     *
     * @param headerName Header名称
     * @return 找到的相关联 Header 数据，空则返回null
     */
    private static Header findHeader(List<Header> headers, String headerName) {
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                Header header = headers.get(i);
                if (header != null) {
                    if (headerName.equals(header.getName())) {
                        return header;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isGzipEncoded(List<Header> headers) {
        String gzipTag = "gzip";
        String value = getHeaderValue(headers, "Content-Encoding");
        // Only an exact "gzip" value counts, so "x-gzip" or a list such as "gzip, br" returns
        // false.
        return TextUtils.equals(value, gzipTag);
    }

    public static boolean isGzipped(String contentEncoding) {
        return TextUtils.equals(contentEncoding, "gzip");
    }
}
