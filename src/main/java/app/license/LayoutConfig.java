package app.license;

import android.graphics.Color;

/**
 * Layout settings. Every field except the color starts at -1.
 */
public final class LayoutConfig {
    public int gravity;
    public int strokeWidth;
    public int primaryColor;
    public float alpha;
    public int outerPadding;
    public int innerPadding;
    /** The overlay's background: a colour value or resource id; -1 is white. */
    public int fallbackColor = -1;
    public int minColumns = -1;

    public LayoutConfig() {
        this.primaryColor = Color.parseColor("#417FB2");
        this.strokeWidth = -1;
        this.alpha = -1f;
        this.innerPadding = -1;
        this.outerPadding = -1;
        this.gravity = -1;
    }
}
