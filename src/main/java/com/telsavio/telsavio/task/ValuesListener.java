/*
 * Generic callback that receives a batch of results as one array.
 */
package com.telsavio.telsavio.task;

public interface ValuesListener<T> {
    void onValues(T[] values);
}
