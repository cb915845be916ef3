package app.license;

import android.graphics.Color;

/**
 * Grid settings of the capture screens.
 */
public final class GridConfig {
    /** The primary text colour: a colour value or a colour resource id. */
    public int primaryColor = Color.parseColor("#417FB2");
}
