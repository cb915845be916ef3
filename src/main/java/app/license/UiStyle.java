package app.license;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Visual settings for the capture screens. All defaults are set in the constructor, and the colors
 * are packed ARGB ints.
 */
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
        this.primaryColor = Color.parseColor("#417FB2");
        this.secondaryColor = 0xFFFFFFFF;
        this.tertiaryColor = 0xFFFFFFFF;
        this.backgroundColor = 0xFFFFFFFF;
        this.marginRatio = 0.05f;
        // Style 0 is Typeface.NORMAL, so this is the medium sans-serif family with no bold or
        // italic.
        this.typeface = Typeface.create("sans-serif-medium", 0);
        this.titleTextSize = 18;
        this.showProgress = true;
        this.cornerRadius = 10;
        this.lineSpacing = -1.0f;
    }
}
