package com.mbridge.msdk.foundation.download.task;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.download.DownloadException;
import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadProgress;
import com.mbridge.msdk.foundation.download.DownloadResult;
import com.mbridge.msdk.foundation.download.DownloadStatus;
import com.mbridge.msdk.foundation.download.storage.DownloadListener;
import com.mbridge.msdk.foundation.download.storage.DownloadRequest;
import com.mbridge.msdk.foundation.download.resource.ResourceFileManager;
import com.mbridge.msdk.foundation.download.resource.writer.ResourceWriter;
import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.utils.ProgressUtils;
import com.mbridge.msdk.thrid.okhttp.CacheControl;
import com.mbridge.msdk.thrid.okhttp.Call;
import com.mbridge.msdk.thrid.okhttp.Interceptor;
import com.mbridge.msdk.thrid.okhttp.OkHttpClient;
import com.mbridge.msdk.thrid.okhttp.Request;
import com.mbridge.msdk.thrid.okhttp.Response;
import com.mbridge.msdk.thrid.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** @Classname: DownloadTask @Description: 下载任务 */
class DownloadTask implements Task {
    /**
     * Fields below are filled during run() and closed in its finally block; a task instance holds
     * one run's state, so calling run() twice reuses stale streams and request.
     */
    private DownloadResult result;
    private DownloadRequest request;
    private ResponseBody responseBody;
    private InputStream inputStream;
    private ResourceWriter writer;
    private final DownloadTaskInfo info;
    private final DownloadListener listener;
    private volatile DownloadItem item;
    private String etag = "";

    private DownloadTask(
            DownloadTaskInfo info, DownloadRequest request, DownloadListener listener, DownloadItem item) {
        this.info = info;
        this.request = request;
        this.listener = listener;
        this.item = item;
    }

    public static Task create(
            DownloadTaskInfo downloadInfo,
            DownloadRequest downloadRequest,
            DownloadListener downloadListener,
            com.mbridge.msdk.foundation.download.DownloadItem downloadItem) {
        return new DownloadTask(downloadInfo, downloadRequest, downloadListener, downloadItem);
    }

