/*
 * Stores a scheduled item's priority, start and end times, status, name and tag as plain fields
 * with setters; every field except the name also has a getter.
 */
package com.mbridge.msdk.foundation.entity;

public final class ScheduleEntry {
   private int priority;
   private long startTime;
   private String name;
   private int status;
   /**
    * Nothing here checks that the end time is not before the start time; callers keep that order
    * themselves.
    */
   private long endTime;
   private String tag;

   public final int getStatus() {
      return this.status;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public final void setTag(String tag) {
      this.tag = tag;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final String getTag() {
      return this.tag;
   }
}
