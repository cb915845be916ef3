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
    /** The face oval's fill: a colour value or resource id; its alpha is the fill's after the fade-in. */
    public int fillColor = 0x00FFFFFF;
    /** How far, as a share of the screen width, the oval slides in from the right. */
    public float slideRatio = 0.5f;

    public LayoutConfig() {
        this.primaryColor = Color.parseColor("#417FB2");
        this.strokeWidth = -1;
        this.alpha = -1f;
        this.innerPadding = -1;
        this.outerPadding = -1;
        this.gravity = -1;
    }
}
