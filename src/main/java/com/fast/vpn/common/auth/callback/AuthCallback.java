/*
 * Declares a single callback that receives a non-null AuthManager.
 */
package com.fast.vpn.common.auth.callback;

import androidx.annotation.NonNull;

import com.fast.vpn.common.auth.AuthManager;

public interface AuthCallback {

    void onAuthResult(@NonNull AuthManager authManager);
}
