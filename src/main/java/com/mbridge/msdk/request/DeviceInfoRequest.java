/*
 * Builds request parameters that describe the device, app, network, locale and screen, added on
 * top of those the base HTTP helper fills.
 */
package com.mbridge.msdk.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.core.network.request.http.HttpDownloadHelper;
import com.mbridge.msdk.core.network.request.http.ParamsHelper;
import com.mbridge.msdk.network.request.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;

public final class DeviceInfoRequest extends HttpDownloadHelper {
    public DeviceInfoRequest(Context ctx) {
        super(ctx);
    }

    /**
     * Runs the base fill first so its parameters are present, then adds the device fields, and
     * calls ParamsHelper.complete last so it sees the full set.
     */
    @Override
    public final void fillParams(String task, RequestParams params) {
        super.fillParams(task, params);
        params.add("platform", "1");
        params.add("os_version", Build.VERSION.RELEASE);
        params.add("package_name", DeviceInfoTool.getPackageName(this.context));
        params.add("app_version_name", DeviceInfoTool.getVersionName(this.context));
        // Numeric values are turned into strings by concatenating with an empty string.
        params.add("app_version_code", DeviceInfoTool.getVersionCode(this.context) + "");
        params.add("orientation", DeviceInfoTool.getOrientation(this.context) + "");
        params.add("model", DeviceInfoTool.getModel());
        params.add("brand", DeviceInfoTool.getBrand());
        params.add("gaid", DeviceInfoTool.getDeviceId());
        // The network code is read once and reused to get its name, so both fields describe the
        // same reading.
        int networkType = DeviceInfoTool.getNetworkTypeCode(this.context);
        params.add("network_type", networkType + "");
        params.add("network_str", DeviceInfoTool.getNetworkTypeName(this.context, networkType));
        params.add("language", DeviceInfoTool.getLocale(this.context));
        params.add("timezone", DeviceInfoTool.getTimeZoneName());
        params.add("useragent", DeviceInfoTool.getUserAgent());
        params.add("sdk_version", "MAL_15.5.21");
        // Width and height are joined with an x, for example 1080x2340.
        params.add("screen_size", DeviceInfoTool.getScreenWidth(this.context) + "x" + DeviceInfoTool.getScreenHeight(this.context));
        ParamsHelper.complete(params);
    }
}
