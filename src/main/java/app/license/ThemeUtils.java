/*
 * Resolves theme values from the shared LicenseChecker.config into colors, alphas, icon ids and
 * scaled sizes, and applies them to views and drawables. A config color may be a resource id or a
 * literal ARGB value. getResourceType tells the two apart by trying a resource lookup, and the
 * color methods switch on its result before calling getColor or using the int as is. Size helpers
 * read -1 as the built-in default. They scale by screen width over ImageUtils.dpToPx(340), times
 * the aspect ratio over 16:9. LicenseChecker.lightingMode swaps several colors for -1, which is
 * opaque white, and logging, string, Gson adapter and retry helpers sit alongside.
 */
package app.license;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.attribution.IntPair;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import io.adjoe.sdk.R;

import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public final class ThemeUtils {
  /**
   * Sets the text color from gridSettings.primaryColor. A resource id is resolved through the
   * view's context, a literal color is applied directly, and any other classification leaves the
   * text color untouched.
   */
  public static void applyPrimaryTextColor(TextView textView) {
    int fallbackColorId = LicenseChecker.config.gridSettings.primaryColor;
    switch (getResourceType(textView.getContext(), fallbackColorId)) {
      case RESOURCE:
        textView.setTextColor(textView.getContext().getColor(fallbackColorId));
        break;
      case COLOR:
        textView.setTextColor(fallbackColorId);
        break;
      default:
        break;
    }
  }

  /**
   * Turns a config value into an ARGB int. Resource ids are looked up with getColor and anything
   * else comes back unchanged, so a literal such as 0xFF00FF00 passes straight through.
   */
  public static int resolveColor(Context context, int colorId) {
    switch (getResourceType(context, colorId)) {
      case RESOURCE:
        return context.getColor(colorId);
      default:
        return colorId;
    }
  }

  /**
   * Resolves the same way as applyPrimaryTextColor but reads imageSettings.secondaryColor. With no
   * default branch, an unmatched classification leaves the text color unchanged.
   */
  public static void applySecondaryTextColor(TextView textView) {
    Context context = textView.getContext();
    int fallbackColorId = LicenseChecker.config.imageSettings.secondaryColor;
    switch (getResourceType(context, fallbackColorId)) {
      case RESOURCE:
        textView.setTextColor(context.getColor(fallbackColorId));
        break;
      case COLOR:
        textView.setTextColor(fallbackColorId);
        break;
    }
  }

  /**
   * Makes every gradient stop fully opaque. A resource stop is resolved and then falls through
   * into the COLOR case, which forces alpha 255 again on the resolved value, so both paths end
   * opaque. The array is written back with setColors and the same drawable is returned.
   */
  public static GradientDrawable resolveGradientColors(Context context, GradientDrawable gradientDrawable) {
    int[] colors = gradientDrawable.getColors();
    if (colors != null) {
      for (int i = 0; i < colors.length; i++) {
        switch (getResourceType(context, colors[i])) {
          case RESOURCE:
            int rawColor = context.getColor(colors[i]);
            colors[i] = Color.argb(255, Color.red(rawColor), Color.green(rawColor), Color.blue(rawColor));
          case COLOR:
            int rawColor2 = colors[i];
            colors[i] = Color.argb(255, Color.red(rawColor2), Color.green(rawColor2), Color.blue(rawColor2));
        }
      }
    }
    gradientDrawable.setColors(colors);
    return gradientDrawable;
  }

  public static IntPair buildLayoutSize() {
    Objects.requireNonNull(LicenseChecker.config.exposureSettings);
    // Throws NullPointerException before measuring if exposureSettings is null. The shared scale
    // factor is screen width over ImageUtils.dpToPx(340), times aspect ratio over 16:9. When the
    // screen is exactly dpToPx(340) pixels wide at 16:9 the factor is 1, giving height 60 and
    // width equal to the screen width in dp minus 40.
    int width = Math.round((float) Resources.getSystem().getDisplayMetrics().widthPixels / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f) -
        (Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) *
        (LicenseState.getAspectRatio() / (16f / 9)) * 40);
    // The height uses the same scale factor as the width, times 60; at a factor of 1.5 it is 90.
    int height = Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) *
    (LicenseState.getAspectRatio() / (16f / 9)) *
        60);
    return new IntPair(width, height);
  }

  /**
   * Only a GradientDrawable gets the fill color; any other drawable type is left as it was,
   * whatever the classification.
   */
  public static void applyBackgroundColor(Context context, Drawable drawable, int colorId) {
    switch (getResourceType(context, colorId)) {
      case RESOURCE:
        if (drawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) drawable;
          gd.setColor(context.getColor(colorId));
        }
        break;
      case COLOR:
        if (drawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) drawable;
          gd.setColor(colorId);
        }
        break;
    }
  }

  /**
   * The classification uses the text view's context, while the color is resolved through the
   * passed context. Only a GradientDrawable receives the stroke and the radius, and the radius is
   * narrowed from double to float.
   */
  public static void applyStrokeAndRadius(Context context, TextView textView, Drawable originalDrawable, int borderColorId, int borderWidth, double radius) {
    switch (getResourceType(textView.getContext(), borderColorId)) {
      case RESOURCE:
        if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) originalDrawable;
          gd.setStroke(borderWidth, context.getColor(borderColorId));
          gd.setCornerRadius((float) radius);
        }
        break;
      case COLOR:
        if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) originalDrawable;
          gd.setStroke(borderWidth, borderColorId);
          gd.setCornerRadius((float) radius);
        }
        break;
    }
  }

  /**
   * Returns the account from the last sign-in; Google Sign-In gives null when no one has signed
   * in.
   */
  public static GoogleSignInAccount getSignedInAccount(Context context) {
    return GoogleSignIn.getLastSignedInAccount(context);
  }

  public static void setHtmlText(TextView textView, String text) {
    // FROM_HTML_MODE_COMPACT puts single line breaks between block elements.
    textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
  }

  /**
   * Tests the drawable types in order. A ShapeDrawable is recolored through its Paint, a
   * GradientDrawable as a solid fill, and a ColorDrawable directly; other drawables are left
   * unchanged. The classification uses the text view's context and the resolution uses the passed
   * context.
   */
  public static void applyDrawableColor(Context context, TextView textView, Drawable original, int colorId) {
    switch (getResourceType(textView.getContext(), colorId)) {
      case RESOURCE:
        if (original instanceof ShapeDrawable) {
          ShapeDrawable sd = (ShapeDrawable) original;
          sd.getPaint().setColor(context.getColor(colorId));
        } else if (original instanceof GradientDrawable) {
          GradientDrawable gradientDrawable = (GradientDrawable) original;
          gradientDrawable.setColor(context.getColor(colorId));
        } else if (original instanceof ColorDrawable) {
          ColorDrawable colorDrawable = (ColorDrawable) original;
          colorDrawable.setColor(context.getColor(colorId));
        }
        break;
      case COLOR:
        if (original instanceof ShapeDrawable) {
          ShapeDrawable sd = (ShapeDrawable) original;
          sd.getPaint().setColor(colorId);
        } else if (original instanceof GradientDrawable) {
          GradientDrawable gradientDrawable = (GradientDrawable) original;
          gradientDrawable.setColor(colorId);
        } else if (original instanceof ColorDrawable) {
          ColorDrawable colorDrawable = (ColorDrawable) original;
          colorDrawable.setColor(colorId);
        }
        break;
    }
  }

  // Places characters whose seed bit is set into the first four slots, the rest after them.
  public static char[] shuffleChars(long seed, char[] input) {
    // Bit i of the seed sends input[i] to the front. Java masks a long shift to six bits, so from
    // index 64 on the bits repeat. Once the back slots reach the end, every remaining char goes to
    // the front, and with fewer than four chars all land at the front in order. The counts keep
    // both indexes inside the array. Example: seed 0b101 with "abcdef" gives "acefbd".
    int length = input.length;
    char[] shuffled = new char[length];
    int firstIndex = 0;
    int secondIndex = 4;
    for (int i = 0; i < input.length; ++i) {
      long flag = seed >>> i & 1L;
      if (flag == 1L && firstIndex < 4 || secondIndex >= length) {
        shuffled[firstIndex] = input[i];
        ++firstIndex;
      } else {
        shuffled[secondIndex] = input[i];
        ++secondIndex;
      }
    }
    return shuffled;
  }

  public static void applyBackgroundResource(View view) {
    // With lightingMode the config is bypassed. -1 names no resource, so it is used as the literal
    // color 0xFFFFFFFF, opaque white.
    final int colorId = LicenseChecker.lightingMode ? -1 : LicenseChecker.config.focusSettings.fallbackColor;
    switch (getResourceType(view.getContext(), colorId)) {
      case RESOURCE:
        // A resource id goes to setBackgroundResource, so it may name a drawable as well as a
        // color.
        view.setBackgroundResource(colorId);
        break;
      case COLOR:
        view.setBackgroundColor(colorId);
        break;
    }
  }

  /**
   * Works like applyBackgroundResource but reads exposureSettings.backgroundColor and always sets
   * a color. A resource is resolved to its color, and an unmatched classification clears the
   * background to transparent 0.
   */
  public static void applyViewBackgroundColor(View view) {
    int colorId = LicenseChecker.lightingMode ? -1 : LicenseChecker.config.exposureSettings.backgroundColor;
    switch (getResourceType(view.getContext(), colorId)) {
      case RESOURCE:
        view.setBackgroundColor(view.getContext().getColor(colorId));
        return;
      case COLOR:
        view.setBackgroundColor(colorId);
        return;
      default:
        view.setBackgroundColor(0);
        return;
    }
  }

  /**
   * A resource id is loaded as a drawable, so it may name a shape or a color; a literal becomes a
   * flat background color.
   */
  public static void applyButtonBackground(Button button, int colorId) {
    switch (getResourceType(button.getContext(), colorId)) {
      case RESOURCE:
        button.setBackground(button.getContext().getDrawable(colorId));
        break;
      case COLOR:
        button.setBackgroundColor(colorId);
        break;
      default:
        break;
    }
  }

  public static int getBackButtonImage() {
    return LicenseChecker.config.cropSettings.backButtonImage;
  }

  /**
   * Tints with the resolved imageSettings.secondaryColor. SRC_IN keeps the drawable's own alpha
   * mask and replaces its colors, so transparent areas stay transparent.
   */
  public static void applyColorFilter(Context context, Drawable drawable) {
    int color = resolveColor(context, LicenseChecker.config.imageSettings.secondaryColor);
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Alternates characters, starting with a. The string a must be as long as b or one character
   * longer, otherwise IllegalArgumentException is thrown. Example: "ace" and "bd" give "abcde",
   * and "ab" and "cd" give "acbd".
   */
  public static String interleave(String a, String b) {
    int bound = a.length() - b.length();
    if (bound < 0 || bound > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder sb = new StringBuilder(a.length() + b.length());
    for (int i = 0;  i < a.length(); ++i) {
      sb.append(a.charAt(i));
      if (b.length() > i) {
        sb.append(b.charAt(i));
      }
    }
    return sb.toString();
  }

  /**
   * Maps three Google Sign-In status codes to fixed messages and passes every other code to
   * CommonStatusCodes.
   */
  public static String getStatusMessage(int statusCode) {
    switch (statusCode) {
      case 12501:
        return "Sign in action cancelled";
      case 12500:
        return "A non-recoverable sign in failure occurred";
      case 12502:
        return "Sign-in in progress";
      default:
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
  }

  /**
   * Multiplies the color's existing alpha by the factor and rounds, keeping the RGB values.
   * Example: alpha 128 with 0.5 gives 64, and alpha 255 with 0.25 gives 64 (63.75 rounded).
   */
  public static int applyAlpha(int color, float alpha) {
    int alphaValue = Math.round(Color.alpha(color) * alpha);
    return Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
  }

  /**
   * String.format throws if the arguments do not fit the pattern; the tag comes from buildTag.
   */
  public static void logDebugVarargs(String context, String message, Object... object) {
    Log.d(buildTag(context), String.format(message, object));
  }

  public static void logError(String context, String message, Throwable error) {
    Log.e(buildTag(context), message, error);
  }

  /**
   * Builds a 32-character id from a UUID with its dashes removed. A random L from 2 to 9 is
   * written as a digit at index 1, phrase.charAt(0) at index L, and phrase.charAt(1) at index 31 -
   * L, so the three writes never overlap. Example: L = 5 puts '5' at index 1, the first phrase
   * char at 5 and the second at 26. The phrase needs at least two characters, or charAt throws.
   */
  public static String generateRandomId(String phrase) {
    Random rand = new Random();
    int partOneLength = rand.nextInt(8) + 2;
    String partTwo = UUID.randomUUID().toString().replace("-", "");
    // Replaces the second character with the digit L; since L is a single digit, the length stays
    // 32.
    String partOne = partTwo.substring(0,1) + Integer.toString(partOneLength) + partTwo.substring(2);
    String partThree = partOne.substring(0, partOneLength) + phrase.charAt(0) + partOne.substring(partOneLength + 1);
    return partThree.substring(0, partTwo.length() - 1 - partOneLength) +
        phrase.charAt(1) +
        partThree.substring(partTwo.length() - 1 - partOneLength + 1);
  }

  public static void logInfo(String context, String message) {
    Log.i(buildTag(context), message);
  }

  /**
   * Returns an alpha from 0 to 255. For a resource it loads the drawable: a ShapeDrawable gives
   * its paint alpha, a ColorDrawable its own alpha, and a GradientDrawable with stops the integer
   * mean of the stop alphas. A resource with no drawable falls back to the alpha of getColor.
   * Other drawables, or a gradient without stops, give 255, and a literal gives its top byte.
   */
  public static int resolveAlpha(Context context, int colorId) {
    switch (getResourceType(context, colorId)) {
      case RESOURCE:
        Drawable drawable = context.getDrawable(colorId);
        if (drawable != null) {
          if (drawable instanceof ShapeDrawable) {
            return ((ShapeDrawable) drawable).getPaint().getAlpha();
          } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            int[] colors = gradientDrawable.getColors();
            if (colors != null) {
              int value = 0;
              for (int i = 0; i < colors.length; ++i) {
                switch (getResourceType(context, colors[i])) {
                  case RESOURCE:
                    // The shift sign-extends when the alpha is 128 or more, so the mask with 255
                    // keeps the value in 0 to 255.
                    int colorValue = (context.getColor(colors[i]) >> 24) & 255;
                    value += colorValue;
                    break;
                  case COLOR:
                    value += (colors[i] >> 24) & 255;
                }
              }
              // Integer mean of the stop alphas; stops with alpha 255 and 128 give 383 / 2 = 191.
              return value / colors.length;
            }
          } else if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getAlpha();
          }
        } else {
          return (context.getColor(colorId) >> 24) & 255;
        }
        return 255;
      case COLOR:
        return (colorId >> 24) & 255;
    }
    return 255;
  }

  /**
   * zoomEnabled forces full opacity. In lightingMode, -1 is resolved and its top byte also gives
   * 255. Otherwise imageSettings.colorAlpha is passed to resolveAlpha.
   */
  public static int resolveOpacity(Context context) {
    CameraConfig config = LicenseChecker.config;
    if (config.zoomEnabled) {
      return 255;
    }
    int colorId = LicenseChecker.lightingMode ? -1 : LicenseChecker.config.imageSettings.colorAlpha;
    return resolveAlpha(context, colorId);
  }

  /**
   * Sets the background at full opacity. The drawable is mutated first so that alpha and color
   * changes do not reach other drawables loaded from the same resource. Gradient stops go through
   * resolveGradientColors. A resource with no drawable, and any literal, become a flat color with
   * alpha forced to 255.
   */
  public static void applyBackgroundDrawable(View view, int colorId) {
    switch (getResourceType(view.getContext(), colorId)) {
      case RESOURCE:
        if (view.getContext().getDrawable(colorId) != null) {
          Drawable baseDrawable = view.getContext().getDrawable(colorId).mutate();
          if (baseDrawable instanceof ShapeDrawable) {
            ShapeDrawable sd = (ShapeDrawable) baseDrawable;
            sd.getPaint().setAlpha(255);
          } else if (baseDrawable instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) baseDrawable;
            baseDrawable = resolveGradientColors(view.getContext(), gd);
          } else if (baseDrawable instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) baseDrawable;
            cd.setAlpha(255);
          }
          view.setBackground(baseDrawable);
        } else {
          final int color = view.getContext().getColor(colorId);
          view.setBackgroundColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        }
        break;
      case COLOR:
        view.setBackgroundColor(Color.argb(255, Color.red(colorId), Color.green(colorId), Color.blue(colorId)));
        break;
    }
  }

  /**
   * Works like applyStrokeAndRadius, for a button: the button's context picks the case, the passed
   * context resolves the color, and only a GradientDrawable changes.
   */
  public static void applyButtonStroke(Context context, Button button, Drawable originalDrawable, int strokeColor, int strokeWidth, double radius) {
    switch (getResourceType(button.getContext(), strokeColor)) {
      case RESOURCE:
        if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) originalDrawable;
          gd.setStroke(strokeWidth, context.getColor(strokeColor));
          gd.setCornerRadius((float) radius);
        }
        break;
      case COLOR:
        if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gd = (GradientDrawable) originalDrawable;
          gd.setStroke(strokeWidth, strokeColor);
          gd.setCornerRadius((float) radius);
        }
        break;
    }
  }

  /**
   * Tries 0 as the first candidate. A result of 0 counts as unset, and the resolved
   * imageSettings.secondaryColor is returned instead. The null check on imageSettings throws
   * before any lookup.
   */
  public static int resolvePrimaryColor(Context context) {
    Objects.requireNonNull(LicenseChecker.config.imageSettings);
    final int colorId = resolveColor(context, 0);
    return colorId == 0 ? resolveColor(context, LicenseChecker.config.imageSettings.secondaryColor) : colorId;
  }

  public static void logDebug(String context, String message, Object object) {
    Log.d(buildTag(context), String.format(message, object));
  }

  /**
   * -1 means 6. A nonzero count is scaled by the shared screen factor and kept at 1 or more, so
   * small screens cannot round it to 0; 0 stays 0. Example: 6 at a factor of 0.05 rounds to 0 and
   * is raised to 1, and at 1.5 it becomes 9.
   */
  public static int computeMaxRows() {
    int maxRowsValue = LicenseChecker.config.sizeSettings.maxRows;
    int maxRows = maxRowsValue == -1 ? 6 : maxRowsValue;
    int minimumMaxRows = maxRows == 0 ? 0 : 1;
    return Math.max(minimumMaxRows, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * maxRows));
  }

  /**
   * Scales and floors as in computeMaxRows, but -1 means 0, so an unset stroke width stays 0.
   */
  public static int computeStrokeWidth() {
    int strokeWidthValue = LicenseChecker.config.imageSettings.strokeWidth;
    int strokeWidth = strokeWidthValue == -1 ? 0 : strokeWidthValue;
    int minimumStrokeWidth = strokeWidth == 0 ? 0 : 1;
    return Math.max(minimumStrokeWidth, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * strokeWidth));
  }

  /**
   * Scales and floors as in computeMaxRows, with -1 meaning 2.
   */
  public static int computeMinColumns() {
    int minColumnsValue = LicenseChecker.config.focusSettings.minColumns;
    int minColumns = minColumnsValue == -1 ? 2 : minColumnsValue;
    int minimumMinColumns = minColumns == 0 ? 0 : 1;
    return Math.max(minimumMinColumns, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * minColumns));
  }

  /**
   * -1 means 8. There is no floor, so a small factor may round the radius to 0.
   */
  public static int computeCornerRadius() {
    int cornerRadiusValue = LicenseChecker.config.flashSettings.cornerRadius;
    int cornerRadius = cornerRadiusValue == -1 ? 8 : cornerRadiusValue;
    return Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * cornerRadius);
  }

  /**
   * -1 means 10, scaled with no floor; 15 at a factor of 1.5 rounds to 23.
   */
  public static int computeTitleSize() {
    int titleSizeValue =  LicenseChecker.config.imageSettings.titleSize;
    int titleSize = titleSizeValue == -1 ? 10 : titleSizeValue;
    return Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * titleSize);
  }

  /**
   * Works like applyDrawableColor, but the resource path goes through resolveColor, which repeats
   * the classification with the passed context.
   */
  public static void applyButtonColor(Context context, Button button, Drawable originalDrawable, int colorId) {
    switch (getResourceType(button.getContext(), colorId)) {
      case RESOURCE:
        if (originalDrawable instanceof ShapeDrawable) {
          ShapeDrawable sd = (ShapeDrawable) originalDrawable;
          sd.getPaint().setColor(resolveColor(context, colorId));
        } else if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gradientDrawable = (GradientDrawable) originalDrawable;
          gradientDrawable.setColor(resolveColor(context, colorId));
        } else if (originalDrawable instanceof ColorDrawable) {
          ColorDrawable colorDrawable = (ColorDrawable) originalDrawable;
          colorDrawable.setColor(resolveColor(context, colorId));
        }
        break;
      case COLOR:
        if (originalDrawable instanceof ShapeDrawable) {
          ShapeDrawable sd = (ShapeDrawable) originalDrawable;
          sd.getPaint().setColor(colorId);
        } else if (originalDrawable instanceof GradientDrawable) {
          GradientDrawable gradientDrawable = (GradientDrawable) originalDrawable;
          gradientDrawable.setColor(colorId);
        } else if (originalDrawable instanceof ColorDrawable) {
          ColorDrawable colorDrawable = (ColorDrawable) originalDrawable;
          colorDrawable.setColor(colorId);
        }
        break;
    }
  }

  /**
   * Every log helper here prefixes its tag this way, so "Upload" becomes
   * "TransportRuntime.Upload".
   */
  public static String buildTag(String tag) {
    return "TransportRuntime." + tag;
  }

  /**
   * Scales and floors as in computeMaxRows, with -1 meaning 0.
   */
  public static int computePaddingHorizontal() {
    int paddingHorizontalValue = LicenseChecker.config.flashSettings.paddingHorizontal;
    int paddingHorizontal = paddingHorizontalValue == -1 ? 0 : paddingHorizontalValue;
    int minimumPaddingHorizontal = paddingHorizontal == 0 ? 0 : 1;
    return Math.max(minimumPaddingHorizontal, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * paddingHorizontal));
  }

  public static int getHeaderHeight() {
    return LicenseChecker.config.flashSettings.headerHeight;
  }

  /**
   * Returns the config's own array, so a caller's changes to it change the shared config.
   */
  public static int[] getColorPalette() {
    return LicenseChecker.config.imageSettings.colorPalette;
  }

  public static int computeGridSpacing() {
    int gridSpacingValue = LicenseChecker.config.sizeSettings.gridSpacing;
    int gridSpacing = gridSpacingValue == -1 ? 6 : gridSpacingValue;
    int minimumGridSpacing = gridSpacing == 0 ? 0 : 1;
    return Math.max(minimumGridSpacing, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * gridSpacing));
  }

  /**
   * A nonzero configured iconResId wins. Otherwise a drawable named zoom_ideal in the app's own
   * package replaces the bundled one; getIdentifier returns 0 when no such name exists. A null
   * iconSet throws NullPointerException first.
   */
  public static int resolveDefaultIconId(Context context) {
    int iconId;
    Objects.requireNonNull(LicenseChecker.config.imageSettings.iconSet);
    if (LicenseChecker.config.imageSettings.iconResId != 0) {
       iconId = LicenseChecker.config.imageSettings.iconResId;
    } else {
      iconId = R.drawable.zoom_internal_ideal;
      int identifier = context.getResources().getIdentifier("zoom_ideal", "drawable", context.getPackageName());
      if (identifier != 0) {
        iconId = identifier;
      }
    }
    return iconId;
  }

  /**
   * Uses the same order for the camera icon: a nonzero cameraIconId, then an app drawable named
   * zoom_camera, then the bundled drawable.
   */
  public static int resolveCameraIconId(Context context) {
    Objects.requireNonNull(LicenseChecker.config.imageSettings.iconSet);
    int iconId = LicenseChecker.config.imageSettings.cameraIconId;
    if (iconId == 0) {
      iconId = R.drawable.zoom_internal_camera;
      int cameraIconId = context.getResources().getIdentifier("zoom_camera", "drawable", context.getPackageName());
      if (cameraIconId != 0) {
        iconId = cameraIconId;
      }
    }
    return iconId;
  }

  /**
   * Falls back as in resolvePrimaryColor: a zero result from the first candidate yields the
   * resolved secondaryColor.
   */
  public static int resolveMessageColor(Context context) {
    Objects.requireNonNull(LicenseChecker.config.imageSettings);
    int fallbackColorId = 0;
    fallbackColorId = ThemeUtils.resolveColor(context, fallbackColorId);
    if (fallbackColorId == 0)
      fallbackColorId = ThemeUtils.resolveColor(context, LicenseChecker.config.imageSettings.secondaryColor);
    return fallbackColorId;
  }

  /**
   * Falls back as in resolvePrimaryColor; a zero result becomes the resolved secondaryColor.
   */
  public static int resolveTitleColor(Context context) {
    Objects.requireNonNull(LicenseChecker.config.imageSettings);
    int fallbackColorId = 0;
    fallbackColorId = ThemeUtils.resolveColor(context, fallbackColorId);
    if (fallbackColorId == 0)
      fallbackColorId = ThemeUtils.resolveColor(context, LicenseChecker.config.imageSettings.secondaryColor);
    return fallbackColorId;
  }

  public static int resolveAccentColor(Context context) {
    return ThemeUtils.resolveColor(context, LicenseChecker.config.imageSettings.accentColor);
  }

  /**
   * In lightingMode, -1 resolves to opaque white. Otherwise focusSettings.fallbackColor is
   * resolved, and zoomEnabled forces its alpha to 255.
   */
  public static int resolveSecondaryColor(Context context) {
    int fallbackColorId = LicenseChecker.lightingMode ? -1 : LicenseChecker.config.focusSettings.fallbackColor;
    fallbackColorId = ThemeUtils.resolveColor(context, fallbackColorId);
    if (LicenseChecker.config.zoomEnabled)
      fallbackColorId = Color.argb(255, Color.red(fallbackColorId), Color.green(fallbackColorId), Color.blue(fallbackColorId));
    return fallbackColorId;
  }

  /**
   * Resolves sizeSettings.strokeColor and, when previewEnabled is set, makes it fully opaque.
   */
  public static int resolveStrokeColor(Context context) {
    int fallbackColorId = LicenseChecker.config.sizeSettings.strokeColor;
    fallbackColorId = ThemeUtils.resolveColor(context, fallbackColorId);
    if (LicenseChecker.config.previewEnabled)
      fallbackColorId = Color.argb(255, Color.red(fallbackColorId), Color.green(fallbackColorId), Color.blue(fallbackColorId));
    return fallbackColorId;
  }

  /**
   * A maxRedirects below 1 means one plain call with no redirect handling. Otherwise at most
   * maxRedirects calls are made, each next input coming from the redirect handler until it gives
   * none. The last response is returned even if it still names a redirect.
   */
  public static <TInput, TResult, TException extends Throwable> TResult retryWithRedirects(int maxRedirects, TInput initialInput, Function<TInput, TResult, TException> httpClient, RetryStrategy<TInput, TResult> redirectHandler) throws TException {
    return Retries.retry(maxRedirects, initialInput, httpClient, redirectHandler);
  }

  /**
   * Shared static typefaces, null until a caller assigns them.
   */
  public static Typeface secondaryTypeface;
  public static Typeface primaryTypeface;
  public static Typeface tertiaryTypeface;

  /**
   * Falls back as in resolvePrimaryColor: a zero first result is replaced by the resolved
   * secondaryColor.
   */
  public static int resolveDefaultColor(Context context) {
    Objects.requireNonNull(LicenseChecker.config.imageSettings);
    int color = 0;
    color = resolveColor(context, color);
    if (color == 0)
      color = resolveColor(context, LicenseChecker.config.imageSettings.secondaryColor);
    return color;
  }

  /** The focus alpha is the screens' scale; -1 (unset) is 1. */
  public static float computeUiScale() {
    float alpha = LicenseChecker.config.focusSettings.alpha;
    return alpha == -1 ? 1 : alpha;
  }

  /**
   * Reads imageSettings.minRows as the border width. -1 means 1, and scaling and floor match
   * computeMaxRows.
   */
  public static int computeBorderWidth() {
    int borderWidthValue = LicenseChecker.config.imageSettings.minRows;
    int borderWidth = borderWidthValue == -1 ? 1 : borderWidthValue;
    int minimumBorderWidth = borderWidth == 0 ? 0 : 1;
    return Math.max(minimumBorderWidth, Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * borderWidth));
  }

  /**
   * -1 means 8, scaled with no floor.
   */
  public static int computeIconSize() {
    int iconSizeValue = LicenseChecker.config.imageSettings.iconSize;
    int iconSize = iconSizeValue == -1 ? 8 : iconSizeValue;
    return Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * iconSize);
  }

  /**
   * -1 means 6, scaled with no floor.
   */
  public static int computeCornerSize() {
    int cornerSizeValue = LicenseChecker.config.imageSettings.cornerSize;
    int cornerSize = cornerSizeValue == -1 ? 6 : cornerSizeValue;
    return Math.round((Resources.getSystem().getDisplayMetrics().widthPixels / ImageUtils.dpToPx(340)) * (LicenseState.getAspectRatio() / (16f / 9)) * cornerSize);
  }

  // A value that resolves as a resource id counts as a resource, anything else as a literal color.
  public static FillType getResourceType(Context context, int colorId) {
    // getValue with resolveRefs true follows references, and a missing id throws, which is caught
    // and read as a literal. A literal whose bits equal a valid resource id is classified as a
    // resource.
    TypedValue value = new TypedValue();
    try {
      context.getResources().getValue(colorId, value, true);
      return FillType.RESOURCE;
    } catch (Exception e) {
      return FillType.COLOR;
    }
  }

  /**
   * Steps back one with wrap-around: index 0 of 5 gives 4, and index 3 gives 2. A count of 0
   * throws ArithmeticException.
   */
  public static int previousIndex(int index, int count) {
    return (index + count - 1) % count;
  }

  /**
   * Reverses in place by swapping from both ends. The middle of an odd length stays put, so
   * {1,2,3} becomes {3,2,1}.
   */
  public static void reverse(int[] values) {
    for (int i = 0; i < values.length / 2; i++) {
      int tmp = values[i];
      values[i] = values[values.length - i - 1];
      values[values.length - i - 1] = tmp;
    }
  }

  // Prefers the declared type's adapter when the runtime type only resolved to a default or generic one.
  public static TypeAdapter resolveRuntimeAdapter(Gson registry, Class declaredType, Object value) {
    // A null value has no runtime class, so the declared type is used and the comparison of two
    // adapters is skipped.
    Class runtimeType;
    if (value != null) {
      runtimeType = value.getClass();
    } else {
      runtimeType = declaredType;
    }
    TypeAdapter adapter = registry.getAdapter(TypeToken.get(runtimeType));
    if (declaredType != runtimeType && !isSpecificAdapter(adapter)) {
      TypeAdapter declaredAdapter = registry.getAdapter(TypeToken.get(declaredType));
      if (isSpecificAdapter(declaredAdapter)) {
        return declaredAdapter;
      }
    }
    return adapter;
  }

  /**
   * Reflective and plain Object adapters count as generic; any other adapter is taken as written
   * for its type.
   */
  public static boolean isSpecificAdapter(TypeAdapter adapter) {
    return !(adapter instanceof ReflectiveTypeAdapterFactory.Adapter) && !(adapter instanceof ObjectTypeAdapter);
  }

  /** The string table is not in this build: every call fails, as the empty tables do. */
  public static String convert(String encoded) {
    throw new UnsupportedOperationException("string table not in this build");
  }
}
