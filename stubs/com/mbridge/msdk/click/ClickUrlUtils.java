// Stands in for the SDK's click url tool: JsCommonImpl adds the click coordinates (pixels, or "-999") to a campaign's
// click url before the click is handled.
package com.mbridge.msdk.click;

import com.mbridge.msdk.core.common.ClickConstants;

public class ClickUrlUtils {
    /** The url with the coordinates as query parameters, under the keys the notice url takes them; an empty url stays as it is. */
    public static String appendCoordinates(String clickUrl, String clickX, String clickY) {
        if (clickUrl == null || clickUrl.isEmpty()) {
            return clickUrl;
        }
        return clickUrl + (clickUrl.contains("?") ? "&" : "?") + ClickConstants.clickXKey + "=" + clickX + "&"
                + ClickConstants.clickYKey + "=" + clickY;
    }
}
