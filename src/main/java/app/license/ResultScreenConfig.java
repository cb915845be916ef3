package app.license;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The result screen's look. Colours are a colour value or a colour resource id.
 */
public final class ResultScreenConfig {
    public int backgroundColor = Color.WHITE;
    public int animationBackgroundColor = Color.parseColor("#417FB2");
    public int animationForegroundColor = Color.WHITE;
    public int uploadProgressTrackColor = Color.parseColor("#66417FB2");
    public int uploadProgressFillColor = Color.parseColor("#417FB2");
    public int spinnerColor = Color.parseColor("#417FB2");
    /** Scales the indicator; clamped to 0.5..2. */
    public float sizeMultiplier = 1;
    public float messageTextSize = 16;
    public float messageLetterSpacing = 0.05f;
    public Typeface messageFont = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public boolean showUploadProgress = true;
}
