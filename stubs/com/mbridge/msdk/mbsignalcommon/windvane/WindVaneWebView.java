// Stands in for the SDK's web view of its H5 bridge (WindVane), in which TemplateManager loads a reward template;
// no member of it is used here.
package com.mbridge.msdk.mbsignalcommon.windvane;

public class WindVaneWebView {
}
