/*
 * Mutable result holder with running and finished flags and a DownloadException stored under the
 * name config. The flags start false and the exception starts null until their setters run.
 */
package com.mbridge.msdk.foundation.download;

/**
 * 下载结果解析
 */
public class DownloadResult {

    private DownloadException config;
    private boolean running;
    private boolean finished;

    public DownloadException getConfig() {
        return config;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setConfig(DownloadException config) {
        this.config = config;
    }
}
