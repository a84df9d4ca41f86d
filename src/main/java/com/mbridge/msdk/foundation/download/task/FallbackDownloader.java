/*
 * Downloads one file over OkHttp, resuming from the DownloadRequest's saved byte count through a
 * Range header, and keeps a DownloadRecord of its progress. run derives a client from the shared
 * one, sends a no-cache GET and passes any 2xx reply to handleResponse. handleResponse uses
 * isResumable and the body length to keep or wipe earlier bytes, then downloadStream writes chunks
 * at the saved offset, reports progress and saves the record. Failures are written into the
 * DownloadResult, through handleError when an exception is thrown. The open response, stream and
 * writer travel between these methods in instance fields, and run's finally block closes them.
 */
package com.mbridge.msdk.foundation.download.task;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.download.DownloadException;
import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadProgress;
import com.mbridge.msdk.foundation.download.DownloadResult;
import com.mbridge.msdk.foundation.download.DownloadStatus;
import com.mbridge.msdk.foundation.download.database.DownloadRecord;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;
import com.mbridge.msdk.foundation.download.resource.ResourceFileManager;
import com.mbridge.msdk.foundation.download.resource.writer.ResourceWriter;
import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.utils.ProgressUtils;
import com.mbridge.msdk.foundation.tools.DebugLogger;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The okhttp transfer with Range resume that DownloadWorker falls back to. */
class FallbackDownloader implements Task {
    /**
     * Fields below are filled during run() and closed in its finally block; a task instance holds
     * one run's state, so calling run() twice reuses stale streams and request.
     */
    private DownloadResult result;
    /**
     * The stored record passed in, possibly null; downloadStream replaces it with a rebuilt
     * record, and handleResponse sets it to null when it wipes saved progress.
     */
    private DownloadRecord request;
    private ResponseBody responseBody;
    private InputStream inputStream;
    private ResourceWriter writer;
    /**
     * Supplies the target path, timeouts, status and byte counts; its downloaded and total counts
     * are changed in place as the transfer runs.
     */
    private final DownloadRequest info;
    /**
     * Receives the insertRecord, updateRecord and deleteRecord calls for this download;
     * handleError and handleResponse skip it when it is null.
     */
    private final DownloadRecordDao listener;
    /**
     * Source of the URL, file name, target percent and resource type; each use reads the volatile
     * field again.
     */
    private volatile DownloadItem item;
    /**
     * Filled from the successful response before handleResponse runs, then read by isResumable and
     * written into the saved record.
     */
    private String etag = "";

    private FallbackDownloader(
            DownloadRequest info, DownloadRecord request, DownloadRecordDao listener, DownloadItem item) {
        this.info = info;
        this.request = request;
        this.listener = listener;
        this.item = item;
    }

    public static FallbackDownloader create(
            DownloadRequest downloadInfo,
            DownloadRecord downloadRequest,
            DownloadRecordDao downloadListener,
            com.mbridge.msdk.foundation.download.DownloadItem downloadItem) {
        return new FallbackDownloader(downloadInfo, downloadRequest, downloadListener, downloadItem);
    }

