// Stands in for the SDK's directory kinds: the root of the SDK's directory tree and its resource directory (where
// ResourceManager installs downloaded HTML and zip resources).
package com.mbridge.msdk.foundation.same.directory;

public enum DirectoryType {
    AD_ROOT, MBRIDGE_700_RES
}
