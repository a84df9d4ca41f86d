// Stands in for the SDK's permission flags, which DeviceInfoTool sets from the granted permissions and reads back.
package com.mbridge.msdk.common.config;

public class PermissionState {
    public static boolean hasNetworkStatePermission;
    public static boolean hasWriteStoragePermission;
}
