// Stands in for the SDK init callback interface (MBridgeSdkImpl takes it and keeps nothing).
package com.mbridge.msdk.engine.core.control;

public interface InitCallback {
}
