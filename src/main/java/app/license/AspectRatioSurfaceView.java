/*
 * Surface view that, once both ratio fields are nonzero, keeps the width from the measure spec and
 * derives the height from the ratio; while either field is zero it uses both spec sizes as given.
 */
package app.license;

import android.content.Context;
import android.view.SurfaceView;

/** A {@link SurfaceView} that can be adjusted to a specified aspect ratio. */
public final class AspectRatioSurfaceView extends SurfaceView {
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AspectRatioSurfaceView(Context context) {
        super(context, null, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }
        // Height follows width: with ratioWidth 4, ratioHeight 3 and width 1080, height is
        // 3*1080/4 = 810. Integer division truncates, and the spec's height limit is not applied.
        setMeasuredDimension(widthSize, (ratioHeight * widthSize) / ratioWidth);
    }
}
