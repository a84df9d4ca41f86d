// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.same.directory;

public enum DirectoryType {
    AD_ROOT, MBRIDGE_700_RES
}
