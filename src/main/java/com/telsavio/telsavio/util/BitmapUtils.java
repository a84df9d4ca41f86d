/*
 * Converts bitmaps for storage or display: toByteArray encodes as PNG, which is lossless so the
 * quality 100 has no effect, and toDrawable wraps one in system resources, passing null through.
 */
package com.telsavio.telsavio.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
	}
}
