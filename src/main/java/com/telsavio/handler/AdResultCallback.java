/*
 * Reports whether an ad showed, two costs and the activity.
 */
package com.telsavio.handler;

import androidx.appcompat.app.AppCompatActivity;

public interface AdResultCallback {
    void onResult(boolean bAdShowed, long timeCost, long adCost, AppCompatActivity activity);
}
