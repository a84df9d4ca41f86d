// Stands in for an SDK internal: another name of HttpDownloadHelper in this tree (DeviceInfoRequest calls its complete()).
package com.mbridge.msdk.core.network.request.http;

public class ParamsHelper extends HttpDownloadHelper {
    public ParamsHelper(android.content.Context context) {
        super(context);
    }
}
