/*
 * Request helper that adds device, app, locale, network and screen fields to each outgoing
 * parameter set before the inherited HTTP code sends it. RewardLoader creates one for each request
 * and passes in its own parameters, which addParams then extends.
 */
package com.mbridge.msdk.videocommon.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.core.net.http.client.CommonParamsHelper;
import com.mbridge.msdk.core.network.request.http.HttpDownloadHelper;
import com.mbridge.msdk.network.request.params.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;

public final class DefaultRequest extends HttpDownloadHelper {
    public DefaultRequest(Context context) {
        super(context);
    }

    @Override
    public final void addParams(String url, RequestParams params) {
        try {
            super.addParams(url, params);
            params.add("platform", "1");
            params.add("os_version", Build.VERSION.RELEASE);
            params.add("package_name", DeviceInfoTool.getPackageName(context));
            params.add("app_version_name", DeviceInfoTool.getVersionName(context));
            params.add("app_version_code", "" + DeviceInfoTool.getVersionCode(context));
            params.add("orientation", "" + DeviceInfoTool.getOrientation(context));
            params.add("model", DeviceInfoTool.getModel());
            params.add("brand", DeviceInfoTool.getBrand());
            params.add("gaid", DeviceInfoTool.getDeviceId());
            // The network code is read once and reused, so network_str describes the same reading
            // as network_type.
            int networkType = DeviceInfoTool.getNetworkTypeCode(context);
            params.add("network_type", "" + networkType);
            params.add("network_str", "" + DeviceInfoTool.getNetworkTypeName(context, networkType));
            params.add("language", DeviceInfoTool.getLocale(context));
            params.add("timezone", DeviceInfoTool.getTimeZoneName());
            params.add("useragent", DeviceInfoTool.getUserAgent());
            params.add("sdk_version", "MAL_15.5.21");
            // Sent as width x height, for example 1080x2340.
            params.add("screen_size", (DeviceInfoTool.getScreenWidth(context) + "x" + DeviceInfoTool.getScreenHeight(context)));
            CommonParamsHelper.addCommonParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
