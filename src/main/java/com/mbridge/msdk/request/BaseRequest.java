/*
 * Adds nothing to HttpDownloadHelper beyond its Context constructor.
 */
package com.mbridge.msdk.request;

import android.content.Context;

import com.mbridge.msdk.core.network.request.http.HttpDownloadHelper;

public final class BaseRequest extends HttpDownloadHelper {
    public BaseRequest(Context ctx) {
        super(ctx);
    }
}
