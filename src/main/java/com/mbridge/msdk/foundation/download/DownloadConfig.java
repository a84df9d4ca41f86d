/*
 * Holds the downloader's settings: a handler, a result callback, a DatabaseProvider, a thread
 * count, three timeouts, a retry limit and a retry interval. Instances are made only through
 * DownloadConfigBuilder. newBuilder starts from the builder defaults, while newBuilderFrom starts
 * from an existing config so a caller can change a few values and build a new one. A built config
 * has no setters, so later builder changes never reach it.
 */
package com.mbridge.msdk.foundation.download;

import android.os.Handler;

import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.callback.ResultCallback;
import com.mbridge.msdk.foundation.download.database.DatabaseProvider;

/**
 * 下载器的配置
 */
public class DownloadConfig {
    private DatabaseProvider executorManager;
    private ResultCallback listener;
    private Handler handler;
    //最大下载同时并发请求个数
    private int threadCount;
    //连接超时时间
    private long connectTimeout;
    // 超时时间
    private long readTimeout;
    // 写入时间
    private long writeTimeout;

    // 最大重试次数
    private int maxRetries;
    // 重试间隔
    private long retryInterval;

    public static DownloadConfigBuilder newBuilder() {
        return new DownloadConfigBuilder(null);
    }

    public static DownloadConfigBuilder newBuilderFrom(DownloadConfig config) {
        return new DownloadConfigBuilder(config);
    }

    /**
     * Reads the builder's fields directly, which the nested class allows even though they are
     * private; each value is taken once, at build time.
     */
    private DownloadConfig(DownloadConfigBuilder configBuilder) {
        this.executorManager = configBuilder.executorManager;
        this.listener = configBuilder.listener;
        this.handler = configBuilder.handler;
        this.connectTimeout = configBuilder.connectTimeout;
        this.readTimeout = configBuilder.readTimeout;
        this.writeTimeout = configBuilder.writeTimeout;
        this.threadCount = configBuilder.threadCount;
        this.maxRetries = configBuilder.maxRetries;
        this.retryInterval = configBuilder.retryInterval;
    }

    /**
     * Every field starts at a default, so build() works with no setter called: 64 threads, 20000
     * for each timeout, 10 retries, an interval of 10 and a no-op listener. The handler and the
     * DatabaseProvider start as null.
     */
    public static final class DownloadConfigBuilder {
        private DatabaseProvider executorManager;
        private Handler handler;
        private int threadCount = 64;
        private long connectTimeout = 20000L;
        private long readTimeout = 20000L;
        private long writeTimeout = 20000L;
        private String tag = "";
        private String tableName = "downloadTable";
        private int version = -1;
        /**
         * With this default, getListener on a built config returns a callback that ignores both
         * success and error, unless setListener was given null.
         */
        private ResultCallback listener = new ResultCallback() {
            @Override
            public void onSuccess(String url, String path) {
            }

            @Override
            public void onError(String url, Exception e) {
            }
        };
        private int maxRetries = 10;
        private long retryInterval = 10;

        /**
         * A non-null config overwrites the defaults with its handler, listener, timeouts, thread
         * count, retry limit and retry interval. A null config, as passed by newBuilder and the
         * no-argument constructor, keeps the defaults.
         */
        public DownloadConfigBuilder(DownloadConfig config) {
            if (ObjectUtils.isNotNull(config)) {
                this.handler = config.getHandler();
                this.listener = config.getListener();
                this.readTimeout = config.getReadTimeout();
                this.connectTimeout = config.getConnectTimeout();
                this.threadCount = config.getThreadCount();
                this.writeTimeout = config.getWriteTimeout();
                this.threadCount = config.getThreadCount();
                this.maxRetries = config.getMaxRetries();
                retryInterval = config.getRetryInterval();
            }
        }

        public DownloadConfigBuilder() {
            this(null);
        }

        /**
         * Each call makes a new, separate DownloadConfig from the builder's current values, so one
         * builder can produce several configs that differ by the setters called between builds.
         */
        public final DownloadConfig build() {
            return new DownloadConfig(this);
        }

        /**
         * 设置下载的handler
         */
        public final DownloadConfigBuilder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * 设置状态回调监听器
         */
        public final DownloadConfigBuilder setListener(ResultCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置读取超时重连间隔
         */
        public final DownloadConfigBuilder setReadTimeoutRetry(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        /**
         * 设置下载的线程池管理器
         */
        public final DownloadConfigBuilder setExecutorManager(DatabaseProvider executorManager) {
            this.executorManager = executorManager;
            return this;
        }

        /**
         * 设置最大并发请求数
         */
        public final DownloadConfigBuilder setThreadCount(int threadCount) {
            // No range is checked here; zero or negative values are stored as given.
            this.threadCount = threadCount;
            return this;
        }

        /**
         * 设置连接超时时间
         */
        public final DownloadConfigBuilder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 设置读取超时时间
         */
        public final DownloadConfigBuilder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 设置写入超时时间
         */
        public final DownloadConfigBuilder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * 设置最大重试次数
         */
        public final DownloadConfigBuilder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public Handler getHandler() {
        return handler;
    }

    public DatabaseProvider getExecutorManager() {
        return executorManager;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public ResultCallback getListener() {
        return listener;
    }

    public int getThreadCount() {
        return threadCount;
    }
}
