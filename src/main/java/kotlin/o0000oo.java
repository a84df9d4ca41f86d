/*
 * Final class with a private constructor, adding nothing to o0000O0O.
 */
package kotlin;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"kotlin/o0000O0", "kotlin/o0000O0O"},
   d2 = {},
   k = 4,
   mv = {1, 4, 1}
)
public final class o0000oo extends o0000O0O {
   private o0000oo() {
   }
}
