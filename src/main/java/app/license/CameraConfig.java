/*
 * Mutable settings holder for a camera screen, whose public fields callers set directly before
 * use. Every boolean flag defaults to on except locked. Each nested settings object is created
 * eagerly so none starts null, and the numeric fields use -1 to mean unset.
 */
package app.license;

import java.util.HashMap;
import java.util.Map;

public final class CameraConfig {

    public boolean locked = false;
    public boolean animate = true;
    public boolean autoFocus = true;
    public boolean flashAvailable = true;
    public boolean zoomEnabled = true;
    public boolean previewEnabled = true;
    public boolean extraFeatureEnabled = true;
    public LayoutConfig focusSettings = new LayoutConfig();
    public UiStyle exposureSettings = new UiStyle();
    public SizeConfig sizeSettings = new SizeConfig();
    public OverlayOptions cropSettings = new OverlayOptions();
    public GridConfig gridSettings = new GridConfig();
    public ImageConfig imageSettings = new ImageConfig();
    public FilterConfig filterSettings = new FilterConfig();
    public ThemeConfig flashSettings = new ThemeConfig();
    public CaptureSettings timerSettings = new CaptureSettings();
    /**
     * Default transition types for the ripple and fade effects; callers may replace either.
     */
    public TransitionType rippleAnimation = TransitionType.RIPPLE_OUT;
    public TransitionType fadeAnimation = TransitionType.CIRCLE_FADE;
    /**
     * -1 means no camera has been chosen yet.
     */
    public int cameraId = -1;
    /**
     * Starts empty and mutable, so callers add free-form string pairs in place.
     */
    public Map<String, String> extras = new HashMap<String, String>();
    /**
     * -1 leaves the orientation unset.
     */
    public int orientation = -1;
    /** The engine's lighting threshold, 40 to 60; -1 is unset (60). */
    public int lightingValue = -1;
    public ResultScreenConfig resultScreen = new ResultScreenConfig();

    public CameraConfig(){}
}
