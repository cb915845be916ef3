package app.license.support;

import android.graphics.drawable.Drawable;

/** An activity indicator's drawable, drawn in one colour. */
public abstract class ProgressDrawable extends Drawable {
    public abstract void setColor(int color);
}
