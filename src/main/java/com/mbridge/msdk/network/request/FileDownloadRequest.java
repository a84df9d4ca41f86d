/*
 * Downloads a URL into a file in two phases: getResponseBody streams the body into a sibling file
 * named after the target plus .tmp, posting progress through the ResponseDelivery, and
 * parseNetworkResponse then renames that temp file to the target. A cancel seen while streaming
 * stops the writing, and parsing then reports error code -2 instead of renaming.
 */
package com.mbridge.msdk.network.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.network.core.request.http.HttpBody;
import com.mbridge.msdk.net.util.HeaderUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class FileDownloadRequest extends Request2<Void> {

    private static final String TAG2 = FileDownloadRequest.class.getSimpleName();

    private File targetFile;

    private File tempFile;

    /**
     * Path to download the file to.
     *
     * @param targetfile the local file
     * @param url        the download url
     */
    public FileDownloadRequest(File targetfile, String url) {
        super(0, url);
        targetFile = targetfile;
        tempFile = new File(targetFile + ".tmp");
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    protected NetworkResponse<Void> parseNetworkResponse(HttpResponse response) {
        if (!isCanceled()) {
            // An unreadable or empty temp file, or a failed rename, gives error code 4, and the
            // temp file is left where it is.
            if (tempFile.canRead() && tempFile.length() > 0) {
                if (tempFile.renameTo(targetFile)) {
                    return NetworkResponse.ofSuccess(null, response);
                } else {
                    return NetworkResponse.ofError(new RequestException(4, response));
                }
            } else {
                return NetworkResponse.ofError(new RequestException(4, response));
            }
        } else {
            return NetworkResponse.ofError(new RequestException(-2, response));
        }
    }

    @Override
    public byte[] getResponseBody(HttpBody inputStream, ResponseDelivery responsePoster) throws IOException {
        RandomAccessFile accessFile;
        String length = HeaderUtil.getHeaderValue(inputStream.getHeaders(), "Content-Length");
        // A missing header gives 0, meaning unknown size, and progress is then posted with total
        // 0; a non-numeric value throws NumberFormatException out of this method.
        long total = TextUtils.isEmpty(length) ? 0 : Long.valueOf(length);
        long loaded = 0;
        if (total <= 0) {
            DebugLogger.logInfo(TAG2, "Response doesn't present Content-Length!");
        }

        // A target that already has the advertised length is moved back to the temp name so
        // parsing renames it again, and full progress is posted without reading the body; e.g.
        // Content-Length 2048 with a 2048-byte target skips the download.
        if (total > 0 && targetFile.length() == total) {
            // This request has been completed.
            targetFile.renameTo(tempFile);
            responsePoster.postProgress(this, total, total);
            return null;
        }

        accessFile = new RandomAccessFile(tempFile.getAbsolutePath(), "rw");
        // Truncating discards any earlier partial data, so each download restarts from byte 0.
        accessFile.setLength(0);

        InputStream is = null;
        try {
            is = inputStream.getContent();
            // Check if the Content-Encoding is gzip and wrap it with GZIPInputStream.
            if (HeaderUtil.isGzipEncoded(inputStream.getHeaders())) {
                // Wrapping only when needed avoids decompressing a stream that is already a
                // GZIPInputStream a second time.
                if (!(is instanceof GZIPInputStream)) {
                    is = new GZIPInputStream(is);
                }
            }
            // Each read fills at most 6144 bytes and is followed by one progress post, so a
            // 10000-byte body posts at least twice.
            byte[] buffer = new byte[6 * 1024]; // 6k buffer
            int offset;
            while ((offset = is.read(buffer)) != -1) {
                accessFile.write(buffer, 0, offset);
                loaded += offset;
                responsePoster.postProgress(this, total, loaded);
                // Cancellation is checked after each chunk; postStart queues notifyFinished before
                // the loop stops.
                if (isCanceled()) {
                    responsePoster.postStart(this);
                    break;
                }
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    DebugLogger.logVerbose(TAG2, e.getMessage());
                }
            }
            // The finally block closes the file even when reading throws, after closing the input
            // stream.
            accessFile.close();
        }
        // The body is on disk, so no bytes are returned.
        return null;
    }
}
