package com.google.android.datatransport;

/** The encoding of an event's payload. */
public final class OooO0OO {
}
