// Stands in for the Parcel helper of an AIDL stub (readTypedObject: a presence flag, then the object).
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static Object readTyped(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
