/*
 * Immutable holder of an optional integer code, a required payload and a Priority, read back
 * through the OooO0o accessors and compared field by field.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;

/** The value class behind OooO0o (what AutoValue would generate). */
final class OooO00o_2<T> extends OooO0o<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    OooO00o_2(@Nullable Integer code, T payload, Priority priority) {
        // The payload is checked first, so when both are null the message names the payload; only
        // code may be null.
        if (payload == null || priority == null) {
            throw new NullPointerException(payload == null ? "Null payload" : "Null priority");
        }
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public Priority OooO0OO() {
        return priority;
    }

    @Nullable
    @Override
    public Integer OooO00o() {
        return code;
    }

    @Override
    public T OooO0O0() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OooO0o)) {
            return false;
        }
        OooO0o<?> that = (OooO0o<?>) o;
        // Objects.equals lets a null code match only a null code; payload and priority were
        // null-checked at construction, so calling equals on them cannot throw.
        return java.util.Objects.equals(code, that.OooO00o()) && payload.equals(that.OooO0O0())
                && priority.equals(that.OooO0OO());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(code, payload, priority);
    }
}
