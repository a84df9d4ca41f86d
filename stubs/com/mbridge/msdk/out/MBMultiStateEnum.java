// Stands in for the SDK's two-state switch of a banner, which out.AdViewWrapper.setMultiState maps to 0 (negative)
// or 1 (positive).
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    negative, positive
}
