package com.mbridge.msdk.authority.data;

import com.mbridge.msdk.core.storage.local.KeyValueStore;

/**
 * Each flag is kept in KeyValueStore as a decimal string. The getters read an empty string as 1,
 * and the setters return this so calls can be chained.
 */
public class AuthorityStore {
    /**
     * Writes general data, device id and serial id, but leaves authority_other unchanged.
     */
    protected final AuthorityStore setAllAuthority(int i) {
        KeyValueStore.getInstance().putString("authority_general_data", String.valueOf(i));
        KeyValueStore.getInstance().putString("authority_device_id", String.valueOf(i));
        KeyValueStore.getInstance().putString("authority_serial_id", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setGeneralData(int i) {
        KeyValueStore.getInstance().putString("authority_general_data", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setDeviceId(int i) {
        KeyValueStore.getInstance().putString("authority_device_id", String.valueOf(i));
        return this;
    }

    protected final AuthorityStore setSerialId(int i) {
        KeyValueStore.getInstance().putString("authority_serial_id", String.valueOf(i));
        return this;
    }

    /**
     * A stored value must be a decimal int string, or parseInt throws NumberFormatException.
     */
    public int getDeviceId() {
        if (!KeyValueStore.getInstance().getString("authority_device_id").equals("")) {
            return Integer.parseInt(KeyValueStore.getInstance().getString("authority_device_id"));
        }
        return 1;
    }

    protected final AuthorityStore setOther(int i) {
        KeyValueStore.getInstance().putString("authority_other", String.valueOf(i));
        return this;
    }

    public int getGeneralData() {
        if (!KeyValueStore.getInstance().getString("authority_general_data").equals("")) {
            return Integer.parseInt(KeyValueStore.getInstance().getString("authority_general_data"));
        }
        return 1;
    }

    public int getSerialId() {
        if (!KeyValueStore.getInstance().getString("authority_serial_id").equals("")) {
            return Integer.parseInt(KeyValueStore.getInstance().getString("authority_serial_id"));
        }
        return 1;
    }
}
