package kotlin.jvm.o00oO0o;

/** A function without arguments. */
public interface OooO00o_2<R> extends kotlin.jvm.functions.Function0<R> {
}
