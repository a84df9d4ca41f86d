/*
 * Final class with a private constructor that extends o0O0O00 and adds one static forwarding
 * method.
 */
package kotlin;

import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"kotlin/oo0o0Oo", "kotlin/o0O0O00"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class o0OO00O extends o0O0O00 {
   private o0OO00O() {
   }

   // Passes block straight to oo0o0Oo.OooO0OO and returns that result unchanged.
   @NotNull
   public static <T> o0OOO0o<T> OooO0OO(@NotNull kotlin.jvm.o00oO0o.OooO00o_2<? extends T> block) {
      return oo0o0Oo.OooO0OO(block);
   }
}
