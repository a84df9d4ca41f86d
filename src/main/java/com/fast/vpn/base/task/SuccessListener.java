/*
 * Callback for a successful task, receiving its non-null result.
 */
package com.fast.vpn.base.task;

import androidx.annotation.NonNull;

public interface SuccessListener<TResult> {
    void onSuccess(@NonNull TResult result);
}
