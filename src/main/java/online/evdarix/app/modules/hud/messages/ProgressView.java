/*
 * Draws a circular progress ring: a grey full circle as the track, a coloured arc from the top
 * that sweeps the progress fraction clockwise, and the level number centred inside. Callers set
 * level, mode and progress before the view is attached. onAttachedToWindow copies progress into
 * shownProgress, which is what onDraw uses. The arc and text paints are built lazily on first draw
 * and take their colour from the mode at that moment, so the choice between GXP and PXP only takes
 * effect if the mode is set before the view first draws.
 */
package online.evdarix.app.modules.hud.messages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import online.evdarix.app.R;

public final class ProgressView extends View {

    /**
     * Colours are resolved once from resources in the constructor: one per mode, plus the track
     * colour.
     */
    private final int pxpColor;
    private final int gxpColor;
    private final int pathColor;
    private final float fontSize;
    private final Typeface face;
    /**
     * Lazily built text paint. Its colour follows the mode only on first access; later setMode
     * calls do not update it.
     */
    private final Lazy textPaintDelegate;
    /**
     * Track paint for the background circle. It is built eagerly because its colour does not
     * depend on the mode.
     */
    private final Paint greyPaint;
    private final Lazy piePaintDelegate;
    private Mode mode;
    private int level;
    /**
     * Fraction set by callers, where 1.0 is a full circle. It is read only on attach, never during
     * drawing.
     */
    private float progress;
    /**
     * Stroke width in pixels, shared by the track and the arc.
     */
    private float stroke;
    /**
     * The value actually drawn. It equals progress as of the last attach, so a setProgress after
     * attachment has no visible effect until the view is attached again.
     */
    private float shownProgress;
    /**
     * Inset from each edge in pixels, applied to both the track radius and the arc's oval.
     */
    private float margin;

    private Paint getPiePaint() {
        Lazy delegate = this.piePaintDelegate;
        return (Paint) delegate.getValue();
    }

    private Paint getTextPaint() {
        Lazy delegate = this.textPaintDelegate;
        return (Paint) delegate.getValue();
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Builds the text paint. Centre alignment makes drawText's x coordinate the middle of the
     * digits, and the colour is picked from the mode's ordinal.
     */
    final class TextPaintInitializer extends Lambda<Paint> implements Function0<Paint> {
        TextPaintInitializer() {
            super(0);
        }

        @Override
        public Paint invoke() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int ordinal = ProgressView.this.getMode().ordinal();
            int color;
            // Ordinal 0 is GXP and 1 is PXP by their order in Mode, so reordering the enum would
            // swap the colours; the same mapping is used for the arc.
            if (ordinal == 0) {
                color = ProgressView.this.gxpColor;
            } else if (ordinal == 1) {
                color = ProgressView.this.pxpColor;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            paint.setColor(color);
            paint.setTextSize(ProgressView.this.fontSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(ProgressView.this.face);
            return paint;
        }
    }

    /**
     * Builds the arc paint with the mode's colour, the same stroke width as the track, and butt
     * caps so the arc ends squarely at its angle.
     */
    final class PiePaintInitializer extends Lambda<Paint> implements Function0<Paint> {
        PiePaintInitializer() {
            super(0);
        }

        @Override
        public Paint invoke() {
            Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int ordinal = ProgressView.this.getMode().ordinal();
            int color;
            if (ordinal == 0) {
                color = ProgressView.this.gxpColor;
            } else if (ordinal == 1) {
                color = ProgressView.this.pxpColor;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            piePaint.setColor(color);
            piePaint.setStyle(Paint.Style.STROKE);
            piePaint.setStrokeWidth(ProgressView.this.stroke);
            piePaint.setStrokeCap(Paint.Cap.BUTT);
            return piePaint;
        }
    }

    public final Mode getMode() {
        return this.mode;
    }

    public final float getProgress() {
        return this.progress;
    }

    /**
     * The level is stored for the next draw. Nothing here requests a redraw, so a change after
     * drawing appears only when the view is redrawn for another reason.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMode(Mode mode) {
        Intrinsics.checkNotNullParameter(mode, "<set-?>");
        this.mode = mode;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Snapshot of progress taken at attach time, which is why callers set progress before adding
     * the view to a parent.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.shownProgress = this.progress;
    }

    public void onDraw(Canvas canvas) {
        int level = this.level;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // For a view 100 px wide with margin 8, the track circle is centred at (50, 50) with
        // radius 42, and the arc's oval spans 8 to 92, so the arc lies on that circle. The
        // circle's radius is taken from the width alone.
        canvas.drawCircle(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, (canvas.getWidth() / 2.0f) - this.margin, this.greyPaint);
        // A start angle of -90° is 12 o'clock, and the sweep runs clockwise: 0.5 gives 180°. The
        // text baseline drops 0.4 × fontSize below the centre, so a 40 px font sits 16 px lower,
        // which roughly centres the digits.
        canvas.drawArc(this.margin, this.margin, canvas.getWidth() - this.margin, canvas.getHeight() - this.margin, -90.0f, this.shownProgress * 360.0f, false, getPiePaint());
        // the digit "1" is nudged left so it looks centred
        canvas.drawText(String.valueOf(level), (canvas.getWidth() / 2.0f) - (level == 1 ? fontSize * 0.1f : 0.0f), (canvas.getHeight() / 2.0f) + this.fontSize * 0.4f,
                getTextPaint());
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkNotNullParameter(context, "context");

        // Defaults are level 1, GXP mode, and an 8 px stroke and margin. progress is still 0 at
        // this point, so shownProgress starts at 0.
        this.level = 1;
        this.mode = Mode.GXP;
        this.stroke = 8.0f;
        this.shownProgress = this.progress;
        this.margin = 8.0f;
        this.pxpColor = context.getColor(R.color.pxp_color);
        this.gxpColor = context.getColor(R.color.gxp_color);
        this.pathColor = context.getColor(R.color.token_border);
        // The font size is a whole pixel count from the dimension resource, stored as a float for
        // the text paint and the baseline calculation.
        this.fontSize = getResources().getDimensionPixelSize(R.dimen.level_font_size);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Epilogue-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.createFromAsset…ts/Epilogue-Regular.ttf\")");
        this.face = typeface;
        // fontSize and face are assigned above because the text paint initializer reads them. The
        // pie initializer reads stroke, which is also set before it is created.
        this.textPaintDelegate = LazyKt.lazy(new TextPaintInitializer());
        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(this.pathColor);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(this.stroke);
        pathPaint.setStrokeCap(Paint.Cap.BUTT);
        this.greyPaint = pathPaint;
        this.piePaintDelegate = LazyKt.lazy(new PiePaintInitializer());
    }

    public enum Mode {
        GXP,
        PXP
    }

    /**
     * Mask bits select defaults: bit 2 replaces the attribute set with null, and bit 4 replaces
     * defStyleAttr with 0. It then delegates to the three-argument constructor.
     */
    public ProgressView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Used when inflated from XML. Mask 4 keeps the attributes but forces defStyle to 0.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Mask 6 sets both bits, giving null attributes and defStyle 0.
     */
    public ProgressView(Context context) {
        this(context, null, 0, 6, null);
    }
}
