/*
 * Carries a session's face buffers, frame buffers, two string lists, raw image bytes and a token
 * between components as a Parcelable. writeToParcel writes the six fields through ParcelHelper in
 * a fixed order, and the parcel constructor reads them back in that same order. Any new field must
 * therefore be added at the same position in both. The no-argument constructor leaves only the two
 * string lists non-null.
 */
package app.license;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.jalvolia.zoom.sdk.PixelBuffer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** Parcelable container for the data of a session. */
public final class SessionPayload implements Parcelable {
    public ArrayList<PixelBuffer> faces;
    public ArrayList<String> names;
    public ArrayList<PixelBuffer> frames;
    public ArrayList<String> tags;
    public byte[] imageBytes;
    public String token;

    /**
     * The byte parameter is never read; it only gives this constructor a distinct signature. The
     * empty lists created first are replaced by whatever ParcelHelper reads.
     */
    public SessionPayload(Parcel parcel, byte unused) {
        this.names = new ArrayList<>();
        this.tags = new ArrayList<>();
        this.faces = (ArrayList) ParcelHelper.read(parcel);
        this.names = (ArrayList) ParcelHelper.read(parcel);
        this.frames = (ArrayList) ParcelHelper.read(parcel);
        this.tags = (ArrayList) ParcelHelper.read(parcel);
        this.imageBytes = (byte[]) ParcelHelper.read(parcel);
        this.token = (String) ParcelHelper.read(parcel);
    }

    public SessionPayload() {
        this.names = new ArrayList<>();
        this.tags = new ArrayList<>();
    }

    /**
     * Convert a list of Bitmaps into a list of Base64 strings
     */
    public static ArrayList<String> encodeBitmaps(ArrayList<Bitmap> sessionBitmaps) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < sessionBitmaps.size(); i++) {
            ByteArrayOutputStream chunkBuffer = new ByteArrayOutputStream();
            // Each bitmap is JPEG-compressed at quality 90 into its own buffer and Base64-encoded
            // without line breaks. The result has one string per input bitmap, in the same order.
            // A null list throws a NullPointerException.
            sessionBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, chunkBuffer);
            images.add(Base64.encodeToString(chunkBuffer.toByteArray(), Base64.NO_WRAP));
        }
        return images;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelHelper.write(this.faces, parcel);
        ParcelHelper.write(this.names, parcel);
        ParcelHelper.write(this.frames, parcel);
        ParcelHelper.write(this.tags, parcel);
        ParcelHelper.write(this.imageBytes, parcel);
        ParcelHelper.write(this.token, parcel);
    }

    /**
     * The platform looks up this CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<SessionPayload> CREATOR = new Creator<SessionPayload>() {
        @Override
        public final SessionPayload createFromParcel(Parcel parcel) {
            return new SessionPayload(parcel, (byte) 0);
        }
        @Override
        public final SessionPayload[] newArray(int size) {
            return new SessionPayload[size];
        }
    };
}
