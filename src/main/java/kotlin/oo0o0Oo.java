/*
 * Wraps the standard library's lazy in the o0OOO0o interface, so callers get that type while
 * evaluation stays with Kotlin.
 */
package kotlin;

/** The JVM part of the lazy facade: lazy(initializer) through the real stdlib. */
public class oo0o0Oo {
    oo0o0Oo() {
    }

    /**
     * The block runs on the first getValue; later calls return the stored value, and isInitialized
     * tells which case applies.
     */
    public static <T> o0OOO0o<T> OooO0OO(kotlin.jvm.o00oO0o.OooO00o_2<? extends T> block) {
        Lazy<? extends T> lazy = LazyKt.lazy(block);
        return new o0OOO0o<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
