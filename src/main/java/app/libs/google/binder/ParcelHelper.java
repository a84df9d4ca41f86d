/*
 * Every Parcelable goes out as a one-int presence flag followed by its own fields. Reader and
 * writer must both use this layout, or every later field of the parcel is read at the wrong place.
 */
package app.libs.google.binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nullable Parcelables in binder calls: a flag (1 present, 0 null), then the object.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        write(parcel, value, 0);
    }

    public static void writeReturnParcelable(Parcel parcel, Parcelable value) {
        // The return-value flag tells writeToParcel that the object is the result of a binder
        // call, not an argument to it.
        write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    private static void write(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }
}
