/*
 * Returns an OooOO0O_2 for a transport name, type and byte-array transformer; the deprecated form
 * lacks encoding.
 */
package com.google.android.datatransport;

public interface OooOOO0_2 {

    @Deprecated
    <T> OooOO0O_2<T> OooO00o(String transportName, Class<T> cls, OooOO0<T, byte[]> transformer);

    <T> OooOO0O_2<T> OooO0O0(String transportName, Class<T> cls, OooO0OO encoding,  OooOO0<T, byte[]> transformer);
}
