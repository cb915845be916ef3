package app.license;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Writes and reads the parcels' values, all of them Serializable (null included).
 */
public final class ParcelHelper {
    public static void write(Object value, Parcel parcel) {
        parcel.writeSerializable((Serializable) value);
    }

    public static Object read(Parcel parcel) {
        return parcel.readSerializable();
    }
}
