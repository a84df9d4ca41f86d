/*
 * Gson model of the login reply that maps short JSON keys to fields; AuthManager.login copies
 * profile, uid and token into a User.
 */
package com.fast.vpn.common.auth;

import com.fast.vpn.common.auth.model.UserProfile;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("vuname")
    public String username;
    @SerializedName("vpwd")
    public String password;
    @SerializedName("token")
    public String token;
    @SerializedName("uid")
    public String uid;
    @SerializedName("cnl")
    public String channel;

    @SerializedName("profile")
    public UserProfile profile;
}
