/*
 * Loads bitmaps by URL through three tiers: an LRU memory cache, a file on disk at a path derived
 * from the URL, and a background download. loadBitmap checks memory, then disk, and otherwise
 * queues a download. pendingCallbacks groups listeners by URL, so requests for the same image made
 * while its download is pending share one task. Download results come back as messages to a
 * main-looper handler, which decodes the file, stores the bitmap in memory, notifies every waiting
 * listener and drops the URL's entry. Both enqueueLoad and the handler read and write
 * pendingCallbacks.
 */
package com.mbridge.msdk.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mbridge.msdk.core.common.cache.BitmapLruCache;
import com.mbridge.msdk.core.common.cache.KeyValueCache;
import com.mbridge.msdk.foundation.same.task.TaskExecutor;
import com.mbridge.msdk.foundation.tools.CachePathUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The class do image save/load task.
 */
public final class BitmapCache {

	/**
	 * Runs on the main thread. A message with what 1 carries a key and a saved file path, and one
	 * with what 2 carries a key and error text. Decoding for the success case happens here on the
	 * main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			try {
				if (msg.what == 1) {
					String imageKey = msg.getData().getString("message_key");
					String filePath = msg.getData().getString("message_bitmap");
					// decodeFile can return null. putToMemory then caches nothing, but listeners
					// are still called with onSuccessLoad and a null bitmap.
					Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
					putToMemory(imageKey, bitmap);
					List<ImageLoadListener> listeners = pendingCallbacks.get(imageKey);
					if (listeners != null) {
						for (ImageLoadListener listener : listeners) {
							if (listener != null) {
								// Each listener has its own try, so one that throws does not stop
								// the rest from being notified.
								try {
									listener.onSuccessLoad(bitmap, imageKey);
								} catch (Throwable t) {
									t.printStackTrace();
								}
							}
						}
					}
					// Removing the entry after notifying means a later loadBitmap for this URL
					// starts a new task instead of joining one that has already finished.
					pendingCallbacks.remove(imageKey);
				} else if (msg.what == 2) {
					String imageKey = msg.getData().getString("message_key");
					String message = msg.getData().getString("message_message");
					List<ImageLoadListener> listeners = pendingCallbacks.get(imageKey);
					if (listeners != null) {
						for (ImageLoadListener listener : listeners) {
							if (listener != null) {
								try {
									listener.onFailedLoad(message, imageKey);
								} catch (Throwable t) {
									t.printStackTrace();
								}
							}
						}
					}
					pendingCallbacks.remove(imageKey);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 执行图片下载的任务
	 */
	private TaskExecutor downloader;
	/**
	 * 记录每个图片key下的回调，一个key可以映射多个回调函数
	 */
	private LinkedHashMap<String, List<ImageLoadListener>> pendingCallbacks = new LinkedHashMap<String, List<ImageLoadListener>>();
	/**
	 * 内存缓存，最多占用五分之一的最大可用内存
	 */
	private KeyValueCache<String, Bitmap> memoryCache;
	/**
	 * 单例变量
	 */
	private static BitmapCache instance;

	/**
	 * 获取BitmapCache单例变量
	 */
	public static final BitmapCache getInstance(Context context) {
		// Created lazily on the first call, so the context passed to later calls is ignored.
		if (instance == null)
			instance = new BitmapCache(context);
		return instance;
	}

	/**
	 * 创建一个加载图片的任务
	 * 
	 * @param key            图片的key
	 * @param url            图片的url路径
	 * @param filePath       图片保存本地磁盘的文件路径
	 * @param forceDownload  是否强制下载，true表示即使图片文件已经存在于本地磁盘，也要进行图片重新下载
	 */
	private ImageDownloadTask createLoadTask(String key, String url, String filePath, final boolean forceDownload, final boolean writeFileMedia) {
		// These callbacks run on whatever thread executes the task, and posting a message moves
		// the work to the main-thread handler. The message key is the image URL, which matches the
		// pendingCallbacks key because loadBitmap passes the same URL as both key and url.
		ImageDownloadTask.DownloadListener listener = new ImageDownloadTask.DownloadListener() {
			@Override
			public final void onSuccess(String imageUrl, String path) {
				Message message = handler.obtainMessage();
				message.what = 1;
				Bundle data = new Bundle();
				data.putString("message_key", imageUrl);
				data.putString("message_bitmap", path);
				message.setData(data);
				handler.sendMessage(message);
			}

			@Override
			public final void onFailure(String imageUrl, String message) {
				Message message2 = handler.obtainMessage();
				message2.what = 2;
				Bundle data = new Bundle();
				data.putString("message_key", imageUrl);
				data.putString("message_message", message);
				message2.setData(data);
				handler.sendMessage(message2);
			}
		};
		ImageDownloadTask task = new ImageDownloadTask(key, url, filePath);
		task.setForceDownload(forceDownload);
		task.setListener(listener);
		return task;
	}

	/**
	 * 通过单例获取对象，并清空图片
	 */
	public static void clearInstanceCache() {
		// Relies on getInstance having run first; otherwise instance is null and this call throws
		// NullPointerException.
		instance.clear();
	}

