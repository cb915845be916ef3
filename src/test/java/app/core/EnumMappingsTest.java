/*
 * Tests EnumMappings' lookups between integer codes and names, endpoint paths, network states,
 * paint caps and joins, resolved indexes and share handlers. SHARES lists the share names in code
 * order, so the name at index i has code i + 1. Most unmapped codes end in NullPointerException
 * and unknown names end in IllegalArgumentException, with the exceptions checked below.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.ReactApplicationContext;

import app.sdk.SdkSettings;
import app.share.targets.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnumMappingsTest {
    /**
     * Order matters: both tests treat the position in this list plus one as the share code.
     */
    static final List<String> SHARES = List.of("facebook", "facebookstories", "generic", "pagesmanager",
            "twitter", "whatsapp", "instagram", "instagramstories", "googleplus", "email", "pinterest",
            "messenger", "snapchat", "sms", "linkedin");

    @Test
    public void mapsNamesAndCodesBothWaysAndRejectsCodeZeroOrUnknown() {
        // Codes 1 to 15 map to names and back, while code 0 has no name.
        for (int code = 1; code <= 15; code++) {
            assertEquals(code, EnumMappings.shareValueOf(SHARES.get(code - 1)));
            assertEquals(SHARES.get(code - 1), EnumMappings.shareTypeName(code));
        }
        // Name lookup is case-sensitive, and a null name throws NullPointerException rather than
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> EnumMappings.parseShareType("Facebook"));
        assertThrows(NullPointerException.class, () -> EnumMappings.parseShareType(null));
        assertThrows(NullPointerException.class, () -> EnumMappings.shareTypeName(0));
        int[] values = EnumMappings.shareValues();
        // Changing the returned array has no effect on the next call, which still equals
        // createIndexArray(15), so each call hands out its own array.
        values[0] = 99;
        assertArrayEquals(EnumMappings.createIndexArray(15), EnumMappings.shareValues());

        assertEquals("/v0/track", EnumMappings.endpointPath(3));
        assertEquals(1, EnumMappings.mapToBucket(3));
        assertThrows(NullPointerException.class, () -> EnumMappings.endpointPath(0));
        assertEquals("wifi", EnumMappings.networkStateName(10));
        // 10 maps to "wifi", while 12 has no name.
        assertThrows(NullPointerException.class, () -> EnumMappings.networkStateName(12));
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        assertEquals("4g", EnumMappings.cellularGeneration(EnumMappings.getNetworkClass(lte)));
        // A null NetworkInfo ends in NullPointerException from this pair of calls.
        assertThrows(NullPointerException.class, () -> EnumMappings.cellularGeneration(EnumMappings.getNetworkClass(null)));

        assertEquals(Paint.Cap.ROUND, EnumMappings.toPaintCap(2));
        // -1 still maps to SQUARE while 0 throws; an unmapped join such as 4 returns null instead
        // of throwing.
        assertEquals(Paint.Cap.SQUARE, EnumMappings.toPaintCap(-1));
        assertEquals(Paint.Join.BEVEL, EnumMappings.toPaintJoin(3));
        assertNull(EnumMappings.toPaintJoin(4));
        assertThrows(NullPointerException.class, () -> EnumMappings.toPaintCap(0));
        // Code 7 gives the name "Unknown".
        assertEquals("Unknown", EnumMappings.predictionModelName(7));

        // resolveIndex needs SdkSettings.initialized; with requestCodeOffset at 100, index 3
        // resolves to 102. Both static settings keep these values after the test ends.
        SdkSettings.initialized = false;
        assertThrows(IllegalStateException.class, () -> EnumMappings.resolveIndex(3));
        SdkSettings.initialized = true;
        SdkSettings.requestCodeOffset = 100;
        assertEquals(102, EnumMappings.resolveIndex(3));
        assertThrows(NullPointerException.class, () -> EnumMappings.resolveIndex(0));
    }

    @Test
    public void createsTheShareHandlerForEachShareName() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<Class<?>> classes = List.of(FacebookShare.class, FacebookStoriesShare.class, GenericShare.class,
                PagesManagerShare.class, TwitterShare.class, WhatsAppShare.class, InstagramShare.class,
                InstagramStoriesShare.class, GooglePlusShare.class, EmailShare.class, PinterestShare.class,
                MessengerShare.class, SnapchatShare.class, SmsShare.class, LinkedInShare.class);
        for (int i = 0; i < SHARES.size(); i++) {
            // The handler's exact class must match the name at the same position in both lists.
            assertEquals(classes.get(i), EnumMappings.createShareHandler(SHARES.get(i), context).getClass());
        }
        // A name that is not in the list is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> EnumMappings.createShareHandler("tiktok", context));
    }
}
