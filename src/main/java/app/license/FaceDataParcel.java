/*
 * Holds captured image bytes, template bytes and per-face PixelBuffer lists so they can pass
 * between Android components as a Parcelable. It also returns the byte arrays as Base64 strings.
 * writeToParcel and the private Parcel constructor go through ParcelHelper one field at a time,
 * and CREATOR links the two for the platform.
 */
package app.license;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.jalvolia.zoom.sdk.PixelBuffer;

import java.util.ArrayList;

public final class FaceDataParcel implements Parcelable {
    public byte[][] imageBytes;
    public byte[][] templateBytes;
    public ArrayList<PixelBuffer> faceMetadata;
    public ArrayList<ArrayList<PixelBuffer>> faceMetadataGroups;
    public byte[] extraData;

    public FaceDataParcel() {
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor. Swapping two lines
        // would put values into the wrong fields or make a cast fail.
        ParcelHelper.write(this.imageBytes, parcel);
        ParcelHelper.write(this.templateBytes, parcel);
        ParcelHelper.write(this.faceMetadata, parcel);
        ParcelHelper.write(this.faceMetadataGroups, parcel);
        ParcelHelper.write(this.extraData, parcel);
    }

    public static final Parcelable.Creator<FaceDataParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int size) {
            return new FaceDataParcel[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new FaceDataParcel(parcel);
        }
    };

    private FaceDataParcel(Parcel parcel) {
        this.imageBytes = (byte[][]) ParcelHelper.read(parcel);
        this.templateBytes = (byte[][]) ParcelHelper.read(parcel);
        // Generic element types are not checked at runtime; only the raw list type is.
        this.faceMetadata = (ArrayList) ParcelHelper.read(parcel);
        this.faceMetadataGroups = (ArrayList) ParcelHelper.read(parcel);
        this.extraData = (byte[]) ParcelHelper.read(parcel);
    }

    public final String[] getImagesBase64() {
        if (this.imageBytes != null) {
            String[] encoded = new String[this.imageBytes.length];
            int i = 0;
            while (true) {
                byte[][] images = this.imageBytes;
                if (i >= images.length) {
                    break;
                }
                // NO_WRAP gives each image as a single line with no trailing newline.
                encoded[i] = Base64.encodeToString(images[i], Base64.NO_WRAP);
                i++;
            }
            return encoded;
        }
        // A null array gives an empty result, never null.
        return new String[0];
    }

    public final String[] getTemplatesBase64() {
        if (this.templateBytes != null) {
            String[] encoded = new String[this.templateBytes.length];
            int i = 0;
            while (true) {
                byte[][] templates = this.templateBytes;
                if (i >= templates.length) {
                    break;
                }
                // Unlike the images, DEFAULT breaks the output into 76-character lines and ends it
                // with a newline.
                encoded[i] = Base64.encodeToString(templates[i], Base64.DEFAULT);
                i++;
            }
            return encoded;
        }
        return new String[0];
    }
}
