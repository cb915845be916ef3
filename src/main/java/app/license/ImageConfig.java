package app.license;

import android.graphics.Color;

/**
 * Image screen sizes and colours; -1 means unset.
 */
public final class ImageConfig {
    public int bodySize = -1;
    public int progressColor = -1;
    public int errorColor = -1;
    public int progressBarColor = -1;
    public int subtitleTypeface = -1;
    // Colours below are a colour value or a colour resource id.
    public int secondaryColor = Color.parseColor("#417FB2");
    public int accentColor = Color.parseColor("#417FB2");
    /** A colour whose alpha is the screen's opacity; -1 is opaque white. */
    public int colorAlpha = -1;
    public int strokeWidth = -1;
    public int minRows = -1;
    public int titleSize = -1;
    public int iconSize = -1;
    public int cornerSize = -1;
    public int[] colorPalette = new int[0];
    /** The icons' holder; it must not be null. 0 below means the built-in icon. */
    public Object iconSet = new Object();
    public int iconResId = 0;
    public int cameraIconId = 0;
}