	/**
	 * 图片加入队列，需要异步执行下载
	 */
	private void enqueueLoad(String key, String url, String savePath, final boolean forceDownload, final boolean writeFileMedia, final ImageLoadListener listener) {
		// The first request for a URL registers a list and starts one task. Example: two
		// loadBitmap calls for the same URL before it finishes produce one download and a list of
		// two listeners.
		if (!pendingCallbacks.containsKey(url)) { // 如果没有此任务
			List<ImageLoadListener> listeners = new LinkedList<ImageLoadListener>();
			listeners.add(listener);
			pendingCallbacks.put(url, listeners);
			ImageDownloadTask task = createLoadTask(key, url, savePath, forceDownload, writeFileMedia);
			downloader.execute(task); // 去下载
		} else {
			List<ImageLoadListener> listeners = pendingCallbacks.get(url);
			// 加入监听
			if (listeners != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	private BitmapCache(Context context) {
		downloader = new TaskExecutor(context);
		// For example, a 256 MB heap gives an upper limit of about 51 MB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 5); // 允许最大使用5分之1的内存
		memoryCache = new BitmapLruCache(maxMemory);
	}

	/**
	 * 從緩存中獲取bitmap
	 */
	private Bitmap getFromMemory(String url) {
		return memoryCache.get(url);
	}

	/**
	 * 根据图片的url获取bitmap，先查内存，再查本地文件
	 */
	public final Bitmap getBitmap(String imgUrl) {
		// Synchronous lookup with no network fallback. A miss in both memory and disk returns
		// null.
		if (StringUtils2.isEmpty(imgUrl)) {
			return null;
		}
		String utilPath = CachePathUtils.getCachePath(imgUrl);
		File imgFile = new File(utilPath);
		// The memory lookup happens twice here; a recycled bitmap in memory counts as a miss.
		if (getFromMemory(imgUrl) != null) { // 从内存读取
			return getFromMemory(imgUrl);
		} else {
			// A disk hit is decoded on the calling thread and promoted into memory for later
			// calls.
			if (imgFile.exists()) {
				Bitmap bm = BitmapDecoder.decodeFile(utilPath);
				if (bm != null) {
					putToMemory(imgUrl, bm);
					return bm;
				}
			}
		}
		return null;
	}

	/**
	 * 将图片放入内存缓存中
	 */
	public final void putToMemory(String url, Bitmap bitmap) {
		// 判断是否已经缓存
		if (getFromMemory(url) == null) {
			// 如果没有缓存则添加
			if (bitmap != null) {
				// Only reached when no entry exists, so the first bitmap stored for a URL is kept
				// and later ones for it are not stored.
				memoryCache.put(url, bitmap);
			}
		}
	}

	/**
	 * 图片加载操作(从网络获取或从缓存中获取)
	 */
	public final void loadBitmap(String imgUrl, ImageLoadListener target) {
		// The listener is called synchronously on the caller's thread for memory or disk hits, and
		// later on the main thread after a download.
		String utilPath = CachePathUtils.getCachePath(imgUrl);
		if (StringUtils2.isEmpty(imgUrl) || StringUtils2.isEmpty(imgUrl) || StringUtils2.isEmpty(utilPath)) {
			return;
		}
		File imgFile = new File(utilPath);
		Bitmap bmp = getFromMemory(imgUrl); // 找缓存
		// A recycled bitmap counts as a miss and falls through to the disk check.
		if (bmp != null && !bmp.isRecycled()) { // 从内存读取
			target.onSuccessLoad(bmp, imgUrl);
		} else {
			if (imgFile.exists()) {
				Bitmap bm = BitmapDecoder.decodeFile(utilPath);
				if (bm != null && !bm.isRecycled()) {
					putToMemory(imgUrl, bm); // 放入内存，以便获取
					target.onSuccessLoad(bm, imgUrl);
				} else {
					// The file exists but cannot be decoded, so a forced download replaces it
					// instead of reusing it.
					enqueueLoad(imgUrl, imgUrl, utilPath, true, false, target);
				}
			} else { // 从网络端下载
				// There is no file yet, so a non-forced task is queued; it checks the file again
				// before downloading.
				enqueueLoad(imgUrl, imgUrl, utilPath, false, false, target);
			}
		}
	}

	/**
	 * 清空内存
	 */
	public final void clear() {
		if (memoryCache != null) {
			// Clears only the memory tier; files on disk stay, so isCached and getBitmap can still
			// find them.
			memoryCache.evictAll();
		}
	}

	/**
	 * 判断图片是否有缓存
	 */
	public final boolean isCached(String url) {
		if (StringUtils2.isEmpty(url)) {
			return false;
		}
		String utilPath = CachePathUtils.getCachePath(url);
		File imgFile = new File(utilPath);
		if (getFromMemory(url) != null) {
			return true;
		} else {
			// Any existing file counts, even an empty or undecodable one.
			if (imgFile.exists()) {
				return true;
			}
		}
		return false;

	}
}
