// Plain stand-in for Play services' AppMeasurementSdk (Play services are not served): keeps the
// event listeners registered with it; no measurement service sends it events.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementSdk {
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
