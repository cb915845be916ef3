package app.layout;

import app.license.ImageUtils;

/** Sizes of the result screen, scaled to the display. */
public final class Dimensions {
    /** dp in pixels, times the display's factor and the configured scale. */
    public static float scaled(int dp, float displayFactor, float scale) {
        return ImageUtils.dpToPx(dp) * displayFactor * scale;
    }
}
