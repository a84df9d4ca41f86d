/*
 * Sends one GET to an http or https URL without following redirects, and collects the status,
 * Location, content headers and, for small 200 responses, the body into an HttpResponseInfo.
 * Whether a User-Agent is sent depends on the check flags and the campaign's settings. Each fetch
 * that completes without throwing stores its URL as referer, and when the config enables it the
 * next fetch sends that value. Calling fetch once per hop along a redirect chain therefore passes
 * each hop's URL to the next. responseInfo is replaced at each fetch and returned.
 */
package com.mbridge.msdk.click;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mbridge.msdk.core.runtime.SdkContext;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 *
 * 该类用于获取Http 响应header信息（包括location值），不自动跟随重定向
 *
 */
public class UrlFetcher {

    public UrlFetcher() {
        config = UnitCache.getInstance().getConfig(SdkContext.getInstance().getAppId());
        if (config == null) {
            config = UnitCache.getInstance().createDefaultConfig();
        }
    }

    private SdkSettings config;
    /**
     * URL of the previous fetch that completed, after space escaping; sent only when the config's
     * report-url switch is on.
     */
    private String referer;
    /**
     * Result of the current fetch; readStream may write into it.
     */
    private HttpResponseInfo responseInfo;


    private boolean readBody = true;
    /**
     * 3 MiB, that is 3,145,728 bytes; it bounds both the declared Content-Length and the byte
     * length of the read body.
     */
    private final int MAX_SIZE = 1024 * 1024 * 3;

    private static final String TAG = "OooO";

    /**
     * Lines are joined without separators, so "a\nb" becomes "ab". On failure the text read so far
     * is returned; within fetch responseInfo already exists, so the error message is not stored
     * there.
     */
    private String readStream(InputStream inputStream, boolean isGzip) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            //判断是否对返回流进行Gzip解压
            InputStream in = inputStream;
            // Decompression is done here because fetch sets Accept-Encoding itself, and
            // HttpURLConnection then hands back the compressed stream.
            if (isGzip) {
                in = new GZIPInputStream(in);
            }
            // The reader decodes with the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(in));
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (Exception e) {
            if (responseInfo == null) {
                responseInfo = new HttpResponseInfo();
                responseInfo.errorMessage = e.getMessage();
            }
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * 获取指定链接的 HTTP 响应头信息（包括 Location），不自动跟随重定向
     *
     * @param url 链接
     * @param checkCua 是否按 campaignEx 的 cUA 设置决定发送 UA
     * @param checkImpUa 是否按 campaignEx 的 impUA 设置决定发送 UA
     * @param campaignEx campaignEx
     * @return HTTP 响应信息，非网络链接时返回 null
     */

    @SuppressWarnings("VulnerableCodeUsages")
    public final HttpResponseInfo fetch(String url, boolean checkCua, boolean checkImpUa, CampaignEx campaignEx) {
        // URLs that are not http or https, such as app-scheme links, return null and leave
        // responseInfo unchanged.
        if (!URLUtil.isNetworkUrl(url)) {
            return null;
        }

        //空格会导致url解析错误，所以要对空格进行转义。
        String newUrl = url.replace(" ", "%20");

        HttpURLConnection connection = null;
        responseInfo = new HttpResponseInfo();
        try {
            URL u = new URL(newUrl);
            connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("GET");
            // With no checks requested or no campaign, the User-Agent is always sent; otherwise
            // only when a requested flag equals 1. For example, checkCua true with cUA 0 and
            // checkImpUa false sends none.
            if ((!checkCua && !checkImpUa) || campaignEx == null) {
                connection.setRequestProperty(
                        "User-Agent", DeviceInfoTool.getUserAgent());
            }
            if (checkCua && campaignEx != null) {
                if (campaignEx.getcUA() == 1) {
                    connection.setRequestProperty(
                            "User-Agent", DeviceInfoTool.getUserAgent());
                }
            }
            if (checkImpUa && campaignEx != null) {
                if (campaignEx.getImpUA() == 1) {
                    connection.setRequestProperty(
                            "User-Agent", DeviceInfoTool.getUserAgent());
                }
            }
            connection.setRequestProperty("Accept-Encoding", "gzip");
            if (config.getReportUrlEnabled() && !TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("referer", referer);
            }
            // Connect and read each time out after 60 seconds.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            // Redirects are not followed, so a 3xx status and its Location reach the caller.
            connection.setInstanceFollowRedirects(false);
            connection.connect();

            responseInfo.location = connection.getHeaderField("Location");
            responseInfo.referer = connection.getHeaderField("Referer");
            responseInfo.statusCode = connection.getResponseCode();
            responseInfo.contentType = connection.getContentType();
            // This is -1 when the server sends no length, so such responses, chunked ones for
            // example, never get a body; a 200 response declaring 2048 bytes is read.
            responseInfo.contentLength = connection.getContentLength();
            responseInfo.contentEncoding = connection.getContentEncoding();
            boolean isGzip = "gzip".equalsIgnoreCase(responseInfo.contentEncoding);
            if (responseInfo.statusCode == HttpURLConnection.HTTP_OK && readBody) {
                if (responseInfo.contentLength > 0 &&
                        responseInfo.contentLength < MAX_SIZE && !TextUtils.isEmpty(newUrl)) {
                    try {
                        String body = readStream(connection.getInputStream(), isGzip);
                        if (!TextUtils.isEmpty(body)) {
                            // The size check uses the platform default encoding of the decoded
                            // text, which can differ from the compressed length that was declared.
                            byte[] bytes = body.getBytes();
                            if (bytes.length > 0 && bytes.length < MAX_SIZE) {//受到body size限制
                                responseInfo.body = body.trim();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // Updated only when nothing above threw, so a failed hop does not become the next
            // referer.
            referer = newUrl;

        } catch (Throwable e) {
            // On failure the partly filled info is still returned, with the exception message.
            responseInfo.errorMessage = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return responseInfo;
    }


    /**
     * Http响应信息
     */
    public final static class HttpResponseInfo {
        /**
         * http Location
         */
        public String location;
        /**
         * http referer
         */
        public String referer;
        /**
         * 响应内容
         */
        public String body;
        /**
         * 响应状态码
         */
        public int statusCode;
        /**
         * 返回内容类型
         */
        public String contentType;
        /**
         * 返回内容长度
         */
        public int contentLength;
        /**
         * 返回内容编码
         */
        public String contentEncoding;

        public String errorMessage;

        /**
         * Same header fields as toString without its prefix line; body and errorMessage are left
         * out of both.
         */
        public final String describe() {
            return "statusCode=" + statusCode +
                    ", location=" + location +
                    ", contentType=" + contentType +
                    ", contentLength=" + contentLength +
                    ", contentEncoding=" + contentEncoding +
                    ", referer=" + referer;
        }

        @Override
        public final String toString() {
            return "http response header：" +
                    "..." + "\n" +
                    "statusCode=" + statusCode +
                    ", location=" + location +
                    ", contentType=" + contentType +
                    ", contentLength=" + contentLength +
                    ", contentEncoding=" + contentEncoding +
                    ", referer=" + referer;
        }
    }

}
