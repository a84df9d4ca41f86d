// Stands in for the SDK's device info model: JsCommonImpl puts its JSON under "device" in what it hands the ad's web
// page (template info, campaign info, device info).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The device fields under the names DeviceInfoRequest sends them, read through DeviceInfoTool (so the privacy
     * switches apply as there).
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "1");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("package_name", DeviceInfoTool.getPackageName(context));
            json.put("model", DeviceInfoTool.getModel());
            json.put("brand", DeviceInfoTool.getBrand());
            json.put("language", DeviceInfoTool.getLocale(context));
            json.put("orientation", DeviceInfoTool.getOrientation(context));
            json.put("screen_size", DeviceInfoTool.getScreenWidth(context) + "x" + DeviceInfoTool.getScreenHeight(context));
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
