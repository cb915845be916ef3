/*
 * Turns captured ID images into a JSON payload off the main thread and hands it to the session
 * activity's result sender. The constructor stores its inputs and starts BuildImagesTask on the
 * thread-pool executor. The task turns the front JPEG, each front YUV frame and, for ID cards
 * only, the back JPEG and back frames into two Base64 JPEGs each: one rotated and cropped, one
 * rotated full frame. It then groups them into four arrays by type and completes the sender with a
 * successful outcome.
 */
package app.license;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvolia.zoom.sdk.PixelBuffer;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import java.util.ArrayList;
import java.util.UUID;

public final class ResultImageBuilder {
    /**
     * Extra front frames as raw YUV data with width and height; each yields two images.
     */
    public ArrayList<PixelBuffer> frontParts;
    public ArrayList<PixelBuffer> backParts;
    /**
     * IDs for cropped front images: index 0 for the JPEG, i + 1 for frontParts[i]; too few entries
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<String> frontIds;
    /**
     * Degrees, passed to Matrix.postRotate and rotateAndCropCenter for every image.
     */
    public int rotation;
    public String sessionId;
    public Context context;
    public IdType idType;
    public byte[] backImageBytes;
    public byte[] frontImageBytes;
    /**
     * Collects front images, then the full-frame back image, and finally all of backImages.
     */
    public ArrayList<ImagePart> frontImages;
    public ArrayList<ImagePart> backImages;

