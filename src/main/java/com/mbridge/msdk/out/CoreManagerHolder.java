/*
 * Creates one shared SDK implementation object on the first getInstance call. It checks for null
 * again under a class lock, then returns that object on every later call.
 */
package com.mbridge.msdk.out;

public class CoreManagerHolder {

    private CoreManagerHolder() {
    }

    private static com.mbridge.msdk.impl.MBridgeSdkImpl instance;

    public static com.mbridge.msdk.impl.MBridgeSdkImpl getInstance() {
        if (instance == null) {
            synchronized (CoreManagerHolder.class) {
                if (instance == null) {
                    instance = new com.mbridge.msdk.impl.MBridgeSdkImpl();
                }
            }
        }
        return instance;
    }
}
