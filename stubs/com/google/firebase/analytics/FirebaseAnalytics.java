// Working replacement for Firebase Analytics' FirebaseAnalytics (Firebase is not served): one
// instance per application context that records every logged event (name and a copy of its
// parameters) in memory, in order, and the user properties set; getRecordedEvents() and
// getUserProperties() let a test read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new java.util.HashMap<>();

    /** Extended by the app's event-name classes. */
    public static class Event {
        protected Event() {
        }
    }

    /** Extended by the app's parameter-key classes. */
    public static class Param {
        protected Param() {
        }
    }

    /** One recorded logEvent call. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        Context key = app != null ? app : context;
        synchronized (INSTANCES) {
            FirebaseAnalytics instance = INSTANCES.get(key);
            if (instance == null) {
                instance = new FirebaseAnalytics();
                INSTANCES.put(key, instance);
            }
            return instance;
        }
    }

    /**
     * Any name is recorded, unlike Firebase, which rejects event names over 40 characters or with
     * a reserved prefix such as firebase_.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /**
     * A null value is kept as a null entry, whereas Firebase removes the property.
     */
    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
    }

    /** The user properties set on this instance (name to last value). */
    public Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return new java.util.HashMap<>(userProperties);
        }
    }

    /** The events logged on this instance so far, oldest first. */
    public List<LoggedEvent> getRecordedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
