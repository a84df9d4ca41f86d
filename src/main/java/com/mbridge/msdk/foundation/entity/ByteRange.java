/*
 * Carries a start and end offset plus an index and length in public fields, all set by the
 * constructor.
 */
package com.mbridge.msdk.foundation.entity;

public final class ByteRange {
   public long end;
   public int index;
   public int length;
   public long start;

   public ByteRange(long start, long end, int index, int length) {
      this.start = start;
      this.end = end;
      this.length = length;
      this.index = index;
   }
}
