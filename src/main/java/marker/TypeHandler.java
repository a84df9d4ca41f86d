package marker;

/** Handles values of type T; TypeMarker names one for a class or property. */
public interface TypeHandler<T> {
}
