// Plain stand-in for a Firebase marker annotation (Firebase is not served) that the analytics
// interface puts on one method.
package com.google.firebase.OooOoO0;

public @interface OooO00o_2 {
}
