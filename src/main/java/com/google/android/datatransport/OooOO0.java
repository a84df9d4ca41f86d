/*
 * Single-method functional interface mapping a value of type T to a U.
 */
package com.google.android.datatransport;

public interface OooOO0<T, U> {

    U apply(T from);
}
