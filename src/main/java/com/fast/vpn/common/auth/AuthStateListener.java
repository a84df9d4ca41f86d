/*
 * Gets AuthManager's user on registration and on each sign in, sign out or uid change; null means
 * signed out.
 */
package com.fast.vpn.common.auth;

import androidx.annotation.Nullable;

public interface AuthStateListener {
    /**
     * 当用户的登录状态发生变化时，会回调该方法。
     *
     * 和 {@link AuthManager#getCurrentUser()} 不同之处在于，当用户从未登录变为登录时，也会收到通知。
     *
     * @param user 一般为当前登录的用户。但是如果需要当前登录的用户，可以调用 {@link AuthManager#getCurrentUser()} 方法。
     *
     * */
    void onUserChanged(@Nullable User user);

}
