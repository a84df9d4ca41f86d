/*
 * AutoValue-backed event value holding a priority, an optional Integer code and a generic payload.
 * Static factories cover HIGHEST, VERY_LOW and DEFAULT priority, each with or without a code.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class OooO0o<T> {

    public abstract Priority OooO0OO();

    @Nullable
    public abstract Integer OooO00o();

    public abstract T OooO0O0();

    public static <T> OooO0o<T> OooO0oo(int code, T payload) {
        return new OooO00o_2<>(code, payload, Priority.HIGHEST);
    }

    public static <T> OooO0o<T> OooO0o(int code, T payload) {
        return new OooO00o_2<>(code, payload, Priority.VERY_LOW);
    }

    public static <T> OooO0o<T> OooO0Oo(int code, T payload) {
        return new OooO00o_2<>(code, payload, Priority.DEFAULT);
    }

    public static <T> OooO0o<T> OooO(T payload) {
        return new OooO00o_2<>(null, payload, Priority.HIGHEST);
    }

    public static <T> OooO0o<T> OooO0oO(T payload) {
        return new OooO00o_2<>(null, payload, Priority.VERY_LOW);
    }

    public static <T> OooO0o<T> OooO0o0(T payload) {
        return new OooO00o_2<>(null, payload, Priority.DEFAULT);
    }
}
