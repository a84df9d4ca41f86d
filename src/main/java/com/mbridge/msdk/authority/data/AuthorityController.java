/*
 * Decides whether each authority key may be used by combining a client flag saved through
 * AuthorityStore in SharedPrefUtils with a server flag from the cached SdkSettings. When no config
 * is cached, it falls back to a default config. The constructor seeds every unset flag to 1, so a
 * fresh install starts with all four client flags set. setAuthority writes flags through the
 * store, and setConsentStatus sets the consent state that isAuthorityAllowed checks for the device
 * id. getStatusJson reports each key's client and server values side by side.
 */
package com.mbridge.msdk.authority.data;

import android.text.TextUtils;

import com.mbridge.msdk.core.controller.SdkInfo;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. It pairs each of four authority keys with a client flag read from
 * SharedPrefUtils and a server flag read from the cached SdkSettings.
 */
public class AuthorityController {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AuthorityController instance;
    /**
     * Sets the order in which getStatusJson reports keys; if the constructor catches an exception
     * before the adds run, the list stays empty and getStatusJson returns "[]".
     */
    public ArrayList<String> authorityKeys = new ArrayList<>();
    /**
     * setConsentStatus only ever stores 1 or 2, so 3 means consent was never set; isConsentGranted
     * counts both 1 and 3 as granted.
     */
    private int consentStatus = 3;
    private AuthorityStore authorityStore = new AuthorityStore();

    private AuthorityController() {
        try {
            // Only an empty (unset) value is replaced with 1, so a stored "0" survives a restart.
            if (((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_general_data", "")).equals("")) {
                this.authorityStore.setGeneralData(1);
            }
            if (((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_device_id", "")).equals("")) {
                this.authorityStore.setDeviceId(1);
            }
            if (((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_serial_id", "")).equals("")) {
                this.authorityStore.setSerialId(1);
            }
            if (((String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), "authority_other", "")).equals("")) {
                this.authorityStore.setOther(1);
            }
            this.authorityKeys.add("authority_general_data");
            this.authorityKeys.add("authority_device_id");
            this.authorityKeys.add("authority_serial_id");
            this.authorityKeys.add("authority_other");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AuthorityController getInstance() {
        if (instance == null) {
            synchronized (AuthorityController.class) {
                if (instance == null) {
                    instance = new AuthorityController();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the stored string as an int; an empty key, a missing value or an unparseable value
     * gives 0, so a stored "1" gives 1 but an unset key gives 0, unlike AuthorityStore's getters,
     * which read an unset key as 1.
     */
    private int getClientStatus(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                String value = (String) SharedPrefUtils.getSharedValue(SdkInfo.getInstance().getContext(), str, "");
                if (!TextUtils.isEmpty(value)) {
                    return Integer.parseInt(value);
                }
            }
        } catch (Exception e) {
            DebugLogger.logVerbose("SDKAuthorityController", e.getMessage());
        }
        return 0;
    }

    /**
     * Only three keys map to a config getter; any other key, authority_other included, gets -1 and
     * so can never satisfy a server check that requires 1.
     */
    private int getServerStatus(String str) {
        SdkSettings config = UnitCache.getInstance().getConfig(SdkInfo.getInstance().getWebEnvUrl());
        if (config == null) {
            config = UnitCache.getInstance().createDefaultConfig();
        }
        if (str.equals("authority_general_data")) {
            return config.getUpgd();
        }
        if (str.equals("authority_device_id")) {
            return config.getUpdevid();
        }
        if (str.equals("authority_serial_id")) {
            return config.getUpsrl();
        }
        return -1;
    }

    /**
     * Produces entries such as
     * {"keyname":"authority_device_id","client_status":1,"server_status":0}; a JSONException drops
     * only that key's entry.
     */
    public final String getStatusJson() {
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < this.authorityKeys.size(); i++) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("keyname", String.valueOf(this.authorityKeys.get(i)));
                jSONObject.put("client_status", getClientStatus(this.authorityKeys.get(i)));
                jSONObject.put("server_status", getServerStatus(this.authorityKeys.get(i)));
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray.toString();
    }

    public final void setConsentStatus(int i) {
        if (this.authorityStore != null) {
            // Any value other than 1 collapses to 2, so passing 0 or 3 both store 2.
            this.consentStatus = i != 1 ? 2 : 1;
        }
    }

    /**
     * Unknown keys are ignored; "authority_all_info" writes general data, device id and serial id
     * but leaves authority_other as it was.
     */
    public final void setAuthority(String str, int i) {
        AuthorityStore authorityStore2 = this.authorityStore;
        if (authorityStore2 != null) {
            if (str.equals("authority_general_data")) {
                authorityStore2.setGeneralData(i);
            } else if (str.equals("authority_device_id")) {
                authorityStore2.setDeviceId(i);
            } else if (str.equals("authority_all_info")) {
                authorityStore2.setAllAuthority(i);
            } else if (str.equals("authority_serial_id")) {
                authorityStore2.setSerialId(i);
            } else if (str.equals("authority_other")) {
                authorityStore2.setOther(i);
            }
        }
    }

    public final boolean isAuthorityAllowed(String str) {
        SdkSettings config = UnitCache.getInstance().getConfig(SdkInfo.getInstance().getWebEnvUrl());
        boolean allowed = true;
        // Records whether a real cached config existed before the default replaces null, because
        // the device-id rule below rejects default configs.
        boolean usedDefaultConfig = config == null;
        if (config == null) {
            config = UnitCache.getInstance().createDefaultConfig();
        }
        int sc = config.getSc();
        // With sc 0 both flags must be 1, with sc 1 only the server flag counts, and any other sc
        // denies.
        boolean isAllowed = sc == 0
                ? getClientStatus(str) == 1 && getServerStatus(str) == 1
                : sc == 1 && getServerStatus(str) == 1;
        // authority_other ignores sc and the server flag and depends on the client flag alone.
        if (str.equals("authority_other")) {
            isAllowed = getClientStatus(str) == 1;
        }
        // When consent is 2 the device id result is decided afresh and the server flag no longer
        // matters: for example, sc 0, client 1, server 0 and a cached non-GDPR config give true.
        if (!str.equals("authority_device_id") || getInstance().consentStatus != 2) {
            return isAllowed;
        }
        // Without consent the device id needs a real, non-GDPR server config and client opt-in
        if (config.isGdprArea() || usedDefaultConfig || getClientStatus(str) != 1) {
            allowed = false;
        }
        return allowed;
    }

    /**
     * The fallback store writes 1 to all three shared flags in SharedPrefUtils, overwriting the
     * stored values.
     */
    public final AuthorityStore getAuthorityStore() {
        AuthorityStore authorityStore2 = this.authorityStore;
        return authorityStore2 != null ? authorityStore2 : new AuthorityStore().setAllAuthority(1);
    }

    public final void setDoNotTrack(int i) {
        // Stored as an int rather than a decimal string, and nothing in this class reads it back.
        SharedPrefUtils.putSharedValue(SdkInfo.getInstance().getContext(), "authority_dnt", i);
    }

    public final boolean isConsentGranted() {
        int i = this.consentStatus;
        return i == 1 || i == 3;
    }

    public final int getConsentStatus() {
        return this.consentStatus;
    }
}
