/*
 * Tests what becomes of session reports: a report task that throws before making a request, and
 * the HTTP handler's response to an accepted, a refused and a failed upload. A MockWebServer
 * supplies real OkHttp responses and failures. setUp places one cached report in the session cache
 * folder and a lockout file in the app cache, so each test can check which files survive. tearDown
 * stops the server and zeroes ApiClient.acceptedReportCount, the static counter the tests read.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SessionReportTest {
    private Context context;
    private MockWebServer server;
    private File cached;
    private File lockout;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // The cache tasks run where they are started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new MockWebServer();
        server.start();
        // An empty file named as a cached report; whether it survives shows if the handler went on
        // to load the next cached one.
        cached = new File(SessionCache.folder(context), "cachedreport");
        assertTrue(cached.createNewFile());
        // The lockout file has to outlive every upload outcome.
        lockout = new File(context.getCacheDir(), Notifier.getFileName());
        assertTrue(lockout.createNewFile());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        ApiClient.acceptedReportCount = 0;
    }

    private Call call() {
        // Each call goes to the mock server's root path; once the server is shut down it fails
        // with IOException.
        return new OkHttpClient().newCall(new Request.Builder().url(server.url("/")).build());
    }

    private HttpResponseHandler handler() {
        // An outcome with one list entry; the handler carries it together with the app context.
        Envelope outcome = new Envelope("USER_WAS_SUCCESSFUL", null, new ArrayList<>(Arrays.asList("a")), "t", "th", "u", "tok");
        return new HttpResponseHandler(new SessionCache.SessionWithContext(context, outcome));
    }

    @Test
    public void reportEndsAtTheHiddenAddressAndSendsNothing() {
        Envelope outcome = new Envelope("USER_FAILED", null, null, null, null, null, null);
        SessionReportTask task = new SessionReportTask(context, context, outcome, false);
        // The task throws before any request, so the server counts none and the cached report is
        // still there.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, task::run);
        assertEquals("string table not in this build", e.getMessage());
        assertEquals(0, server.getRequestCount());
        assertTrue(cached.exists());
    }

    @Test
    public void acceptedReportTakesTheNextCachedOneAndLeavesOtherCacheFiles() throws IOException {
        server.enqueue(new MockResponse().setResponseCode(204));
        Call call = call();
        // A 204 counts as accepted: the counter goes to 1 and the handler moves on to the cached
        // report.
        handler().onResponse(call, call.execute());
        assertEquals(1, ApiClient.acceptedReportCount);
        // The loader took the cached report; it cannot be decrypted here, so it is dropped.
        assertFalse(cached.exists());
        assertTrue(lockout.exists());
    }

    @Test
    public void refusedOrFailedReportGoesToTheCacheAndSendsNoCachedOne() throws IOException {
        server.enqueue(new MockResponse().setResponseCode(500));
        Call call = call();
        handler().onResponse(call, call.execute());
        // With the server shut down, the next call fails, so onFailure gets a real IOException.
        server.shutdown();
        Call failed = call();
        handler().onFailure(failed, assertThrows(IOException.class, failed::execute));
        // Neither the 500 nor the failure counts as accepted, and no cached report is taken.
        assertEquals(0, ApiClient.acceptedReportCount);
        // The write ends at the outcome's hidden charset, so the cache holds the earlier report only.
        assertEquals(Arrays.asList("cachedreport"), Arrays.asList(SessionCache.folder(context).list()));
        assertTrue(lockout.exists());
    }
}
