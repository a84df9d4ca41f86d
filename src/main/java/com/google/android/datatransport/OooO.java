/*
 * Holds no members; the private constructor prevents instantiation.
 */
package com.google.android.datatransport;

public final class OooO {

    private OooO() {
    }
}
