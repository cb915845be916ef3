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

    public LayoutConfig() {
        this.primaryColor = Color.parseColor("#417FB2");
        this.strokeWidth = -1;
        this.alpha = -1f;
        this.innerPadding = -1;
        this.outerPadding = -1;
        this.gravity = -1;
    }
}
