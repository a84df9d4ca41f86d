// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.network.request;

public class Downloader {
    public Downloader(com.mbridge.msdk.network.request.RequestQueue a0, int a1) {
    }
}
