/*
 * Public surface of the SDK: cached and fetched attribution, share links, event publishing, and
 * handing a future's outcome to a callback.
 */
package app.attribution;

import java.util.concurrent.Future;

public interface AttributionApi {
    Attribution getCachedAttribution();

    Future<Attribution> fetchAttribution();

    Future<String> buildShareLink(String channel);

    Future<?> publishEvent(UserEvent userEvent);

    <V> void resolveFuture(Future<V> future, ResultCallback<V, Exception> callback);
}
