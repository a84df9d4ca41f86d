/*
 * Records a file as a name, a path, an integer state and a long time value, kept as given with no
 * validation and read back through plain getters.
 */
package com.mbridge.msdk.foundation.entity;

public final class FileRecord {
   private String name;
   private String path;
   private int state;
   private long time;

   public final String getName() {
      return this.name;
   }

   public final void setState(int state) {
      this.state = state;
   }

   public final void setTime(long time) {
      this.time = time;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPath(String path) {
      this.path = path;
   }

   public final String getPath() {
      return this.path;
   }

   public final int getState() {
      return this.state;
   }

   public final long getTime() {
      return this.time;
   }
}
