package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadListener;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadStrategy;

/**
 * Fluent builder. Every setter returns the builder so calls can be chained, and build() produces
 * the DownloadRequest typed by T. The network policy is passed as a DownloadListener.
 */
public interface DownloadTaskBuilder<T> {

    /**
     * Set the directory path for the download
     */
    DownloadTaskBuilder<T> setDirectoryPath(String directoryPath);


    /**
     * Set a header for the download request
     */
    DownloadTaskBuilder<T> setHeader(String name, String value);

    /**
     * Set the priority of the download task
     */
    DownloadTaskBuilder<T> setPriority(DownloadPriority priority);

    /**
     * Set the maximum number of retries for failed downloads
     */
    DownloadTaskBuilder<T> setMaxRetries(int maxRetry);

    /**
     * Set the network policy for the download
     */
    DownloadTaskBuilder<T> setNetworkPolicy(DownloadListener networkPolicy);

    /**
     * Set the connection timeout for the download task
     */
    DownloadTaskBuilder<T> setConnectTimeout(long connectTimeout);


    /**
     * Set the read timeout for the download task
     */
    DownloadTaskBuilder<T> setReadTimeout(long readTimeout);

    /**
     * Set the condition for executing the download task
     */
    DownloadTaskBuilder<T> setCondition(DownloadStrategy condition);

    /**
     * Set the save path for the download
     */
    DownloadTaskBuilder<T> setSavePath(String savePath);

    /**
     * Set the internal directory for the downloaded file
     */
    DownloadTaskBuilder<T> setInternalDirectory(String internalDirectory);


    /**
     * Set the chunk size for segmented download
     */
    DownloadTaskBuilder<T> setChunkSize(long chunkSize);

    /**
     * Set the maximum allowed size for the download
     */
    DownloadTaskBuilder<T> setSizeLimit(long sizeLimit);

    /**
     * Build the download task with the configured parameters
     */
    DownloadRequest<T> build();
}
