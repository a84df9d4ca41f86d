// Stands in for an SDK internal: another name of HttpDownloadHelper in this tree (ReportTask sends through it).
package com.mbridge.msdk.core.common.net.request;

public class CommonRequest extends com.mbridge.msdk.core.network.request.http.HttpDownloadHelper {
    public CommonRequest(android.content.Context context) {
        super(context);
    }
}
