/*
 * Single-method callback that receives an Exception which may be null.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;

public interface OooOOO {

    void OooO00o(@Nullable Exception exception);
}
