/*
 * A background task that makes sure an image file exists at filePath and reports the outcome to a
 * DownloadListener. Unless forced, doWork reuses a non-empty existing file; otherwise it downloads
 * the URL to that path. Success is reported only through notifySuccess, which checks the file
 * exists before calling onSuccess and calls onFailure otherwise. setListener and setForceDownload
 * must be called before the task runs, because doWork reads both.
 */
package com.mbridge.msdk.image.cache;

import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.same.task.Task;
import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.network.request.NetworkResponse;
import com.mbridge.msdk.core.network.request.http.HttpDownloadHelper;

import java.io.File;

public final class ImageDownloadTask extends Task {

	private DownloadListener listener2;
	private boolean forceDownload = false;
	private String cacheKey;
	private String imageUrl;
	private String filePath;

	public ImageDownloadTask(String key, String imgUrl, String filePath) {
		this.cacheKey = key;
		this.imageUrl = imgUrl;
		this.filePath = filePath;
	}

	/**
	 * notify failed
	 */
	private void notifyFailed(String imgUrl, String msg) {
		if (listener2 != null) {
			listener2.onFailure(imgUrl, msg);
		}
	}

	/**
	 * download image
	 */
	private void download() {
		try {

			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// An existing entry at the path is removed before the download writes to it.
			if (file.exists()) {
				file.delete();
			}

			// These callbacks may run on another thread. They forward straight to the listener,
			// which BitmapCache turns into main-thread messages.
			HttpDownloadHelper.download(file, imageUrl,new DownloadCallback<Void>() {
				@Override
				public void onError(RequestException requestException) {
					notifyFailed(imageUrl, "load image from http faild because http return code: " + requestException.code + ".image url is " + imageUrl);
				}

				@Override
				public void onResponse(NetworkResponse<Void> response) {
					// Success still goes through notifySuccess, so a response that left no file is
					// reported as a failure.
					notifySuccess();
				}

				@Override
				public void onProgress(long bytes, long total) {

				}
			});



		} catch (Exception e) {
			// Errors thrown while starting the download become failures carrying the exception
			// message, which may be null.
			notifyFailed(imageUrl, e.getMessage());
			if (SdkConfig.DEBUG) {
				e.printStackTrace();
			}
		} catch (OutOfMemoryError e2) {
			notifyFailed(imageUrl, e2.getMessage());
		}
	}

	/**
	 * setter
	 */
	public final void setForceDownload(boolean forceDownload) {
		this.forceDownload = forceDownload;
	}

	@Override
	public final void doWork() {
		// Example: an existing 0-byte file triggers a download, while a 10 KB file reports success
		// at once without network access.
		if (!forceDownload) { // not force download
			// Only the non-forced branch checks for an empty path.
			if (TextUtils.isEmpty(filePath)) {
				notifyFailed(imageUrl, "save path is null.");
				return;
			}
			File file = new File(filePath);
			if (file.exists() && file.length() > 0){
				notifySuccess();
			} else {
				download();
			}
		} else {// force download
			download();
		}
	}

	/**
	 * setter
	 */
	public final void setListener(DownloadListener listener) {
		this.listener2 = listener;
	}

	@Override
	public final void onCancel() {
	}

	/**
	 * 成功
	 */
	protected final void notifySuccess() {
		// Checks only that the file exists, not its length.
		File saveFile = new File(filePath);
		if (saveFile.exists()) {
			String imgUrl = imageUrl;
			String path = filePath;
			DownloadListener listener = listener2;
			if (listener != null) {
				listener.onSuccess(imgUrl, path);
			}
		} else {
			String msg = "load image faild.because file[" + filePath + "] is not exist!";
			notifyFailed(imageUrl, msg);
		}
	}

	/**
	 * receives the result of an image download task
	 */
	public interface DownloadListener {

		public void onSuccess(String imgUrl, String path);

		public void onFailure(String imgUrl, String message);
	}

}
