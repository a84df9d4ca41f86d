// Stands in for the SDK's first set-up step: it keeps the context in the SDK context holder if none is kept yet.
package com.mbridge.msdk.engine.support.setup;

import android.content.Context;

import com.mbridge.msdk.core.sdk.SdkInfo;

public class CoreInitializer {
    public static void init(Context context) {
        if (SdkInfo.getInstance().getContext() == null && context != null) {
            SdkInfo.getInstance().setContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }
}
