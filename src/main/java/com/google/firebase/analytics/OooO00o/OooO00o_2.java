/*
 * Declares a measurement connector contract: setting user properties directly or as conditional
 * records, reading them back, logging events under an origin, and registering a per-origin
 * listener that returns a handle. Nested types carry the conditional record, that handle and the
 * listener callback.
 */
package com.google.firebase.analytics.OooO00o;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface OooO00o_2 {
    @KeepForSdk
    void OooO00o(@NonNull OooO0OO property);

    @KeepForSdk
    void OooO0O0(@NonNull String origin, @NonNull String name, @NonNull Object value);

    @NonNull
    @WorkerThread
    @KeepForSdk
    Map<String, Object> OooO0OO(boolean includeInternal);

    /**
     * May return null, so callers must check before using the handle.
     */
    @Nullable
    @KeepForSdk
    @com.google.firebase.OooOoO0.OooO00o_2
    OooO00o_3 OooO0Oo(@NonNull String origin, @NonNull OooO0O0_2 listener);

    /**
     * By annotation the name must be 1 to 24 characters, while the lookup below allows 1 to 23;
     * both event arguments may be null.
     */
    @KeepForSdk
    void clearConditionalUserProperty(@NonNull @Size(max = 24, min = 1) String name, @Nullable String expiredEventName, @Nullable Bundle expiredEventParams);

    @NonNull
    @WorkerThread
    @KeepForSdk
    List<OooO0OO> getConditionalUserProperties(@NonNull String origin, @Nullable @Size(max = 23, min = 1) String name);

    @WorkerThread
    @KeepForSdk
    int getMaxUserProperties(@NonNull @Size(min = 1) String origin);

    @KeepForSdk
    void logEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle params);

    /**
     * Inside this interface OooO0OO means this nested record, not the top-level class of that name
     * in the same package; name must be non-null while value may be null.
     */
    @KeepForSdk
    class OooO0OO {
        @Nullable
        @KeepForSdk
        public String OooO;
        @NonNull
        @KeepForSdk
        public String OooO00o;
        @Nullable
        @KeepForSdk
        public String OooO0O0;
        @KeepForSdk
        public long OooO0OO;
        @Nullable
        @KeepForSdk
        public String OooO0Oo;
        @Nullable
        @KeepForSdk
        public String OooO0o;
        @Nullable
        @KeepForSdk
        public Bundle OooO0o0;
        @Nullable
        @KeepForSdk
        public Bundle OooO0oO;
        @KeepForSdk
        public long OooO0oo;
        @Nullable
        @KeepForSdk
        public Bundle OooOO0;
        @KeepForSdk
        public long OooOO0O;
        @KeepForSdk
        public boolean OooOO0o;
        @KeepForSdk
        public long OooOOO0;
        @NonNull
        @KeepForSdk
        public String name;
        @Nullable
        @KeepForSdk
        public Object value;
    }

    @KeepForSdk
    public interface OooO00o_3 {
        @KeepForSdk
        void OooO00o();

        @KeepForSdk
        void OooO0O0();

        @KeepForSdk
        void OooO0OO(@NonNull Set<String> eventNames);
    }

    @KeepForSdk
    public interface OooO0O0_2 {
        @KeepForSdk
        void OooO00o(int id, @Nullable Bundle extras);
    }
}
