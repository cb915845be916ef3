package app.license;

import android.graphics.Color;

/**
 * Three sizes, each 2..20 or -1 for unset.
 */
public final class SizeConfig {
    public int valueA = -1;
    public int valueB = -1;
    public int valueC = -1;
    public int maxRows = -1;
    public int gridSpacing = -1;
    /** The oval's stroke: a colour value or a colour resource id. */
    public int strokeColor = Color.parseColor("#417FB2");
}