    /**
     * Cancellation is checked before the request is sent, so a task cancelled while queued never
     * opens a connection and returns a result with only the cancelled flag set.
     */
    @Override
    public DownloadResult run() {
        result = new DownloadResult();
        // These values are fixed for the whole run: the directory and file name locate the file,
        // and tempUrl, the request's file path, is the record id that handleError, handleResponse
        // and the final save use, matching the id given to a new record.
        String projectId = item.getFileName();
        String packageId = info.getDirectory();
        String tempUrl = info.getFilePath();

        // newBuilder copies the shared client, so the settings below apply only to this derived
        // client, while its connection pool stays the shared one.
        OkHttpClient.Builder okHttpClientBuilder =
                DownloadSettings.getInstance().getHttpClient().newBuilder();
        OkHttpClient client =
                okHttpClientBuilder
                        // The request's timeouts (ms): its builder's connect and read timeouts, then
                        // its chunk size and size limit settings as write and call timeouts.
                        .connectTimeout(info.getResumeOffset(), TimeUnit.MILLISECONDS)
                        .readTimeout(info.getRangeStart(), TimeUnit.MILLISECONDS)
                        .writeTimeout(info.getCurrentSize(), TimeUnit.MILLISECONDS)
                        .callTimeout(info.getEndByte(), TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(
                                new Interceptor() {
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request request = chain.request();
                                        return chain.proceed(request);
                                    }
                                })
                        .build();

        // Stays null unless execute returns, so the finally block closes a response only when one
        // was received.
        Response mcacheResponse = null;

        // noCache keeps an unvalidated cached copy from answering this request.
        CacheControl cacheControl =
                new CacheControl.Builder().noCache().build();
        // Asks the server to resume from the bytes already saved; with 0 downloaded this is
        // "bytes=0-", a request for the whole file.
        String range = String.format(Locale.ENGLISH, "bytes=%d-", info.getDownloadedBytes());

        if (info.getStatus() == DownloadStatus.CANCELLED) {
            // setRunning(true) marks cancellation; this return comes before the try, so none of
            // the finally cleanup runs, and no call exists yet to cancel.
            result.setRunning(true);
            return result;
        }

        Request.Builder requestBuilder =
                new Request.Builder().url(item.getUrl());
        requestBuilder.cacheControl(cacheControl);
        requestBuilder.addHeader("Range", range);
        Call call = client.newCall(requestBuilder.build());

        try {
            // execute blocks the calling thread until the response headers arrive; the body is
            // read later, chunk by chunk, in downloadStream.
            mcacheResponse = call.execute();
            // A missing response or body is recorded as an error without calling handleError, so
            // the stored record is kept.
            if (ObjectUtils.isNull(mcacheResponse) || ObjectUtils.isNull(mcacheResponse.body())) {
                DownloadException exception = new DownloadException(new IOException("response is null"));
                result.setConfig(exception);
                result.setFinished(false);
            } else {
                int responseCode = mcacheResponse.code();
                // isSuccessful covers every 2xx code, so both a full 200 and a partial 206 reach
                // handleResponse.
                if (mcacheResponse.isSuccessful()) {
                    // The ETag header of this response is compared with the stored request's ETag
                    // in isResumable; a missing header becomes an empty string.
                    etag = mcacheResponse.header("ETag", "");
                    handleResponse(
                            projectId,
                            packageId,
                            tempUrl,
                            mcacheResponse,
                            responseCode);
                } else {
                    // Any non-2xx status also leaves the stored record in place; the error message
                    // carries the status code and the body text.
                    DownloadException exception =
                            new DownloadException(
                                    new IOException("responseCode " + responseCode + "\n" + mcacheResponse.body().string()));
                    result.setConfig(exception);
                    result.setFinished(false);
                }
            }

        } catch (SocketTimeoutException e) {
            // Timeouts and unresolved hosts also clear the client's shared connection state before
            // the error is recorded, so later calls do not reuse it; other IOExceptions leave it
            // alone.
            client.connectionPool().evictAll();
            handleError(projectId, packageId, tempUrl, e);
        } catch (UnknownHostException e) {
            client.connectionPool().evictAll();
            handleError(projectId, packageId, tempUrl, e);
        } catch (IOException e) {
            // Reached by any IOException other than the two above, which must be caught first
            // because they extend IOException; this includes failures while reading the body or
            // writing the file.
            handleError(projectId, packageId, tempUrl, e);
        } catch (IllegalAccessException e) {
            // Declared by handleResponse and downloadStream, and handled the same way as an I/O
            // failure.
            handleError(projectId, packageId, tempUrl, e);
        } finally {
            // Each close swallows its own failure so the remaining closes still run; this also
            // releases the writer and stream when the read loop threw partway through.
            if (ObjectUtils.isNotNull(inputStream)) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (ObjectUtils.isNotNull(writer)) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
            if (ObjectUtils.isNotNull(mcacheResponse)) {
                try {
                    mcacheResponse.body().close();
                    mcacheResponse.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ObjectUtils.isNotNull(responseBody)) {
                responseBody.close();
            }

            // Cancels the call after the body is closed so the connection is not left open once
            // the loop stops early at the target percent.
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        return result;
    }

    /**
     * A partial response counts as resumable only when there is no stored request or its ETag
     * equals this response's ETag; a 200 is never resumable.
     */
    private boolean isResumable(int responseCode, DownloadRecord request) {
        // For example, a 206 whose ETag matches the stored one resumes; a 206 with a different
        // ETag is not resumable, and handleResponse then checks its length instead.
        return responseCode == 206
                && (null == request || TextUtils.equals(etag, request.getEtag()));
    }

    /**
     * Appends the stream to the file at the downloaded offset. A new request starts with count 1;
     * an existing one keeps its stored fields and increments the count, and the listener is told
     * which case occurred.
     */
    private void downloadStream(
            String projectId, String packageId, String finalUrl, String eTag)
            throws IOException, IllegalAccessException {
        // First transfer for this file: the new record uses info.getFilePath() as both its id and
        // its resource URL, and starts with 0 bytes and a usage count of 1.
        if (ObjectUtils.isNull(request)) {
            request =
                    DownloadRecord.create(
                            info.getFilePath(),
                            item.getUrl(),
                            info.getFilePath(),
                            eTag,
                            packageId,
                            projectId,
                            info.getTotalSize(),
                            0,
                            item.getTargetPercent(),
                            1,
                            item.getResourceType());
            listener.insertRecord(request);
        } else {
            // Only the total size, target percent and resource type are taken fresh here; the
            // stored ETag is kept, while the final save below writes this response's ETag.
            request =
                    DownloadRecord.create(
                            request.getDownloadId(),
                            request.getDownloadUrl(),
                            request.getResourceUrl(),
                            request.getEtag(),
                            request.getDirectoryPath(),
                            request.getFileName(),
                            info.getTotalSize(),
                            request.getDownloadedBytes(),
                            item.getTargetPercent(),
                            request.getUsageCounter() + 1,
                            item.getResourceType());
            listener.updateRecord(request, packageId);
        }
        // Held in a field rather than a local, so run's finally block closes it even when the loop
        // throws.
        writer =
                ResourceFileManager.getInstance()
                        .openWriter(
                                new File(packageId, projectId));
        // Writing starts at the saved offset, so bytes already on disk are kept; after a reset in
        // handleResponse the offset is 0.
        writer.seek(info.getDownloadedBytes());
        byte[] buffer = new byte[DownloadSettings.getInstance().getBufferSize()];
        int length;
        // read returns -1 only at end of stream; each pass writes exactly the bytes read, which
        // can be fewer than the buffer size.
        while ((length = inputStream.read(buffer)) != -1) {
            writer.write(buffer, 0, length);
            // The count advances before flushing and before the percent is computed, so progress
            // reflects bytes written to the writer.
            info.setDownloadedBytes(info.getDownloadedBytes() + length);
            writer.flush();
            int percent = ProgressUtils.calculatePercent(info.getTotalSize(), info.getDownloadedBytes());
            publishProgress(info, item, info.getDownloadedBytes(), info.getTotalSize(), percent);
            // With target 100 the loop reads to end of stream; with a lower target it stops at the
            // first chunk whose percent reaches the target. Cancellation is only checked while
            // still below the target.
            if (item.getTargetPercent() == 100
                    || percent < item.getTargetPercent()) {
                // A cancel seen here stops the loop after the current chunk has been written and
                // counted, so the saved byte count includes that chunk.
                if (info.getStatus() == DownloadStatus.CANCELLED) {
                    result.setRunning(true);
                    break;
                }
                // For example, with target 50, a chunk ending at 30 percent continues here, and
                // the next chunk ending at 60 percent breaks the loop after it has been written.
                continue;
            } else {
                // 已达到目标进度，停止读取
                break;
            }
        }

        // The request is saved under the resource URL and directory with the final byte count, so
        // a later run resumes from here whether the loop finished, stopped at the target or was
        // cancelled.
        DownloadSettings.getInstance()
                .getRecordStore()
                .updateRecordByIdAndPath(
                        finalUrl,
                        packageId,
                        DownloadRecord.create(
                                finalUrl,
                                item.getUrl(),
                                finalUrl,
                                eTag,
                                packageId,
                                projectId,
                                info.getTotalSize(),
                                info.getDownloadedBytes(),
                                item.getTargetPercent(),
                                request.getUsageCounter(),
                                item.getResourceType()));
        // A cancelled read still saves progress but is never reported as successful.
        if (!result.isRunning()) {
            // Only this line marks a run successful; a read that reached end of stream and one
            // that stopped at the target percent both get here.
            result.setFinished(true);
        }
    }

    /**
     * On any failure the stored request is removed from the listener, so the next attempt does not
     * resume from it.
     */
    private void handleError(String projectId, String packageId, String tempUrl, Exception e) {
        // Deletes by tempUrl, which equals info.getFilePath(), the id new records are created
        // with; the in-memory byte counts in info are not reset here.
        if (ObjectUtils.isNotNull(listener)) {
            listener.deleteRecord(tempUrl, packageId);
        }
        DownloadException exception = new DownloadException(e);
        result.setConfig(exception);
        result.setFinished(false);
    }

    /**
     * Runs only for 2xx replies; it decides whether saved bytes are kept, fixes the total size and
     * opens the body stream before handing off to downloadStream.
     */
    private void handleResponse(
            String projectId,
            String packageId,
            String finalUrl,
            Response mcacheResponse,
            int responseCode)
            throws IOException, IllegalAccessException {
        // A 206 whose ETag does not match may belong to a different file. If its length is not
        // exactly the remaining bytes, saved progress is cleared and the old file deleted before
        // writing from 0. A non-206 answer to a resume request carries the whole body, so it
        // clears saved progress the same way.
        boolean isSupportResume = isResumable(responseCode, request);
        if (!isSupportResume && null != mcacheResponse && null != info
                && (responseCode == 206 || info.getDownloadedBytes() > 0)) {
            // For example, with a total of 1000 and 400 saved, a mismatched 206 of length 600
            // keeps the bytes and appends at 400, while a 206 of length 1000 or any 200 wipes
            // them; a fresh 200 with nothing saved skips this block.
            if (responseCode != 206
                    || mcacheResponse.body().contentLength()
                    != info.getTotalSize() - info.getDownloadedBytes()) {
                DebugLogger.log(
                                TAG,
                                "移除： handlerRequestSuccessful："
                                        + " isSupportResume "
                                        + !isSupportResume
                                        + " etag: "
                                        + etag
                                        + " etag: "
                                        + (request == null ? "null" : request.getEtag())
                                        + " responseCode: "
                                        + responseCode);
                // Resetting both counts makes the later checks take the server's content length as
                // the total and start writing at offset 0.
                info.setDownloadedBytes(0);
                info.setTotalSize(0);
                if (ObjectUtils.isNotNull(listener)) {
                    listener.deleteRecord(finalUrl, packageId);
                }
                // With request cleared, downloadStream creates a new record with usage count 1
                // instead of updating the old one.
                request = null;
                // The old file is removed along with its record and counts, so the earlier
                // transfer is not reused.
                ResourceFileManager.getInstance()
                        .deleteFile(
                                new File(packageId, projectId));
            }
        }
        responseBody = mcacheResponse.body();
        if (ObjectUtils.isNull(responseBody)) {
            DownloadException exception =
                    new DownloadException(new IOException("response body is null"));
            result.setConfig(exception);
            // With no body, the counts are zeroed too, so a later run with this request asks for
            // the file from byte 0.
            info.setTotalSize(0);
            info.setDownloadedBytes(0);
            result.setFinished(false);
        } else {
            // contentLength is -1 when the server gives no length, and that value is what gets
            // stored as the total when none was known.
            long totalSize = responseBody.contentLength();
            // The total is taken from the response only when no total is known yet; for a resumed
            // 206 this is the remaining length, not the full size.
            if (info.getTotalSize() == 0) {
                // For example, a fresh 200 of 1000 bytes sets the total to 1000, while a resume
                // whose total is already 1000 keeps it.
                info.setTotalSize(totalSize);
            }
            inputStream = responseBody.byteStream();
            if (ObjectUtils.isNotNull(inputStream)) {
                downloadStream(projectId, packageId, finalUrl, etag);
            } else {
                DownloadException exception =
                        new DownloadException(new IOException("response inputStream is null"));
                result.setConfig(exception);
                result.setFinished(false);
            }
        }
    }

    /**
     * Progress is not reported once the task is cancelled, though the read loop may still finish
     * the current chunk.
     */
    private void publishProgress(
            DownloadRequest info,
            DownloadItem item,
            long alreadyHas,
            long totalSize,
            int percent) {
        // Called once per chunk, after the write and flush, with the counts already advanced.
        if (info.getStatus() != DownloadStatus.CANCELLED){
            info.onProgress(item, new DownloadProgress(alreadyHas, totalSize, percent));
        }
    }
}