    /**
     * The background task starts only after every field it reads is set. z and side are not
     * stored. frontIds needs one entry for the main front image plus one per front part.
     */
    public ResultImageBuilder(Context context, byte[] frontImageBytes, byte[] backImageBytes,
                       ArrayList<PixelBuffer> frontParts, ArrayList<PixelBuffer> backParts,
                       boolean z, DisplaySide side, IdType idType, String sessionId,
                       ArrayList<String> frontIds, int rotation) {
        this.context = context;
        this.frontImageBytes = frontImageBytes;
        this.backImageBytes = backImageBytes;
        this.frontParts = frontParts;
        this.backParts = backParts;
        this.idType = idType;
        this.sessionId = sessionId;
        this.frontIds = frontIds;
        this.rotation = rotation;
        this.frontImages = new ArrayList<>();
        this.backImages = new ArrayList<>();
        new BuildImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One encoded image: type is front, back, uncroppedFront or uncroppedBack; id is empty for the
     * uncropped kinds.
     */
    public static final class ImagePart {
        public String data;
        public String id;
        public String type;

        public ImagePart(String type, String id, String data) {
            this.type = type;
            this.id = id;
            this.data = data;
        }
    }

    /**
     * Work started by the constructor; it reads the builder only through owner.
     */
    public final class BuildImagesTask extends ContextAsyncTask {
        public ResultImageBuilder owner;

        @Override
        public final void doWork() {

            // Front capture
            Bitmap main = ImageUtils.rotateAndCropCenter(
                    BitmapFactory.decodeByteArray(this.owner.frontImageBytes, 0, this.owner.frontImageBytes.length), this.owner.rotation);
            Bitmap uncropped = BitmapFactory.decodeByteArray(this.owner.frontImageBytes, 0, this.owner.frontImageBytes.length);
            Matrix m = new Matrix();
            m.postRotate(this.owner.rotation);
            Bitmap rotated = Bitmap.createBitmap(uncropped, 0, 0, uncropped.getWidth(), uncropped.getHeight(), m, true);
            // For each source the full-frame image goes in before the cropped one; with two front
            // parts the list holds six front entries.
            this.owner.frontImages.add(new ImagePart("uncroppedFront", "", ImageUtils.toBase64Jpeg(rotated)));
            this.owner.frontImages.add(new ImagePart("front", this.owner.frontIds.get(0),
                    ImageUtils.toBase64Jpeg(main)));

            for (int i = 0; i < this.owner.frontParts.size(); ++i) {
                Bitmap raw = ImageUtils.yuvToBitmap(this.owner.frontParts.get(i).data,
                        this.owner.frontParts.get(i).width, this.owner.frontParts.get(i).height);
                Bitmap cropped = ImageUtils.rotateAndCropCenter(raw, this.owner.rotation);
                Matrix rm = new Matrix();
                rm.postRotate(this.owner.rotation);
                Bitmap uncroppedPart = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), rm, true);
                this.owner.frontImages.add(new ImagePart("uncroppedFront", "",
                        ImageUtils.toBase64Jpeg(uncroppedPart)));
                this.owner.frontImages.add(new ImagePart("front", this.owner.frontIds.get(i + 1),
                        ImageUtils.toBase64Jpeg(cropped)));
            }

            // Any other ID type skips the back entirely, so backImageBytes and backParts are not
            // read.
            if (this.owner.idType == IdType.ID_CARD) {
                // Back capture
                Bitmap backCropped = ImageUtils.rotateAndCropCenter(
                        BitmapFactory.decodeByteArray(this.owner.backImageBytes, 0,
                                this.owner.backImageBytes.length),
                        this.owner.rotation);
                Bitmap backUncropped = BitmapFactory
                        .decodeByteArray(this.owner.backImageBytes, 0, this.owner.backImageBytes.length);
                Matrix bm = new Matrix();
                bm.postRotate(this.owner.rotation);
                Bitmap backRotated = Bitmap.createBitmap(backUncropped, 0, 0,
                        backUncropped.getWidth(), backUncropped.getHeight(), bm, true);
                // This full-frame back image goes into frontImages; the grouping below uses type,
                // so it still lands in uncroppedBack.
                this.owner.frontImages.add(new ImagePart("uncroppedBack", "",
                        ImageUtils.toBase64Jpeg(backRotated)));
                // Back images get a random UUID each rather than an ID from the caller.
                this.owner.backImages.add(new ImagePart("back", UUID.randomUUID().toString(),
                        ImageUtils.toBase64Jpeg(backCropped)));

                for (PixelBuffer part : this.owner.backParts) {
                    Bitmap raw = ImageUtils.yuvToBitmap(part.data, part.width, part.height);
                    Bitmap cropped = ImageUtils.rotateAndCropCenter(raw, this.owner.rotation);
                    Matrix rm = new Matrix();
                    rm.postRotate(this.owner.rotation);
                    Bitmap uncroppedPart = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), rm, true);
                    this.owner.backImages.add(new ImagePart("uncroppedBack", "",
                            ImageUtils.toBase64Jpeg(uncroppedPart)));
                    this.owner.backImages.add(new ImagePart("back", UUID.randomUUID().toString(),
                            ImageUtils.toBase64Jpeg(cropped)));
                }
            }

            // frontImages now holds every image; order inside each JSON array follows this list.
            this.owner.frontImages.addAll(this.owner.backImages);

            // Group the images by type and hand them to the session's result sender
            ZoomSessionActivity activity = (ZoomSessionActivity) this.owner.context;
            ResultSender sender = activity.resultSender;
            ArrayList<ImagePart> images = this.owner.frontImages;
            JsonObject data = new JsonObject();
            JsonArray front = new JsonArray();
            JsonArray back = new JsonArray();
            JsonArray uncroppedFront = new JsonArray();
            JsonArray uncroppedBack = new JsonArray();

            // Each entry is {image, metadata: {idImgUuid}}; uncropped entries carry an empty
            // idImgUuid. A type outside the four is dropped.
            for (int i = 0; i < images.size(); i++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("image", images.get(i).data);
                JsonObject metadata = new JsonObject();
                metadata.addProperty("idImgUuid", images.get(i).id);
                entry.add("metadata", metadata);

                if (images.get(i).type.equals("front")) {
                    front.add(entry);
                } else if (images.get(i).type.equals("back")) {
                    back.add(entry);
                } else if (images.get(i).type.equals("uncroppedFront")) {
                    uncroppedFront.add(entry);
                } else if (images.get(i).type.equals("uncroppedBack")) {
                    uncroppedBack.add(entry);
                }
            }
            // All four keys are always present, as empty arrays when nothing matched.
            data.add("front", front);
            data.add("back", back);
            data.add("uncroppedFront", uncroppedFront);
            data.add("uncroppedBack", uncroppedBack);

            // Cleared before complete, so the sender is no longer marked busy when complete runs.
            sender.inProgress = false;
            sender.complete(SessionCache.SessionOutcome.USER_WAS_SUCCESSFUL, data, this.owner.sessionId);
        }

        /**
         * No context goes to the base class; owner points at the enclosing builder.
         */
        public BuildImagesTask() {
            super(null);
            this.owner = ResultImageBuilder.this;
        }
    }
}
