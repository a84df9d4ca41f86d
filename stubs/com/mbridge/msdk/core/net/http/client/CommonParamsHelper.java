// Stands in for an SDK internal: another name of HttpDownloadHelper in this tree (DefaultRequest completes its
// parameters through it).
package com.mbridge.msdk.core.net.http.client;

import com.mbridge.msdk.network.request.params.RequestParams;

public class CommonParamsHelper extends com.mbridge.msdk.core.network.request.http.HttpDownloadHelper {
    public CommonParamsHelper(android.content.Context context) {
        super(context);
    }

    public static void addCommonParams(RequestParams params) {
        complete(params);
    }
}
