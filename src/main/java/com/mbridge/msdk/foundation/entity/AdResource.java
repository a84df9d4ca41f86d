/*
 * Holds the mutable state of one resource as plain fields: URL, size, progress, status, retry
 * count and a timestamp, each read and written through its own getter and setter with no checks or
 * derived values.
 */
package com.mbridge.msdk.foundation.entity;

public final class AdResource {
   private int retryCount;
   private int size;
   private int progress;
   private String url;
   private int status;
   /**
    * Stored as a long exactly as given; no unit or clock is imposed here.
    */
   private long timestamp;

   public final int getSize() {
      return this.size;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final void setProgress(int progress) {
      this.progress = progress;
   }

   public final int getStatus() {
      return this.status;
   }

   public final int getProgress() {
      return this.progress;
   }

   public final void setSize(int size) {
      this.size = size;
   }

   public final void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }
}
