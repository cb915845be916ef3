/*
 * Mutable bundle of text and colour style settings; the constructor fills in defaults and callers
 * change the public fields directly.
 */
package app.license;

import android.graphics.Color;
import android.graphics.Typeface;

public final class UiStyle {
    public int tertiaryColor;
    public int backgroundColor;
    public Typeface typeface;
    public float marginRatio;
    public int primaryColor;
    public float lineSpacing;
    public int secondaryColor;
    public int cornerRadius;
    public int titleTextSize;
    public boolean showProgress;

    public UiStyle() {
        // parseColor turns #417FB2 into the opaque ARGB int 0xFF417FB2, because the six-digit form
        // gets full alpha.
        this.primaryColor = Color.parseColor("#417FB2");
        this.secondaryColor = Color.WHITE;
        this.tertiaryColor = Color.WHITE;
        this.backgroundColor = Color.WHITE;
        this.marginRatio = 0.05f;
        // The medium sans-serif family with no bold or italic.
        this.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        this.titleTextSize = 18;
        this.showProgress = true;
        this.cornerRadius = 10;
        this.lineSpacing = -1.0f;
    }
}
