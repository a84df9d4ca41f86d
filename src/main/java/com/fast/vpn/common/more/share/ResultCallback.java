/*
 * Callback that hands one result of type T to its receiver.
 */
package com.fast.vpn.common.more.share;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void onResult(@NonNull T result);
}
