package kotlin;

/** A lazily computed value. */
public interface o0OOO0o<T> extends Lazy<T> {
}
