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
    public int backgroundColor = Color.WHITE;
    public int buttonTextColor = Color.WHITE;
    public int buttonBackgroundColor = Color.parseColor("#417FB2");
    public int buttonHighlightTextColor = Color.parseColor("#417FB2");
    public int buttonHighlightColor = Color.WHITE;
    public int progressTextColor = Color.parseColor("#417FB2");
    public int progressTrackColor = Color.parseColor("#66417FB2");
    /** Text sizes in sp, before the screen scale. */
    public float textSize = 16;
    public float headerTextSize = 22;
    public float buttonTextSize = 18;
    public float headerLetterSpacing = 0.05f;
    public float buttonLetterSpacing = 0.05f;
    /** The action button's share of the usable width; -1 is all of it. */
    public float buttonWidthRatio = -1;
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
