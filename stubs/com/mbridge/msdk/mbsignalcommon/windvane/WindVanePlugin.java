// Stands in for an SDK internal: the base of the SDK's JS bridge plugins (InterstitialShower); mContext is the
// context of the web view's host, set by the bridge that loads the plugin.
package com.mbridge.msdk.mbsignalcommon.windvane;

import android.content.Context;

public class WindVanePlugin {
    public Context mContext;
}
