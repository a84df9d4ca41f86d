/*
 * Collects the settings for one download of a DownloadItem, then build passes the whole builder to
 * DownloadRequest.create. Fields have package access and nothing is copied here, so the request is
 * made from whatever values the builder holds at build time. Each setter returns the builder for
 * chaining. Unset numbers stay 0, unset references stay null, and priority starts at MEDIUM.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadListener;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadRequestBuilder<T> implements DownloadTaskBuilder<T> {
    String externalDirectory;
    long chunkSize;
    int retryCount;
    DownloadItem<T> resource;
    DownloadPriority priority = DownloadPriority.MEDIUM;
    String internalDirectory;
    long startByte;
    long endByte;
    long resumeOffset;
    HashMap<String, List<String>> headers;
    DownloadListener policy;
    DownloadStrategy job;
    String fileName;

    /**
     * The item is stored as given; a null item is not rejected here.
     */
    public DownloadRequestBuilder(DownloadItem<T> resource) {
        this.resource = resource;

    }

    @Override
    public DownloadTaskBuilder<T> setDirectoryPath(String directoryPath) {
        this.externalDirectory = directoryPath;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setPriority(DownloadPriority priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setNetworkPolicy(DownloadListener policy) {
        this.policy = policy;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setConnectTimeout(long resumeOffset) {
        this.resumeOffset = resumeOffset;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setCondition(DownloadStrategy condition) {
        job = condition;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setInternalDirectory(String internalDirectory) {
        this.internalDirectory = internalDirectory;
        return this;
    }

    @Override
    public DownloadTaskBuilder<T> setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    @Override
    public DownloadRequestBuilder<T> setHeader(String key, String value) {
        // The header map is created on the first call only, so a request without headers leaves it
        // null.
        if (headers == null) {
            this.headers = new HashMap<>(4);
        }
        List<String> mValues = this.headers.get(key);
        if (mValues == null) {
            mValues = new ArrayList<>();
            this.headers.put(key, mValues);
        }
        // Keeps each value once per key, in first-added order: setHeader("A","x") twice, then
        // setHeader("A","y"), leaves A mapped to [x, y].
        if (!mValues.contains(value)) {
            mValues.add(value);
        }
        return this;
    }

    @Override
    public DownloadRequestBuilder<T> setSizeLimit(long sizeLimit) {
        endByte = sizeLimit;
        return this;
    }

    @Override
    public DownloadRequestBuilder<T> setMaxRetries(int maxRetries) {
        this.retryCount = maxRetries;
        return this;
    }

    @Override
    public DownloadRequestBuilder<T> setReadTimeout(long readTimeout) {
        this.startByte = readTimeout;
        return this;
    }

    @Override
    public DownloadRequestBuilder<T> setSavePath(String path) {
        fileName = path;
        return this;
    }

    @Override
    public DownloadRequest<T> build() {
        // Each call creates a new request from the current state. The builder is not reset, so it
        // can be changed and built again.
        return DownloadRequest.create(this);
    }
}
