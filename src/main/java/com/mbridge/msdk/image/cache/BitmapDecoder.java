/*
 * Decodes an image file into a Bitmap and re-encodes a bitmap as an in-memory JPEG stream. When
 * decoding runs out of memory, it clears the shared memory cache and retries once with a smaller
 * pixel format. Both methods return null when they fail.
 */
package com.mbridge.msdk.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.tools.StringTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class BitmapDecoder {
	/**
	 * 根据指定的文件路径，解析为Bitmap对象
	 */
	public static Bitmap decodeFile(String filePath) {
		Bitmap bitmap = null;
		if (StringTools.isNotBlank(filePath)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			try {
				// 先只解码图片尺寸
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this returns null and only fills in the image size
				// in opts. The next decode overwrites bitmap.
				bitmap = BitmapFactory.decodeFile(filePath, opts);
				opts.inJustDecodeBounds = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				opts.inDither = true;
				bitmap = BitmapFactory.decodeFile(filePath, opts);
			} catch (OutOfMemoryError e3) {
				e3.printStackTrace();
				System.gc();
				// Frees the memory-cache entries before the retry. This depends on the BitmapCache
				// singleton already existing.
				BitmapCache.clearInstanceCache();
				try {
					// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x1000
					// image needs about 2 MB instead of about 4 MB.
					opts.inPreferredConfig = Bitmap.Config.RGB_565; // 如果还报OOM的话，就再按照RGB_565的方式读取图片。
					bitmap = BitmapFactory.decodeFile(filePath, opts);
					// Only reached when the retry does not throw.
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 重置
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * create a stream by bitmap
	 */
	public static InputStream toInputStream(Bitmap bitmap) {

		ByteArrayInputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// JPEG has no alpha channel, so transparency is lost. A null bitmap throws here, and
			// the method returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			inputStream = new ByteArrayInputStream(baos.toByteArray());
		} catch (Exception e) {
			if (SdkConfig.DEBUG) {
				e.printStackTrace();
			}
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e2) {
					if (SdkConfig.DEBUG) {
						e2.printStackTrace();
					}
				}
			}
		}
		return inputStream;
	}
}
