/*
 * A Glide transformation that rounds the selected corners of a bitmap, with the radius turned from
 * dp into pixels once at construction. The corner flags and radius feed both the drawing and one
 * string that serves as disk cache key, equality and hash, so two instances with the same radius
 * and corners count as the same transformation.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of a bitmap by a radius in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
	private final float radius;
	private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;

	public RoundedCornersTransformation(Context context, int radiusDp) {
		// For example 8 dp on a screen of density 2.0 gives a radius of 16 px.
		this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Call this before the transformation is handed to a request, since the flags change its key
	 * and hash.
	 */
	public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// An unselected corner gets radius 0; Glide takes top left, top right, bottom right,
		// bottom left, unlike setCorners, so the last two are swapped here.
		return TransformationUtils.roundedCorners(pool, toTransform, topLeft ? radius : 0, topRight ? radius : 0,
				bottomRight ? radius : 0, bottomLeft ? radius : 0);
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(("rounded" + radius + topLeft + topRight + bottomLeft + bottomRight).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean equals(Object o) {
		// Same class and same string, for example "rounded16.0truetruetruetrue", means equal.
		return o instanceof RoundedCornersTransformation && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "rounded" + radius + topLeft + topRight + bottomLeft + bottomRight;
	}
}
