/*
 * Mutable bag of colours, sizes, typefaces and spacing for the screen styling, with every default
 * set on construction. It has no behaviour, and callers read and overwrite the public fields
 * directly.
 */
package app.license;

import android.graphics.Color;
import android.graphics.Typeface;

public final class ThemeConfig {
    public int titleColor;
    public int primaryColor;
    public int subtitleColor;
    public int accentColor;
    public int buttonTextColor;
    public int buttonColor;
    public int buttonBorderWidth;
    public int hintColor;
    public int borderColor;
    public int borderWidth;
    public int overlayColor;
    public int errorTextColor;
    public int errorColor;
    public int progressTextColor;
    public int progressColor;
    public int progressBarColor;
    public int progressTrackColor;
    public boolean enabled;
    public int cornerRadius;
    public int paddingLeft;
    public int paddingRight;
    public int iconTint;
    public int iconSize;
    public int iconMargin;
    public int gravity;
    public int shadowColor;
    public int shadowRadius;
    public Typeface titleTypeface;
    public int titleSize;
    public Typeface buttonTypeface;
    public int buttonTextSize;
    public float titleSpacing;
    public Typeface bodyTypeface;
    public int bodySize;
    public Typeface subtitleTypeface;
    public int subtitleSize;
    public float subtitleSpacing;
    public int maxWidth;
    public int cornerRadiusLarge;
    public float maxWidthRatio;
    /**
     * Field initialisers run before the constructor body, which never assigns these two, so their
     * values here are the defaults.
     */
    public int headerHeight = 0;
    public int paddingHorizontal = -1;

    public ThemeConfig() {
        this.titleColor = Color.WHITE;
        // Six-digit strings are opaque RGB.
        this.primaryColor = Color.parseColor("#417FB2");
        this.subtitleColor = Color.WHITE;
        this.accentColor = Color.parseColor("#417FB2");
        this.buttonTextColor = Color.WHITE;
        this.buttonColor = Color.parseColor("#417FB2");
        this.buttonBorderWidth = 0;
        this.hintColor = Color.WHITE;
        this.borderColor = Color.parseColor("#417FB2");
        this.borderWidth = 0;
        // Eight-digit strings put alpha first; 0x66 is 102 of 255, so this black is about 40%
        // opaque.
        this.overlayColor = Color.parseColor("#66000000");
        this.errorTextColor = Color.WHITE;
        this.errorColor = Color.parseColor("#417FB2");
        this.progressTextColor = Color.WHITE;
        this.progressColor = Color.parseColor("#396E99");
        this.progressBarColor = Color.WHITE;
        // The primary blue at the same partial alpha as the overlay.
        this.progressTrackColor = Color.parseColor("#66417FB2");
        this.enabled = true;
        this.cornerRadius = 0;
        this.paddingLeft = 0;
        this.paddingRight = 0;
        this.iconTint = Color.WHITE;
        // iconSize, iconMargin, maxWidth, cornerRadiusLarge and maxWidthRatio start at -1, unlike
        // the other sizes, which start at 0.
        this.iconSize = -1;
        this.iconMargin = -1;
        this.gravity = 0;
        this.shadowColor = Color.WHITE;
        this.shadowRadius = 0;
        this.titleTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        // titleSize (10) is set smaller than bodySize (14) and subtitleSize (20).
        this.titleSize = 10;
        this.buttonTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        this.buttonTextSize = 24;
        this.titleSpacing = 0.05f;
        this.bodyTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        this.bodySize = 14;
        this.subtitleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        this.subtitleSize = 20;
        this.subtitleSpacing = 0.05f;
        this.maxWidth = -1;
        this.cornerRadiusLarge = -1;
        this.maxWidthRatio = -1.0f;
    }
}
