/*
 * Holds no state and cannot be instantiated outside its own body.
 */
package com.google.firebase.analytics.OooO00o;

public final class OooO0OO {

    private OooO0OO() {
    }
}
