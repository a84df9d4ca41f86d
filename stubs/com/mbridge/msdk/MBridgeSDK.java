// Stands in for an SDK internal: the SDK entry interface that MBridgeSdkImpl implements.
package com.mbridge.msdk;

public interface MBridgeSDK {
    enum PLUGIN_LOAD_STATUS {
        INITIAL, COMPLETED
    }
}
