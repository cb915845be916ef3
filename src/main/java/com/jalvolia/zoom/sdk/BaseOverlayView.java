package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.license.ImageUtils;
import app.license.ThemeUtils;

/**
 * The face oval of the session screens: the oval cut out of the background (baseOval, drawn with
 * the erasing basePaint), its fill and its stroke, sized to the view.
 */
public class BaseOverlayView extends View {
    public RectF baseOval = new RectF();
    public RectF fillOval = new RectF();
    public RectF strokeOval = new RectF();
    public Paint basePaint;
    public Paint strokePaint;

    public BaseOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ThemeUtils.resolveStrokeColor(context));
        strokePaint.setStrokeWidth(ImageUtils.dpToPx(ThemeUtils.computeStrokeWidth()));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        relayout(false);
    }

    /**
     * Places the oval for the view's size: 60% of the width wide, 1.3 times as tall, centred a
     * little above the middle. With redraw the view is drawn again.
     */
    public void relayout(boolean redraw) {
        float width = getWidth() * 0.6f;
        float height = width * 1.3f;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2 - getHeight() * 0.05f;
        baseOval.set(left, top, left + width, top + height);
        fillOval.set(baseOval);
        float inset = strokePaint.getStrokeWidth() / 2;
        strokeOval.set(left + inset, top + inset, left + width - inset, top + height - inset);
        if (redraw) {
            invalidate();
        }
    }
}
