/*
 * Final class with a private constructor, adding nothing to o000O00.
 */
package kotlin;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"kotlin/o000Oo0", "kotlin/o000O00"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class o000O0o extends o000O00 {
   private o000O0o() {
   }
}
