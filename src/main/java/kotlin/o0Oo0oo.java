/*
 * Holds a static table, filled once when the class loads, that turns a LazyThreadSafetyMode
 * constant into a small case number through its ordinal.
 */
package kotlin;

@Metadata(
   bv = {1, 0, 3},
   d1 = {},
   d2 = {},
   k = 3,
   mv = {1, 4, 1}
)
public final class o0Oo0oo {
   // Maps each LazyThreadSafetyMode ordinal to its switch case index.
   public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

   static {
      // Sizing the table by values().length makes every ordinal a valid index; the three constants
      // get 1, 2 and 3, and any slot not set here stays 0.
      $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
      $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
      $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
   }
}
