/*
 * Keeps traffic totals, the chosen best server's details, VPN timing and permission flags in one
 * named MMKV store opened in multi-process mode, so separate processes share the same values. Each
 * property maps to a key with its own name. Reads fall back to zero, false or an empty string, and
 * writes are silently dropped, whenever the store could not be opened.
 */
package com.github.shadowsocks.preference

import com.github.shadowsocks.Core
import com.tencent.mmkv.MMKV

object MMKVStore {

    // Multi-process store; initializes MMKV on first failure and retries once
    val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        } catch (e: Throwable) {
            try {
                MMKV.initialize(Core.app)
                MMKV.mmkvWithID("CoreInterProcessKV", MMKV.MULTI_PROCESS_MODE)
            } catch (e: Throwable) {
                // A null result is cached by lazy, so once both attempts fail every accessor below
                // stays a no-op for the life of the process.
                null
            }
        }
    }

    var rxTotal: Long
        get() = mmkv?.decodeLong("rxTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("rxTotal", value)
        }
    var bestServerGip: String
        get() = mmkv?.decodeString("bestServerGip", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGip", value)
        }
    var bestServerGroupId: String
        get() = mmkv?.decodeString("bestServerGroupId", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGroupId", value)
        }
    var bestServerHost: String
        get() = mmkv?.decodeString("bestServerHost", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerHost", value)
        }
    var bestServerIsoCode: String
        get() = mmkv?.decodeString("bestServerIsoCode", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerIsoCode", value)
        }
    /**
     * Reads false both when the key is unset and when the store is unavailable.
     */
    var connectVip: Boolean
        get() = mmkv?.decodeBool("connectVip", false) ?: false
        set(value) {
            mmkv?.encode("connectVip", value)
        }

    /**
     * Reads 0 when the key is unset or the store failed to open, which is not a usable port.
     */
    var bestServerPort: Int
        get() = mmkv?.decodeInt("bestServerPort", 0) ?: 0
        set(value) {
            mmkv?.encode("bestServerPort", value)
        }
    /**
     * A stored 0 and a missing key both read as 0L, so callers cannot tell an unset time from
     * zero.
     */
    var forceVpnDisconnectTime: Long
        get() = mmkv?.decodeLong("forceVpnDisconnectTime", 0L) ?: 0L
        set(value) {
            mmkv?.encode("forceVpnDisconnectTime", value)
        }
    var selectServerType : String
        get() = mmkv?.decodeString("selectServerType", "") ?: ""
        set(value) {
            mmkv?.encode("selectServerType", value)
        }

    var shouldShowDisconnectNotify: Boolean
        get() = mmkv?.decodeBool("shouldShowDisconnectNotify", false) ?: false
        set(value) {
            mmkv?.encode("shouldShowDisconnectNotify", value)
        }
    var txTotal: Long
        get() = mmkv?.decodeLong("txTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("txTotal", value)
        }
    var vpnConnectedTimestamp: Long
        get() = mmkv?.decodeLong("vpnConnectedTimestamp", 0L) ?: 0L
        set(value) {
            mmkv?.encode("vpnConnectedTimestamp", value)
        }
    var userGrantVpnPermission: Boolean
        get() {
            return mmkv?.decodeBool("userGrantVpnPermission", false) ?: false
        }
        set(value) {
            mmkv?.encode("userGrantVpnPermission", value)
        }
}
