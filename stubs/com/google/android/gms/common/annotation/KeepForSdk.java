// Plain stand-in for Play services' @KeepForSdk marker annotation (Play services are not served).
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
