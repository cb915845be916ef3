/*
 * Tests the attribution SDK under Robolectric against a local server that each test instance
 * creates and stopServer stops after each test. build makes an SDK from a prefixed key and routes
 * its HTTP client to that server, while await and awaitEvents wait for futures and for events on
 * the server side. The tests cover key prefixes, the cached and the stored attribution, retries on
 * an unparsable reply, the published event body, share links and the bundle-version broadcast.
 * They also cover the order of session events fed straight into a SessionTracker.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.attribution.LocalAttributionServer;

@RunWith(RobolectricTestRunner.class)
public class AttributionSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    private final LocalAttributionServer server;
    /**
     * Only sessionEventsInOrder sets this field, to the proxy that records published events.
     */
    private AttributionApi recorder;

    public AttributionSdkTest() throws Exception {
        server = new LocalAttributionServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AttributionSdk build(String apiKey) {
        AttributionSdk sdk = (AttributionSdk) new SdkBuilder(app, apiKey).build();
        // Once the client is swapped, every later request of this SDK goes to the local server;
        // unparsableReplyFailsAfterRetries installs its own client instead.
        sdk.endpoints.client = server.route(ApiClient.createClient(sdk.endpoints.environment));
        return sdk;
    }

    /** The SDK's futures refuse the main thread, which runs the test: wait on another one. */
    static <V> V await(Future<V> future) throws Exception {
        ExecutorService waiter = Executors.newSingleThreadExecutor();
        try {
            // future.get runs on the waiter thread, and a wait longer than 30 seconds throws
            // TimeoutException from here.
            return waiter.submit(() -> future.get()).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // When the SDK's future fails, the waiter wraps future.get's ExecutionException in a
            // second one. Unwrapping once rethrows the inner ExecutionException, whose cause is
            // the SDK's own failure, which is what unparsableReplyFailsAfterRetries checks.
            throw (Exception) e.getCause();
        } finally {
            // shutdown lets the single waiter thread end once its task has returned, so no thread
            // is left behind per call.
            waiter.shutdown();
        }
    }

    private List<JSONObject> awaitEvents(String userId, int count) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, for about 10 seconds in all. It returns the list
        // at whatever size it has reached, so a short list shows up as a failed assertion in the
        // caller, not as an exception here.
        for (int i = 0; i < 100 && server.events(userId).size() < count; i++) {
            Thread.sleep(100);
        }
        return server.events(userId);
    }

    @Test
    public void jobsThroughSdkBuilder() throws Exception {
        AttributionSdk sdk = build("sandbox-key1");
        // The key "sandbox-key1" splits into SANDBOX and "key1": the prefix picks the environment
        // and is stripped from the stored key.
        assertEquals(Environment.SANDBOX, sdk.environment);
        assertEquals("key1", sdk.apiKey);
        SharedPreferences prefs = app.getSharedPreferences("justtrack-attribution", Context.MODE_PRIVATE);
        // Building the SDK records the installed app version, so the -1 default must not come
        // back.
        assertNotEquals(-1L, prefs.getLong("install_app_version", -1));

        Attribution attribution = await(sdk.fetchAttribution());
        assertEquals("organic", attribution.getType());
        // A successful fetch also becomes the cached attribution.
        assertEquals(attribution, sdk.getCachedAttribution());
        String userId = attribution.getAttributionId().toString();

        // The version is written before the broadcast, and idling the main looper delivers the
        // broadcast. The receiver then holds 7, and later events carry that value as
        // bundleVersion.
        app.getSharedPreferences("applike-bundleloader", Context.MODE_PRIVATE).edit().putInt("version", 7).commit();
        app.sendBroadcast(new Intent("info.applike.applikebundleloader.BUNDLE_UPDATED").addCategory("info.applike.applikebundleloader.STATUS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, sdk.bundleReceiver.version);

        // An empty event name is refused when the builder is constructed.
        assertThrows(IllegalArgumentException.class, () -> new PresetEventBuilder(""));
        assertEquals("Level1", new PresetEventBuilder("Level1").build().eventName);
        UserEvent event = new PresetEventBuilder("progression_level_finished", "level 3").build();
        // publishEvent resolves to the same event it was given.
        assertEquals(event, await(sdk.publishEvent(event)));
        JSONObject published = server.events(userId).get(0);
        assertEquals(7, published.getInt("bundleVersion"));
        assertEquals("progression_level_finished", published.getJSONObject("event").getString("name"));

        String link = sdk.environment.affiliateUrl + "/android/online.evdarix.app/" + userId;
        // The channel is form-encoded: the space becomes "+" and "&" becomes "%26", which gives
        // "?channel=summer+sale%26more".
        assertEquals(link + "?channel=summer+sale%26more", await(sdk.buildShareLink("summer sale&more")));
        BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
        ResultCallback<String, Exception> callback = new ResultCallback<String, Exception>() {
            public void resolve(String value) { outcomes.add(value); }
            public void onError(Exception e) { outcomes.add(e); }
        };
        // resolveFuture hands the future's outcome to the callback, whether it succeeds or fails;
        // a null channel gives the bare link with no query.
        sdk.resolveFuture(sdk.buildShareLink(null), callback);
        assertEquals(link, outcomes.poll(10, TimeUnit.SECONDS));
        RuntimeException failure = new RuntimeException("no link");
        // When a task's callback calls onError, that exact exception object reaches the outer
        // callback.
        sdk.resolveFuture(sdk.submitTask(c -> c.onError(failure)), callback);
        assertSame(failure, outcomes.poll(10, TimeUnit.SECONDS));

        // a screen shown and left: the session events reach the server once the switch wait is over
        Robolectric.buildActivity(Activity.class).setup().pause();
        List<String> names = new ArrayList<>();
        // Five events are awaited: the preset event published above plus four session events.
        // Comparing them as sets ignores the order in which they arrive.
        for (JSONObject body : awaitEvents(userId, 5)) {
            names.add(body.getJSONObject("event").getString("name"));
        }
        assertEquals(new HashSet<>(Arrays.asList("progression_level_finished", "session_app_open",
                "session_tracking_start", "session_tracking_end", "session_tracking_duration")), new HashSet<>(names));
    }

    @Test
    public void keyPrefixPicksEnvironment() {
        AttributionSdk sdk = build("prod-abc");
        assertEquals(Environment.PRODUCTION, sdk.environment);
        assertEquals("abc", sdk.apiKey);
        // The prefix is required and case-sensitive, so both "Prod-abc" and a bare "abc" throw on
        // build.
        assertThrows(IllegalArgumentException.class, () -> new SdkBuilder(app, "Prod-abc").build());
        assertThrows(IllegalArgumentException.class, () -> new SdkBuilder(app, "abc").build());
    }

    @Test
    public void storedAttributionIsUsedOnlyFifteenMinutesAfterTheFirst() throws Exception {
        // A first fetch writes both timestamps with the same value.
        Attribution fetched = await(build("sandbox-k").fetchAttribution());
        SharedPreferences prefs = app.getSharedPreferences("justtrack-attribution", Context.MODE_PRIVATE);
        long last = prefs.getLong("last_attribution_at", 0);
        assertEquals(last, prefs.getLong("first_attribution_at", 0));

        // First is moved to one millisecond short of 15 minutes before last. For example, with
        // last at 1,000,000 ms, first becomes 100,001 and the gap is 899,999 ms, so the stored
        // attribution is not used and the fetch goes to the server.
        prefs.edit().putLong("first_attribution_at", last - 15 * 60 * 1000L + 1).commit();
        Future<Attribution> refetched = build("sandbox-k").fetchAttribution();
        assertFalse(refetched instanceof ImmediateFuture);
        assertEquals(fetched, await(refetched));
        // the first attribution time survives the refresh
        assertEquals(last - 15 * 60 * 1000L + 1, prefs.getLong("first_attribution_at", 0));

        // A gap of exactly 900,000 ms is enough: even with the server stopped, the fetch resolves
        // at once from storage as an ImmediateFuture.
        prefs.edit().putLong("first_attribution_at", prefs.getLong("last_attribution_at", 0) - 15 * 60 * 1000L).commit();
        server.stop();
        Future<Attribution> stored = build("sandbox-k").fetchAttribution();
        assertTrue(stored instanceof ImmediateFuture);
        assertEquals(fetched, await(stored));
    }

    @Test
    public void unparsableReplyFailsAfterRetries() {
        AttributionSdk sdk = (AttributionSdk) new SdkBuilder(app, "prod-k").build();
        AtomicInteger calls = new AtomicInteger();
        // Every request gets a fixed 200 reply whose user id is not a UUID, so parsing fails on
        // each attempt, and the interceptor counts the requests.
        sdk.endpoints.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            calls.incrementAndGet();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{\"user\":{\"id\":\"not-a-uuid\"}}", MediaType.get("application/json"))).build();
        }).build();
        ExecutionException e = assertThrows(ExecutionException.class, () -> await(sdk.fetchAttribution()));
        assertEquals("Parsing server response failed", e.getCause().getMessage());
        // Four requests are made in all before the fetch fails, and the failed fetch leaves no
        // cached attribution.
        assertEquals(4, calls.get());
        assertNull(sdk.getCachedAttribution());
    }

    @Test
    public void eventPayloadFields() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active LTE mobile network, which the payload reports below as "cellular_4g".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        AttributionSdk sdk = build("sandbox-k");
        UUID userId = await(sdk.fetchAttribution()).getAttributionId();
        EventBuilder builder = new PresetEventBuilder("session_screen_shown", "menu");
        // value and unit are set on the builder before build, so both appear in the event body.
        builder.value = 2.5;
        builder.unit = MetricUnit.SECONDS;
        await(sdk.publishEvent(builder.build()));

        JSONObject body = server.events(userId.toString()).get(0);
        // UUID.fromString throws unless the event id is a valid UUID.
        UUID.fromString(body.getString("id"));
        assertEquals(2, body.getJSONObject("sdkVersion").getInt("major"));
        assertEquals(31, body.getJSONObject("sdkVersion").getInt("minor"));
        // No bundle version is set in this test, so bundleVersion is -1.
        assertEquals(-1, body.getInt("bundleVersion"));
        JSONObject user = body.getJSONObject("user");
        assertEquals(await(sdk.getAdvertiserId()), user.getString("advertiserId"));
        assertEquals(userId.toString(), user.getString("userId"));
        assertEquals("en", user.getString("localeCode"));
        // isNull holds both when the key is absent and when it holds a JSON null.
        assertTrue(user.isNull("countryIso"));
        JSONObject device = body.getJSONObject("device");
        assertEquals("cellular_4g", device.getString("connectionType"));
        assertEquals(35, device.getJSONObject("os").getInt("level"));
        JSONObject event = body.getJSONObject("event");
        assertEquals("session_screen_shown", event.getString("name"));
        assertEquals("menu", event.getString("dimension1"));
        // An unset dimension is sent as an empty string, not left out.
        assertEquals("", event.getString("dimension2"));
        assertEquals(2.5, event.getDouble("value"), 0);
        assertEquals("seconds", event.getString("unit"));
        // happenedAt is a UTC time to whole seconds, ending in "Z".
        assertTrue(event.getString("happenedAt").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    @Test
    public void sessionEventsInOrder() throws Exception {
        List<UserEvent> published = Collections.synchronizedList(new ArrayList<>());
        // The proxy stands in for the whole API. On any method call it records the first argument
        // as a UserEvent and returns null, so the tracker's publish calls are captured in order
        // without a server.
        recorder = (AttributionApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AttributionApi.class},
                (proxy, method, args) -> published.add((UserEvent) args[0]) ? null : null);
        SessionTracker tracker = new SessionTracker(recorder);
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(ListActivity.class).get();
        // Each step pairs an activity with whether it is shown (true) or left (false). The first
        // activity is shown and left twice, then the second is shown and left, which yields the
        // one switch event carrying both class names.
        for (Object[] step : new Object[][]{{first, true}, {first, false}, {first, true}, {first, false}, {second, true}, {second, false}}) {
            // The events go straight onto the tracker's queue instead of through activity
            // callbacks, and the tracker's worker thread consumes them.
            tracker.queue.offer(new SessionTracker.ActivityEvent((Activity) step[0], (Boolean) step[1]));
        }
        // Waits up to about 10 seconds for five events, then stops the worker by interrupting it.
        for (int i = 0; i < 100 && published.size() < 5; i++) {
            Thread.sleep(100);
        }
        tracker.worker.interrupt();

        List<String> names = new ArrayList<>();
        for (UserEvent event : published) {
            names.add(event.eventName);
        }
        assertEquals(Arrays.asList("session_app_open", "session_tracking_start", "session_tracking_switch",
                "session_tracking_end", "session_tracking_duration"), names);
        // The start event's dimension1 is the session id, and the switch and duration events
        // repeat it.
        String sessionId = published.get(1).dimension1;
        assertEquals(Arrays.asList(sessionId, Activity.class.getName(), ListActivity.class.getName()),
                Arrays.asList(published.get(2).dimension1, published.get(2).dimension2, published.get(2).dimension3));
        assertEquals(sessionId, published.get(4).dimension1);
        assertEquals(MetricUnit.MILLISECONDS, published.get(4).unit);
    }
}
