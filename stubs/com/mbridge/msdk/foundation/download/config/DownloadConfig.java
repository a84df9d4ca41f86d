// Stands in for an SDK internal: the builder of the download resource quota.
package com.mbridge.msdk.foundation.download.config;

import com.mbridge.msdk.foundation.download.resource.ResourceQuota;

public class DownloadConfig {
    public static class Builder {
        private long maxSize;
        private long minSize;

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMinSize(long minSize) {
            this.minSize = minSize;
            return this;
        }

        public ResourceQuota build() {
            return new ResourceQuota(maxSize, minSize);
        }
    }
}
