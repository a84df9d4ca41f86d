/*
 * Accepts OooO0o events; one method also takes an OooOOO completion listener.
 */
package com.google.android.datatransport;

public interface OooOO0O_2<T> {
    void OooO00o(OooO0o<T> event, OooOOO onCompleteListener);

    void OooO0O0(OooO0o<T> event);
}
