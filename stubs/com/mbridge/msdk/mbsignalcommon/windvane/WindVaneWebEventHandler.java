// Stands in for an SDK internal: another name of WindVaneWebViewListener in this tree.
package com.mbridge.msdk.mbsignalcommon.windvane;

public interface WindVaneWebEventHandler extends WindVaneWebViewListener {
}
