// Stands in for an SDK internal: the SDK's base of its server requests (BaseRequest, DeviceInfoRequest, DefaultRequest
// extend it; CommonRequest, ParamsHelper and EventReporter.Sender are its other names here). A request lets the
// subclass fill its parameters (fillParams, or addParams, its other name), then goes out through this tree's request
// queue: method 0 as a GET with the parameters in the query, any other method as a form POST; the JSON answer or the
// error reaches the callback on the main thread. download() fetches a url into a file through FileDownloadRequest.
package com.mbridge.msdk.core.network.request.http;

import android.content.Context;

import com.mbridge.msdk.core.sdk.SdkInfo;
import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.network.request.FileDownloadRequest;
import com.mbridge.msdk.network.request.JsonObjectRequest;
import com.mbridge.msdk.network.request.RequestQueue;
import com.mbridge.msdk.network.request.params.RequestParams;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpDownloadHelper {
    private static RequestQueue queue;
    protected Context context;

    public HttpDownloadHelper(Context context) {
        this.context = context;
    }

    /** The subclass's hook for the parameters of a request; the SDK's own common fields are not known here. */
    public void fillParams(String url, RequestParams params) {
        addParams(url, params);
    }

    /** The same hook under the name DefaultRequest overrides. */
    public void addParams(String url, RequestParams params) {
    }

    /** Completes the parameters with the SDK's signed common fields, which need the SDK's secrets: none are added. */
    public static void complete(RequestParams params) {
    }

    public void request(int method, String url, RequestParams params, DownloadCallback<JSONObject> callback) {
        if (params == null) {
            params = new RequestParams();
        }
        fillParams(url, params);
        String form = encode(params);
        String target = method == 0 && url != null && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
        JsonObjectRequest request = new JsonObjectRequest(method, target, method == 0 ? null : form, callback);
        if (method != 0) {
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        }
        queue(context).addRequest(request);
    }

    public static void download(File file, String url, DownloadCallback<Void> callback) {
        FileDownloadRequest request = new FileDownloadRequest(file, url);
        request.setListener(callback);
        queue(SdkInfo.getInstance().getContext()).addRequest(request);
    }

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(context);
        }
        return queue;
    }

    private static String encode(RequestParams params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