    /**
     * Cancellation is checked before the request is sent, so a task cancelled while queued never
     * opens a connection and returns a result with only the cancelled flag set.
     */
    @Override
    public DownloadResult run() {
        result = new DownloadResult();
        String projectId = item.getFileName();
        String packageId = info.getSaveDirectory();
        String tempUrl = info.getResourceUrl();

        OkHttpClient.Builder okHttpClientBuilder =
                DownloadContext.getInstance().getOkHttpClient().newBuilder();
        OkHttpClient client =
                okHttpClientBuilder
                        .OooO(info.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .OooOoo(info.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .Oooo0O0(info.getWriteTimeout(), TimeUnit.MILLISECONDS)
                        .OooO0o(info.getCallTimeout(), TimeUnit.MILLISECONDS)
                        .OooOooo(true)
                        .OooO0O0(
                                new Interceptor() {
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request request = chain.request();
                                        return chain.proceed(request);
                                    }
                                })
                        .build();

        Response mcacheResponse = null;

        CacheControl cacheControl =
                new CacheControl.Builder().OooO0o().build();
        // Asks the server to resume from the bytes already saved; with 0 downloaded this is
        // "bytes=0-", a request for the whole file.
        String range = String.format(Locale.ENGLISH, "bytes=%d-", info.getDownloadedBytes());

        if (info.getStatus() == DownloadStatus.CANCELLED) {
            result.setCancelled(true);
            return result;
        }

        Request.Builder requestBuilder =
                new Request.Builder().OooOOo(item.getDownloadUrl());
        requestBuilder.cacheControl(cacheControl);
        requestBuilder.OooO00o("Range", range);
        Call call = client.newCall(requestBuilder.build());

        try {
            mcacheResponse = call.execute();
            if (ObjectUtils.isNull(mcacheResponse) || ObjectUtils.isNull(mcacheResponse.body())) {
                DownloadException exception = new DownloadException(new IOException("response is null"));
                result.setException(exception);
                result.setSuccessful(false);
            } else {
                int responseCode = mcacheResponse.code();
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
                    DownloadException exception =
                            new DownloadException(
                                    new IOException("responseCode " + responseCode + "\n" + mcacheResponse.body().string()));
                    result.setException(exception);
                    result.setSuccessful(false);
                }
            }

        } catch (SocketTimeoutException e) {
            // Timeouts and unresolved hosts also clear the client's shared connection state before
            // the error is recorded, so later calls do not reuse it; other IOExceptions leave it
            // alone.
            client.OooO0oo().OooO0o0();
            handleError(projectId, packageId, tempUrl, e);
        } catch (UnknownHostException e) {
            client.OooO0oo().OooO0o0();
            handleError(projectId, packageId, tempUrl, e);
        } catch (IOException e) {
            handleError(projectId, packageId, tempUrl, e);
        } catch (IllegalAccessException e) {
            handleError(projectId, packageId, tempUrl, e);
        } finally {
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
    private boolean isResumable(int responseCode, DownloadRequest request) {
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
        if (ObjectUtils.isNull(request)) {
            request =
                    DownloadRequest.create(
                            info.getResourceUrl(),
                            item.getDownloadUrl(),
                            item.getResourceType(),
                            eTag,
                            packageId,
                            item.getFileName(),
                            info.getTotalBytes(),
                            0,
                            item.getTargetPercent(),
                            1,
                            item.getExtra());
            listener.onRequestCreated(request);
        } else {
            request =
                    DownloadRequest.create(
                            request.getResourceUrl(),
                            request.getDownloadUrl(),
                            item.getResourceType(),
                            request.getEtag(),
                            request.getSaveDirectory(),
                            request.getFileName(),
                            info.getTotalBytes(),
                            request.getDownloadedBytes(),
                            item.getTargetPercent(),
                            request.getDownloadCount() + 1,
                            item.getExtra());
            listener.onRequestUpdated(request, packageId);
        }
        writer =
                ResourceFileManager.getInstance()
                        .openWriter(
                                new File(packageId, projectId));
        // Writing starts at the saved offset, so bytes already on disk are kept; after a reset in
        // handleResponse the offset is 0.
        writer.seek(info.getDownloadedBytes());
        byte[] buffer = new byte[DownloadContext.getInstance().getBufferSize()];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            writer.write(buffer, 0, length);
            // The count advances before flushing and before the percent is computed, so progress
            // reflects bytes written to the writer.
            info.setDownloadedBytes(info.getDownloadedBytes() + length);
            writer.flush();
            int percent = ProgressUtils.calculatePercent(info.getTotalBytes(), info.getDownloadedBytes());
            publishProgress(info, item, info.getDownloadedBytes(), info.getTotalBytes(), percent);
            // With target 100 the loop reads to end of stream; with a lower target it stops at the
            // first chunk whose percent reaches the target. Cancellation is only checked while
            // still below the target.
            if (item.getTargetPercent() == 100
                    || percent < item.getTargetPercent()) {
                if (info.getStatus() == DownloadStatus.CANCELLED) {
                    result.setCancelled(true);
                    break;
                }
                continue;
            } else {
                // 已达到目标进度，停止读取
                break;
            }
        }

        // The request is saved under the resource URL and directory with the final byte count, so
        // a later run resumes from here whether the loop finished, stopped at the target or was
        // cancelled.
        DownloadContext.getInstance()
                .getRequestStore()
                .save(
                        finalUrl,
                        packageId,
                        DownloadRequest.create(
                                finalUrl,
                                item.getDownloadUrl(),
                                item.getResourceType(),
                                eTag,
                                packageId,
                                item.getFileName(),
                                info.getTotalBytes(),
                                info.getDownloadedBytes(),
                                item.getTargetPercent(),
                                request.getDownloadCount(),
                                item.getExtra()));
        // A cancelled read still saves progress but is never reported as successful.
        if (!result.isCancelled()) {
            result.setSuccessful(true);
        }
    }

    /**
     * On any failure the stored request is removed from the listener, so the next attempt does not
     * resume from it.
     */
    private void handleError(String projectId, String packageId, String tempUrl, Exception e) {
        if (ObjectUtils.isNotNull(listener)) {
            listener.onRequestRemoved(tempUrl, packageId);
        }
        DownloadException exception = new DownloadException(e);
        result.setException(exception);
        result.setSuccessful(false);
    }

    private void handleResponse(
            String projectId,
            String packageId,
            String finalUrl,
            Response mcacheResponse,
            int responseCode)
            throws IOException, IllegalAccessException {
        // A 206 whose ETag does not match may belong to a different file. If its length is not
        // exactly the remaining bytes, saved progress is cleared and the old file deleted before
        // writing from 0.
        boolean isSupportResume = isResumable(responseCode, request);
        if (!isSupportResume && null != mcacheResponse && null != info && responseCode == 206) {
            if (mcacheResponse.body().contentLength()
                    != info.getTotalBytes() - info.getDownloadedBytes()) {
                DownloadContext.getInstance()
                        .getLogger()
                        .log(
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
                info.setTotalBytes(0);
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onRequestRemoved(finalUrl, packageId);
                }
                request = null;
                ResourceFileManager.getInstance()
                        .deleteFile(
                                new File(info.getSaveDirectory() + item.getFileName()));
            }
        }
        responseBody = mcacheResponse.body();
        if (ObjectUtils.isNull(responseBody)) {
            DownloadException exception =
                    new DownloadException(new IOException("response body is null"));
            result.setException(exception);
            info.setTotalBytes(0);
            info.setDownloadedBytes(0);
            result.setSuccessful(false);
        } else {
            long totalSize = responseBody.contentLength();
            // The total is taken from the response only when no total is known yet; for a resumed
            // 206 this is the remaining length, not the full size.
            if (info.getTotalBytes() == 0) {
                info.setTotalBytes(totalSize);
            }
            inputStream = responseBody.byteStream();
            if (ObjectUtils.isNotNull(inputStream)) {
                downloadStream(projectId, packageId, finalUrl, etag);
            } else {
                DownloadException exception =
                        new DownloadException(new IOException("response inputStream is null"));
                result.setException(exception);
                result.setSuccessful(false);
            }
        }
    }

    /**
     * Progress is not reported once the task is cancelled, though the read loop may still finish
     * the current chunk.
     */
    private void publishProgress(
            DownloadTaskInfo info,
            DownloadItem item,
            long alreadyHas,
            long totalSize,
            int percent) {
        if (info.getStatus() != DownloadStatus.CANCELLED){
            info.notifyProgress(item, new DownloadProgress(alreadyHas, totalSize, percent));
        }
    }
}
