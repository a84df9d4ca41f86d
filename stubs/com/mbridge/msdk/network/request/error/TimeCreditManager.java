// Stands in for an SDK internal: another name of NetErrorUtil in this tree.
package com.mbridge.msdk.network.request.error;

public class TimeCreditManager extends com.mbridge.msdk.core.common.net.util.NetErrorUtil {
}
