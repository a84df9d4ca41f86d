/*
 * Holds a listener and a capped set of filtered event names, and registers a wrapper around itself
 * with the AppMeasurementSdk on construction. OooO00o replaces the set, zzc empties it and zza
 * returns the listener.
 */
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class OooO implements OooO00o_2 {
    private final AppMeasurementSdk OooO0OO_3;
    private final OooO0o OooO0Oo;
    final com.google.firebase.analytics.OooO00o.OooO00o_2.OooO0O0_2 OooO0O0;
    final Set<String> OooO00o;

    public OooO(AppMeasurementSdk appMeasurementSdk, com.google.firebase.analytics.OooO00o.OooO00o_2.OooO0O0_2 listener) {
        this.OooO0O0 = listener;
        this.OooO0OO_3 = appMeasurementSdk;
        this.OooO0Oo = new OooO0o(this);
        appMeasurementSdk.registerOnMeasurementEventListener(this.OooO0Oo);
        this.OooO00o = new HashSet<>();
    }

    @Override
    public final void OooO00o(Set<String> eventNames) {
        this.OooO00o.clear();
        Set<String> registered = this.OooO00o;
        // Keeps at most 50 accepted event names
        Set<String> accepted = new HashSet<>();
        for (String eventName : eventNames) {
            // The size is checked before each add, so with 60 qualifying distinct names the loop
            // stops once 50 are kept; names that map to the same value count once.
            if (accepted.size() >= 50) {
                break;
            }
            if (OooO0OO.OooOO0(eventName) && OooO0OO.OooO(eventName)) {
                eventName = OooO0OO.OooOO0o(eventName);
                // If the mapping yields null this throws, and the registered set stays empty
                // because it was cleared before the loop.
                Preconditions.checkNotNull(eventName);
                accepted.add(eventName);
            }
        }
        registered.addAll(accepted);
    }

    @Override
    public final void zzc() {
        this.OooO00o.clear();
    }

    @Override
    public final com.google.firebase.analytics.OooO00o.OooO00o_2.OooO0O0_2 zza() {
        return this.OooO0O0;
    }
}
