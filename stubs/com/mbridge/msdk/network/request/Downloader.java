// Stands in for the SDK's file downloader over the request queue, which FileDownloader.init makes with its queue and the
// number of downloads run at once (3); nothing here downloads through it.
package com.mbridge.msdk.network.request;

public class Downloader {
    public Downloader(com.mbridge.msdk.network.request.RequestQueue queue, int maxRunning) {
    }
}
