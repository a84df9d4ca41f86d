/*
 * Final class with a private constructor; it adds nothing to what it inherits from o00000O.
 */
package kotlin;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"kotlin/o000000O", "kotlin/o00000", "kotlin/o00000O0", "kotlin/o00000O"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class o000000 extends o00000O {
   private o000000() {
   }
}
