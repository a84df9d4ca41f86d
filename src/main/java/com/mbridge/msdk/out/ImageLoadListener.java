/*
 * Reports an image load result: the drawable with an int id, or an error text.
 */
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    void onImageLoaded(Drawable drawable, int resourceId);

    void onError(String errorMessage);
}
