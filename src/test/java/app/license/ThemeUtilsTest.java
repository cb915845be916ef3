/*
 * Tests ThemeUtils' colour helpers, which take either a resource id or a raw ARGB value, the view
 * background that turns white in lighting mode, and the icon size that scales with the screen.
 * tearDown puts back the shared config, the lighting flag and the cached screen size.
 */
package app.license;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LicenseChecker.config = new CameraConfig();
        LicenseChecker.lightingMode = false;
        CameraPreview2.cachedScreenSize = null;
    }

    @Test
    public void resolvesResourceAndColourValues() {
        assertEquals(Color.BLACK, ThemeUtils.resolveColor(context, android.R.color.black));
        // A value that is no resource id comes back as the colour itself, and its 0x80 alpha reads
        // as 128.
        assertEquals(0x80417FB2, ThemeUtils.resolveColor(context, 0x80417FB2));
        assertEquals(128, ThemeUtils.resolveAlpha(context, 0x80FF0000));
        // A resource colour such as black has full alpha, 255.
        assertEquals(255, ThemeUtils.resolveAlpha(context, android.R.color.black));

        View view = new View(context);
        LicenseChecker.config.exposureSettings.backgroundColor = Color.RED;
        ThemeUtils.applyViewBackgroundColor(view);
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
        // Lighting mode replaces the configured red with white.
        LicenseChecker.lightingMode = true;
        ThemeUtils.applyViewBackgroundColor(view);
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "w340dp-h640dp-mdpi")
    public void scalesSizesToTheScreen() {
        // Doubling the screen from 340x640 dp to 680x1280 dp doubles the icon size from 8 to 16; a
        // configured icon size of 0 stays 0.
        CameraPreview2.cachedScreenSize = new FileStore(1920, 1080);
        assertEquals(8, ThemeUtils.computeIconSize());
        RuntimeEnvironment.setQualifiers("w680dp-h1280dp-mdpi");
        assertEquals(16, ThemeUtils.computeIconSize());
        LicenseChecker.config.imageSettings.iconSize = 0;
        assertEquals(0, ThemeUtils.computeIconSize());
    }
}
