/*
 * Central SDK object. The constructor parses the API key into an environment and a key, records
 * the app version seen at first run, optionally registers a broadcast receiver and activity
 * lifecycle callbacks, and publishes itself as the process-wide instance through a weak reference.
 * Work runs on a pool of 30 threads through submitTask, which wraps a CallbackTask in a
 * CallbackFuture. The advertiser id, install referrer and attribution futures are created lazily
 * and reused, and event publishing and share links build on the attribution future.
 */
package app.attribution;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ReceiverCallNotAllowedException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.installreferrer.api.ReferrerDetails;

import common.sdk.support.SdkSupport;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AttributionSdk extends BaseAttributionApi {
    public final ExecutorService executor;
    public final Context context;
    public final ApiClient endpoints;
    public final BundleStateReceiver bundleReceiver;
    public final String apiKey;
    public final Environment environment;
    public final Store store;

    /**
     * Each future is set lazily inside a synchronized method and then reused, so each lookup is
     * started at most once per instance.
     */
    public Future<ReferrerDetails> referrerFuture = null;
    public Future<String> advertiserIdFuture = null;
    public Future<Attribution> attributionFuture = null;

    /**
     * Field initializers run before the constructor body and already pass this; the lifecycle
     * tracker keeps only a weak reference to it.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);
    public final SessionTracker sessionTracker = new SessionTracker(this);

    public AttributionSdk(SdkBuilder builder, Application application, Activity activity) {
        super(builder.settings);

        store = builder.store;

        // The prefix chooses the environment and is stripped from the key: "sandbox-abc" gives
        // SANDBOX with key "abc" (8 characters dropped), and "prod-abc" gives PRODUCTION with
        // "abc" (5 dropped). Any other key throws, so construction fails.
        if (builder.apiKey.startsWith("sandbox-")) {
            this.environment = Environment.SANDBOX;
            this.apiKey = builder.apiKey.substring(8);
        } else if (builder.apiKey.startsWith("prod-")) {
            this.environment = Environment.PRODUCTION;
            this.apiKey = builder.apiKey.substring(5);
        } else {
            throw new IllegalArgumentException("Failed to parse API token - it should start with 'prod-' or 'sandbox-', instead got '" + builder.apiKey + "'");
        }

        this.context = builder.context;

        // Stays 0 when the package info is missing or the lookup fails.
        long appVersionCode = 0;
        final String packageName = this.context.getPackageName();
        // Get app version
        try {
            final PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                // getLongVersionCode introduced in P
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    appVersionCode = packageInfo.getLongVersionCode();
                } else {
                    appVersionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the version code stays 0
        }

        final SharedPreferences prefs = this.context.getSharedPreferences("justtrack-attribution", Context.MODE_PRIVATE);
        final long lastInstallAppVersion = prefs.getLong("install_app_version", -1);
        // -1 means no version has been stored yet, so only the first run writes a value, and later
        // upgrades do not overwrite it here.
        if (lastInstallAppVersion == -1) {
            // track the initial version
            prefs.edit().putLong("install_app_version", appVersionCode).apply();
        }

        this.bundleReceiver = new BundleStateReceiver(this.context);

        // Core and maximum size are both 30, and the deque is unbounded, so extra tasks wait in
        // the queue instead of being rejected. Core timeout lets idle threads exit after 60
        // seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(30, 30, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        threadPool.allowCoreThreadTimeOut(true);
        this.executor = threadPool;

        this.endpoints = new ApiClient(environment);

        // Registration errors are logged and swallowed, so construction continues without the
        // receiver.
        if (builder.bundleListening) {
            try {
                IntentFilter bundleReceiverFilter = new IntentFilter("info.applike.applikebundleloader.BUNDLE_UPDATED");
                bundleReceiverFilter.addCategory("info.applike.applikebundleloader.STATUS");
                this.context.registerReceiver(bundleReceiver, bundleReceiverFilter);
            } catch (ReceiverCallNotAllowedException e) {
                Log.i("AlAttLib", "Failed to register bundle version listener, we are not allowed to do so");
            } catch (Exception e) {
                Log.e("AlAttLib", "Failed to register bundle version listener", e);
            }
        }

        if (application != null) {
            try {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

                // The activity passed in is queued as already resumed, because callbacks
                // registered just above only see later transitions.
                if (activity != null) {
                    sessionTracker.queue.offer(new SessionTracker.ActivityEvent(activity, true));
                }
            } catch (Exception e) {
                Log.e("AlAttLib", "Failed to register activity lifecycle listener", e);
            }
        }

        // Locking on the SdkSupport class serializes the swap. The newest SDK always replaces the
        // stored reference, and a warning is logged only when the previous one is still reachable.
        synchronized (SdkSupport.class) {
            WeakReference<AttributionSdk> current = SdkSupport.instance;
            if (current == null) {
                SdkSupport.instance = new WeakReference<>(this);
            } else {
                final AttributionSdk existing = current.get();
                if (existing != null) {
                    Log.w("AlAttLib", "Created a second instance of the SDK, avoid this if possible");
                }
                SdkSupport.instance = new WeakReference<>(this);
            }
        }
    }

    @Override
    public Attribution getCachedAttribution() {
        try {
            // Any exception while reading or parsing the stored attribution is logged, and null is
            // returned.
            return SdkSupport.readStoredAttribution(context);
        } catch (Exception e) {
            Log.e("AlAttLib", "Failed to parse stored response data", e);
        }
        return null;
    }

    @Override
    public synchronized Future<Attribution> fetchAttribution() {
        final SharedPreferences prefs = context.getSharedPreferences("justtrack-attribution", Context.MODE_PRIVATE);
        final long firstAttribution = prefs.getLong("first_attribution_at", -1);
        // The stored attribution is used only when the recorded last and first attribution times
        // are at least 15 minutes apart. For example, first 0 and last 600000 skip it, while last
        // 900000 uses it. With no first time recorded, the network path is always taken.
        boolean skipStored = true;
        if (firstAttribution != -1) {
            final long lastAttribution = prefs.getLong("last_attribution_at", firstAttribution);
            if (lastAttribution - firstAttribution >= 15 * 60 * 1000L /* 15m */) {
                skipStored = false;
            }
        }

        if (!skipStored) {
            // An existing future is returned before storage is read again.
            if (attributionFuture != null) {
                return attributionFuture;
            }
            try {
                final Attribution cached = SdkSupport.readStoredAttribution(context);
                if (cached != null) {
                    attributionFuture = new ImmediateFuture<>(cached);
                    return attributionFuture;
                }
            } catch (Exception e) {
                Log.e("AlAttLib", "Failed to parse stored response data", e);
            }
        }
        // One referrer future is shared, so the install referrer is fetched at most once per
        // instance.
        if (referrerFuture == null) {
            referrerFuture = submitTask(new InstallReferrerFetcher(context));
        }
        // If a future already exists, even on the skip path, it is returned as is and no new
        // request starts.
        if (attributionFuture == null) {
            final AttributionFetcher fetcher = new AttributionFetcher(context, getAdvertiserId(), referrerFuture, environment, apiKey, endpoints, settings);
            // The fetcher is wrapped in a RetryingOperation created with a count of 3.
            attributionFuture = submitTask(new RetryingOperation<>(fetcher, 3));
        }
        return attributionFuture;
    }

    @Override
    public Future<?> publishEvent(UserEvent userEvent) {
        Log.d("AlAttLib", "Publishing event " + userEvent);
        // Every call submits a new task, but it reuses the shared advertiser id and attribution
        // futures instead of starting new lookups; the RetryingOperation is created with a count
        // of 5.
        return submitTask(new RetryingOperation<>(
                new PublishTask(
                        context,
                        userEvent,
                        getAdvertiserId(),
                        fetchAttribution(),
                        bundleReceiver,
                        environment,
                        endpoints,
                        apiKey
                ),
                5
        ));
    }

    @Override
    public <V> void resolveFuture(Future<V> future, ResultCallback<V, Exception> callback) {
        // A pool thread waits on the future and then calls the callback, so the calling thread
        // never blocks.
        executor.execute(new FutureResultDispatcher<>(callback, future));
    }

    @Override
    public Future<String> buildShareLink(String channel) {
        return submitTask(new AttributionLinkTask(this, channel));
    }

    /**
     * The returned future is the same object the executor runs, so callers can wait on it as soon
     * as it is returned.
     */
    public final <T> Future<T> submitTask(CallbackTask<T, Exception> task) {
        final CallbackFuture<T> future = new CallbackFuture<>(task);
        executor.execute(future);
        return future;
    }

    /**
     * Synchronized, so concurrent first calls create only one provider task.
     */
    public final synchronized Future<String> getAdvertiserId() {
        if (advertiserIdFuture == null) {
            advertiserIdFuture = submitTask(new AdvertiserIdProvider(context, settings));
        }
        return advertiserIdFuture;
    }
}
