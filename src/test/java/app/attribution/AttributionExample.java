/*
 * Runs the attribution SDK end to end against a local server and prints what comes back. It
 * fetches the attribution, publishes one preset event and reads what the server recorded for that
 * user. It then builds a share link and stops the server at the end.
 */
package app.attribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attribution.AttributionImpl.TouchpointImpl;
import server.attribution.LocalAttributionServer;

/**
 * Example: the attribution SDK against the local attribution server. Not a test; run it with
 * mvn -B -q test -Dtest=AttributionExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionExample {
    @Test
    public void run() throws Exception {
        LocalAttributionServer server = new LocalAttributionServer();
        try {
            AttributionApi api = new SdkBuilder(RuntimeEnvironment.getApplication(), "sandbox-example-key").build();
            ApiClient apiClient = ((AttributionSdk) api).endpoints;
            // Swapping in a client that the local server routes sends every later request of this
            // SDK to that server.
            apiClient.client = server.route(ApiClient.createClient(apiClient.environment));

            // await waits on a separate thread, because the SDK's futures refuse the main thread
            // that the runner uses.
            Attribution attribution = AttributionSdkTest.await(api.fetchAttribution());
            System.out.println("attribution: user " + attribution.getAttributionId() + ", type " + attribution.getType()
                    + ", campaign " + ((TouchpointImpl) attribution.getFirstTouchpoint()).name
                    + ", attributed at " + new IsoDateFormatter().format(attribution.getCreatedAt()));

            UserEvent event = new PresetEventBuilder("progression_level_finished", "level 1").build();
            System.out.println("published: " + AttributionSdkTest.await(api.publishEvent(event)));
            // The server keys recorded events by attribution id, so the event just published is
            // the first entry in that user's list.
            System.out.println("server recorded: " + server.events(attribution.getAttributionId().toString()).get(0));

            System.out.println("share link: " + AttributionSdkTest.await(api.buildShareLink("example")));
        } finally {
            // This sits in finally so the server stops even when a call above throws.
            server.stop();
        }
    }
}
