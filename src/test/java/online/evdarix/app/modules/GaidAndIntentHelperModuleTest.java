/*
 * Checks GaidModule and IntentHelperModule through JsHost. The id must be a stable 36-character
 * hex-and-dash string. Opening a partner app must start its launch activity when the package is
 * installed, and otherwise a market link. When no activity handles market links, it must open the
 * store's https page instead.
 */
package online.evdarix.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import online.evdarix.app.JsHost;
import online.evdarix.app.MainActivity;
import online.evdarix.app.modules.gaid.GaidModule;
import online.evdarix.app.modules.intentHelper.IntentHelperModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaidAndIntentHelperModuleTest {
    @Test
    public void gaidIsOneIdPerDevice() {
        JsHost js = new JsHost();
        GaidModule gaid = js.module("GaidModule");
        String first = js.settle(gaid::getGaid);
        // matches needs the whole string to fit: "resolved " and then exactly 36 hex digits or
        // dashes, the length of a UUID's text. The value itself is the failure message.
        assertTrue(first, first.matches("resolved [0-9a-f-]{36}"));
        // A second call must return the same id.
        assertEquals(first, js.settle(gaid::getGaid));
    }

    @Test
    public void partnerAppOpensWhenInstalledElseItsStorePage() {
        JsHost js = new JsHost();
        IntentHelperModule helper = js.module("IntentHelperModule");
        // The app's own package is installed under Robolectric, so its launch intent names
        // MainActivity.
        helper.openPartnerApp("online.evdarix.app");
        assertEquals(MainActivity.class.getName(), js.nextStartedActivity().getComponent().getClassName());
        // This package is not installed, so a market details link is expected instead.
        helper.openPartnerApp("com.example.partner");
        assertEquals("market://details?id=com.example.partner", js.nextStartedActivity().getDataString());
        helper.openPlaySmartInPlayStore();
        assertEquals("market://details?id=online.evdarix.app", js.nextStartedActivity().getDataString());
    }

    @Test
    public void storeWebPageWhenNoStoreAppHandlesMarketLinks() {
        JsHost js = new JsHost();
        String web = "https://play.google.com/store/apps/details?id=com.example.partner";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the https page gets a resolving activity. No activity handles the market link.
        shadowOf(js.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With this on, startActivity throws when no activity resolves the intent, so the market
        // link fails. The https page is then expected to be started.
        shadowOf(js.app).checkActivities(true);
        ((IntentHelperModule) js.module("IntentHelperModule")).openPartnerApp("com.example.partner");
        assertEquals(web, js.nextStartedActivity().getDataString());
    }
}
