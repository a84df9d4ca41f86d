// Plain stand-in for a Firebase analytics connector event listener (Firebase is not served):
// passes each measurement event whose name the connector registered to the connector's listener
// (id 2, extras holding the name under "name").
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

final class OooO0o implements AppMeasurementSdk.OnEventListener {
    private final OooO connector;

    OooO0o(OooO connector) {
        this.connector = connector;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (name == null || !connector.OooO00o.contains(name) || connector.OooO0O0 == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("name", name);
        connector.OooO0O0.OooO00o(2, extras);
    }
}
