/*
 * Has a single abstract method, so a lambda can implement it.
 */
package com.telsavio.telsavio.listener;

import android.content.Context;

public interface AdRequestListener {

    void onAdRequest(Context context, String platformType, String adUnitId);
}
