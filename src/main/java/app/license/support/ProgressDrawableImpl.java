/*
 * Draws a round-capped arc that rotates with the drawable's level. setColor and each level change
 * invalidate the drawable so that it repaints.
 */
package app.license.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;

/**
 * A spinner: an arc whose start follows the drawable's level, which an indeterminate ProgressBar
 * animates.
 */
public final class ProgressDrawableImpl extends ProgressDrawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public ProgressDrawableImpl() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by that amount so the
        // arc stays inside the bounds; for 100x80 bounds the stroke is 8.
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(getBounds());
        oval.inset(stroke, stroke);
        // The level runs 0..10000 and maps to 0..360 degrees, so level 2500 starts the arc at 90°.
        // From there it sweeps 270° clockwise without lines to the centre.
        canvas.drawArc(oval, getLevel() * 360f / 10000f, 270, false, paint);
    }

    /**
     * Returning true reports that the look changed, because the level sets the start angle.
     */
    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
