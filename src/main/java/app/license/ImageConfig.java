package app.license;

/**
 * Image screen sizes and colours; -1 means unset.
 */
public final class ImageConfig {
    public int bodySize = -1;
    public int progressColor = -1;
    public int errorColor = -1;
    public int progressBarColor = -1;
    public int subtitleTypeface = -1;
}
