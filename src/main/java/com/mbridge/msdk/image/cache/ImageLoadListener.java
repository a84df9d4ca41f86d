/*
 * Receives either a loaded bitmap or an error message for a requested image URL.
 */
package com.mbridge.msdk.image.cache;

import android.graphics.Bitmap;

public interface ImageLoadListener {

	public void onSuccessLoad(Bitmap bitmap, String url);

	public void onFailedLoad(String message, String url);
}
