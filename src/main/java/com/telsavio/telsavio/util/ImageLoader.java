/*
 * Wraps Glide to put images from files, bitmaps, URIs and URLs into ImageViews, optionally with
 * rounded corners or a listener, and to download images into Glide's cache in the background. Most
 * load methods are thin overloads that forward to one Glide request per call; the bitmap variants
 * first convert the bitmap to bytes through BitmapUtils. cacheImageFile ties in ThreadPools and
 * AdCacheStore: it fetches the file on the normal pool and records the file's path under a key
 * built from CacheConfig.cachePath and the URL. init creates the GlideBuilder that the private
 * disk-cache setters configure, so it has to run before them.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;

import java.io.File;
import java.util.concurrent.Callable;

import lib.thread.pool.AsyncCallback;

public class ImageLoader {

	public static void init() {
		// setExternalDiskCache and setInternalDiskCache modify this builder, so they throw
		// NullPointerException if init has not been called first.
		cacheHelper = new GlideBuilder();
	}

	/**
	 * 自定义设置DiskCache的路径，引用的第三方库Glide支持
	 */
	private static void setExternalDiskCache(String folderPath, int path, Context context) {
		// The int argument named path is passed to the factory as the maximum cache size, and
		// folderPath names the cache directory.
		cacheHelper.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, folderPath, path));
	}

	private static void trimMemory(Context context) {
		// Called from cacheImageFile after an OutOfMemoryError, before the download is attempted
		// again.
		Glide.get(context).trimMemory((int) MemoryCategory.LOW.getMultiplier());
	}

	/**
	 * 自定义设置DiskCache的路径，引用的第三方库Glide支持
	 *
	 * @param folderPath 目录
	 * @param MaxSize    文件最大size
	 * @param context    上下文
	 */
	private static void setInternalDiskCache(String folderPath, int MaxSize, Context context) {
		cacheHelper.setDiskCache(new InternalCacheDiskCacheFactory(context, folderPath, MaxSize));
	}
	
	private static GlideBuilder cacheHelper;
	
	/**
	 * 加载本地图片
	 *
	 * @param path                 图片路径
	 */
	public static void loadFile(Context context, ImageView imageView, File path, int currentDrawableResId) {
		// Glide.with binds the request to the lifecycle of the given context, so a load started
		// with an Activity context is cleared when that activity is destroyed.
		Glide.with(context).load(path).into(imageView);
	}
	
	/**
	 * 根据dp指定宽高
	 */
	public static int dpToPx(Context context, float dpWidth) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px, where plain truncation would give 27.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpWidth * scale + 0.5f);
	}
	
	/**
	 * 加载Bitmap类型至ImageView
	 */
	public static void loadBitmap(Context context, ImageView imageView, Bitmap bitmap) {
		loadBitmapBytes(context, imageView, bitmap, -1);
	}

	/**
	 * 加载Bitmap类型至ImageView
	 */
	public static void loadBitmapBytes(Context context, ImageView imageView, Bitmap bitmap, int currentDrawableResId) {
		// A null bitmap returns before any request is made, so the view keeps whatever it was
		// showing.
		if (bitmap == null) {
			return;
		}
		// Glide receives the bitmap as a byte array and decodes it again, which lets it go through
		// the same request path as the file and URL loads.
		byte[] bytes = BitmapUtils.toByteArray(bitmap);
		Glide.with(context).load(bytes).into(imageView);
	}

	/**
	 * 加载Bitmap类型至ImageView
	 */
	public static void loadBitmapWithPlaceholder(Context context, ImageView imageView, Bitmap bitmap, Drawable currentDrawable) {
		if (bitmap == null) {
			return;
		}
		byte[] bytes = BitmapUtils.toByteArray(bitmap);
		Glide.with(context).load(bytes).into(imageView);
	}

	/**
	 * 加载Bitmap类型至ImageView
	 */
	public static void loadBitmapWithDefaultBitmap(Context context, ImageView imageView, Bitmap bitmap, Bitmap currentDefaultBitmap) {
		loadBitmapWithPlaceholder(context, imageView, bitmap, BitmapUtils.toDrawable(currentDefaultBitmap));
	}

	/**
	 * 加载Drawable类型至ImageView
	 */
	public static void setDrawable(Context context, ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	/**
	 * 把一个File的图片到一个imageview上面
	 */
	public static void loadFileDefault(Context context, ImageView imageView, File url) {
		loadFile(context, imageView, url, -1);
	}

	/**
	 * 把一个File的图片到一个imageview上面
	 */
	public static void loadFileWithDefaultBitmap(Context context, ImageView imageView, File fileUrl, Bitmap defaultBitmap) {
		loadFileWithPlaceholder(context, imageView, fileUrl, BitmapUtils.toDrawable(defaultBitmap));
	}

	/**
	 * 把一个File的图片到一个imageview上面
	 */
	public static void loadFileWithPlaceholder(Context context, ImageView imageView, File fileUrl, Drawable drawable) {
		// A null file returns silently and leaves the current image in place;
		// loadUriWithPlaceholder follows the same rule for a null Uri.
		if (fileUrl == null) {
			return;
		}
		Glide.with(context).load(fileUrl).into(imageView);
	}

	/**
	 * 加载本地uri路径的图片
	 */
	public static void loadUri(Context context, final ImageView imageView, Uri imageUri) {
		loadUriWithId(context, imageView, imageUri, -1);
	}

	/**
	 * 加载本地uri路径的图片
	 */
	public static void loadUriWithDefaultBitmap(Context context, final ImageView imageView, Uri imageUri, Bitmap defaultBitmap) {
		loadUriWithPlaceholder(context, imageView, imageUri, BitmapUtils.toDrawable(defaultBitmap));
	}

	/**
	 * 加载本地uri路径的图片
	 */
	public static void loadUriWithId(Context context, final ImageView imageView, Uri imageUri, int currentDrawable) {
		Glide.with(context).load(imageUri).into(imageView);
	}

	/**
	 * 加载本地uri路径的图片
	 */
	public static void loadUriWithPlaceholder(Context context, final ImageView imageView, Uri imageUri, Drawable currentDrawable) {
		if (imageUri == null) {
			return;
		}
		Glide.with(context).load(imageUri).into(imageView);
	}

	/**
	 * 加载一个网络路径的图片
	 */
	public static void loadUrl(Context context, final ImageView imageView, String imageUrl) {
		loadUrlWithId(context, imageView, imageUrl, -1);
	}

	/**
	 * 加载一个网络路径的图片
	 */
	public static void loadUrlWithDefaultBitmap(Context context, final ImageView imageView, String imageUrl, Bitmap currentDefaultBitmap) {
		loadUrlWithPlaceholder(context, imageView, imageUrl, BitmapUtils.toDrawable(currentDefaultBitmap));
	}

	/**
	 * 加载一个网络路径的图片
	 */
	public static void loadUrlWithId(Context context, final ImageView imageView, String imageUrl, int currentDrawableResId) {
		Glide.with(context).load(imageUrl).into(imageView);
	}

	/**
	 * 加载一个网络路径的图片
	 */
	public static void loadUrlWithPlaceholder(Context context, final ImageView imageView, String imageUrl, Drawable currentDrawable) {
		// Both a null and an empty URL return before any request is made, so the view is not
		// cleared.
		if (imageUrl == null) {
			return;
		}
		if(imageUrl.equals("")) {
			return;
		}
		Glide.with(context).load(imageUrl).into(imageView);
	}


	public static void loadUrlWithListener(Context context, final ImageView imageView, String imageUrl, int defaultId, RequestListener listener) {
		try {
			// Loading into a SimpleTarget instead of the view means the view is updated only by
			// the code below. Only BitmapDrawable results are shown; other drawable types, such as
			// Glide's animated GIF drawable, are not set, but the view is made visible in either
			// case.
			Glide.with(context).load(imageUrl).listener(listener).into(new SimpleTarget() {
				@Override
				public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {

					if (resource instanceof BitmapDrawable) {
						Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
						imageView.setImageBitmap(bitmap);
					}

					imageView.setVisibility(View.VISIBLE);
				}
			});
		} catch (Throwable e) {e.printStackTrace();}
	}

	/**
	 * 加载一个网络路径的图片并进行圆角处理
	 */
	public static void loadRoundedUrl(Context context, final ImageView imageView, String imageUrl, int cornerRadious) {
		loadRoundedCorners(context, imageView, imageUrl, cornerRadious, false, false, false, false);
	}

	/**
	 * Works like loadUrlWithListener, adding a RoundedCornersTransformation whose radius and four
	 * corner flags are the caller's arguments.
	 */
	public static void loadRoundedUrlWithListener(Context context, final ImageView imageView, String imageUrl, int cornerRadious, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, RequestListener listener) {
		try {
			RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, cornerRadious);
			roundedCornersTransformation.setCorners(topLeft, topRight, bottomLeft, bottomRight);

			((RequestBuilder) Glide.with(context).load(imageUrl).transform(roundedCornersTransformation)).listener(listener).into(new SimpleTarget() {

				@Override
				public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {

					if (resource instanceof BitmapDrawable) {
						Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
						imageView.setImageBitmap(bitmap);
					}

					imageView.setVisibility(View.VISIBLE);
				}
			});
		} catch (Throwable e) {e.printStackTrace();}

	}

	public static void loadObject(Context context, final ImageView imageView, Object object, final ImageLoadCallback callback) {
		// Both listener methods return false, so Glide still delivers the result or the failure to
		// imageView; the callback is only notified alongside.
		Glide.with(context).load(object).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				if (callback != null) {
					callback.onSuccess2(resource);
				}
				return false;
			}

			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				if (callback != null) {
					callback.onError(e);
				}
				return false;
			}
		}).into(imageView);
	}

	/**
	 * Used by loadObject: onSuccess2 receives the loaded drawable, and onError receives Glide's
	 * exception, which may be null.
	 */
	public interface ImageLoadCallback {
		void onSuccess2(Drawable drawable);

		void onError(Exception e);
	}

	/**
	 * The corner flags are handed to RoundedCornersTransformation.setCorners; loadRoundedUrl
	 * passes false for all four.
	 */
	public static void loadRoundedCorners(Context context, ImageView img, String imgurl, int cornerRadious, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
		RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, cornerRadious);
		roundedCornersTransformation.setCorners(topLeft, topRight, bottomLeft, bottomRight);

		((RequestBuilder) Glide.with(context).load(imgurl)
			.transform(roundedCornersTransformation))
			.into(img);
	}

	/**
	 * Requests paused here stay paused until a later call with false for the same context.
	 */
	public static void setRequestsPaused(Context context, boolean isPause) {
		if (isPause) {
			Glide.with(context).pauseRequests();
		} else {
			Glide.with(context).resumeRequests();
		}
	}

	/**
	 * Downloads the image in the background and stores the path of its cache file.
	 */
	public static void cacheImageFile(@NonNull final Context context, final String url, final boolean shouldRetryOnException) {

		// A null URL returns before any work is queued and stores nothing.
		if (url == null) {
			return;
		}

		Callable<File> task = new Callable<File>() {

			@Override
			public File call() throws Exception {

				try {
					// SIZE_ORIGINAL fetches the file at its source size, without resizing; get()
					// blocks this pool thread until the download finishes or fails.
					return Glide.with(context).asFile().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
				} catch (Exception e) {
					// ignored, null is returned
				} catch (OutOfMemoryError e) {
					// free memory and try once more
					if (shouldRetryOnException && Util.isOnMainThread()) {
						trimMemory(context);
						cacheImageFile(context, url, false);
					}
				}

				return null;
			}
		};

		// The task runs on the normal pool, whose threads drop to background priority. onSuccess
		// receives the task's File, which is null when the download threw.
		ThreadPools.getNormalPool().async(task, new AsyncCallback<File>() {

			@Override
			public void onSuccess(File imageFile) {
				if (imageFile == null) {
					return;
				}

				String absoluteFilePath = imageFile.getPath();
				// The key is the cache prefix joined directly to the URL, so a prefix "img/" and
				// URL "a.png" give the key "img/a.png"; a lookup has to build the key the same
				// way.
				AdCacheStore.saveCachePath(CacheConfig.cachePath + url, absoluteFilePath);
			}

			@Override
			public void onFailed(Throwable t) {
			}

		});
	}

}
