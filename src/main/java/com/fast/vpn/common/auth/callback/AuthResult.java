/*
 * Gson-mapped holder for one string read from the JSON key cnl.
 */
package com.fast.vpn.common.auth.callback;

import com.google.gson.annotations.SerializedName;

public class AuthResult {

    @SerializedName("cnl")
    public String channel;
}
