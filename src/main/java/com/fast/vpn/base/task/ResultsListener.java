/*
 * Callback that receives results as varargs; DeviceInfo passes a single advertising ID.
 */
package com.fast.vpn.base.task;

public interface ResultsListener<TResult> {

    void onResults(TResult... results);
}
