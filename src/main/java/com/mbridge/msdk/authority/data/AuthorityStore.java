/*
 * Reads and writes the per-key authority flags in SharedPrefUtils, using the app context from
 * SdkInfo on each call. AuthorityController uses the setters to seed and change flags, and uses
 * the getters to read them back as ints. setAllAuthority writes only general data, device id and
 * serial id, so authority_other keeps its value.
 */
package com.mbridge.msdk.authority.data;

import com.mbridge.msdk.core.controller.SdkInfo;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;

/**
 * Each flag is kept in SharedPrefUtils as a decimal string. The getters read an empty string as 1,
 * and the setters return this so calls can be chained.
 */
public class AuthorityStore {
    /**
     * Makes three separate writes, so a failure partway leaves the earlier keys updated.
     */
    protected final AuthorityStore setAllAuthority(int i) {
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_general_data", String.valueOf(i));
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_device_id", String.valueOf(i));
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_serial_id", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setGeneralData(int i) {
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_general_data", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setDeviceId(int i) {
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_device_id", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setSerialId(int i) {
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_serial_id", String.valueOf(i));
        return this;
    }

    /**
     * Reads the preference twice; a stored "0" gives 0, and a non-numeric value makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public int getDeviceId() {
        if (!((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_device_id", "")).equals("")) {
            return Integer.parseInt((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_device_id", ""));
        }
        return 1;
    }

    protected final AuthorityStore setOther(int i) {
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_other", String.valueOf(i));
        return this;
    }

    /**
     * Same read rule as getDeviceId: unset gives 1, otherwise the parsed number.
     */
    public int getGeneralData() {
        if (!((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_general_data", "")).equals("")) {
            return Integer.parseInt((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_general_data", ""));
        }
        return 1;
    }

    /**
     * Same read rule as getDeviceId, applied to the serial id key.
     */
    public int getSerialId() {
        if (!((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_serial_id", "")).equals("")) {
            return Integer.parseInt((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_serial_id", ""));
        }
        return 1;
    }
}
