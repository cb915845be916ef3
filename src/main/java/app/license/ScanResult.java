/*
 * Parcelable result of a scan: its state, face data, a code and a message. writeToParcel and the
 * Parcel constructor must keep the same field order: status name, faceData, code, message.
 * Reordering either side would misread the parcel. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package app.license;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanResult implements Parcelable {
    public ScanState status;
    public FaceDataParcel faceData;
    public int code;
    public String message;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Writing the enum by name needs a non-null status, and valueOf on read fails if that
        // constant has since been renamed.
        dest.writeString(this.status.name());
        dest.writeParcelable(this.faceData, 0);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public ScanResult(ScanState status, FaceDataParcel faceData) {
        this.status = status;
        this.faceData = faceData;
    }

    /**
     * marker is never read; it only gives this constructor its own signature.
     */
    public ScanResult(Parcel parcel, byte marker) {
        this.status = ScanState.valueOf(parcel.readString());
        this.faceData = parcel.readParcelable(FaceDataParcel.class.getClassLoader());
        this.code = parcel.readInt();
        this.message = parcel.readString();
    }

    public static final Creator<ScanResult> CREATOR = new Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel source) {
            return new ScanResult(source, (byte) 0);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
