/*
 * Static helpers for Cast binder parcels; writeParcelable and readParcelable must be used in
 * matching order on both sides, and enforceNoDataAvail rejects bytes left over after reading.
 */
package cast.session;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the Cast binder interfaces: a nullable Parcelable is written as a 0/1 flag
 * followed by its fields.
 */
public final class ParcelUtils {
    public static int marker;

    private ParcelUtils() {
    }

    public static void writeStrongBinder(Parcel parcel, IInterface value) {
        // A null value writes a null binder instead of dereferencing value.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A 0 flag yields null without calling the creator; any other flag reads the object.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        // Example: with 8 bytes still unread, this throws reporting unread size 8.
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
