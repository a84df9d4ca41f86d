/*
 * A fixed set of urgency levels, declared in the order DEFAULT, VERY_LOW, HIGHEST.
 */
package com.google.android.datatransport;

/** How urgently an event is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
