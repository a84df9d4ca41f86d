/*
 * Signed-in user held by AuthManager and persisted through PrefsStore; uid and token start as
 * empty strings.
 */
package com.fast.vpn.common.auth;

import androidx.annotation.NonNull;

import com.fast.vpn.common.auth.model.UserProfile;

public class User {
    private String uid="";
    private String token = "";
    private UserProfile profile = null;

    @NonNull
    public UserProfile getProfile() {
        // Created on first access and kept, so a User with no profile, or one given null by
        // setProfile, still returns an object.
        if(profile == null){
            profile = new UserProfile();
        }
        return profile;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
