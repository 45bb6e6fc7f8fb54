// Stand-in for the cache SDK's Parcelable codec: the bytes of the object written to a Parcel.
package ht;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCodec {
    public static byte[] encode(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
