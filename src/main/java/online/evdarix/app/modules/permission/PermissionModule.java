/*
 * Exposes device settings and a background permission worker to JavaScript. getAutoTimePermission
 * reads the automatic time setting, startPermissionListener enqueues a one-time PermissionWorker
 * job, stopPermissionListener cancels work through the same WorkManager instance, and
 * openUsagePermissionSettings opens the system usage access screen in a new task.
 */
package online.evdarix.app.modules.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PermissionModule extends ReactContextBaseJavaModule {
    private final Context context;
    private final ReactApplicationContext reactContext;

    public PermissionModule(Context context, ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = context;
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "PermissionModule";
    }

    @ReactMethod
    public final void getAutoTimePermission(Promise promise) {
        // A missing setting reads as the default 0, so the promise resolves true only when
        // AUTO_TIME is exactly 1.
        int value = Settings.Global.getInt(
                getReactApplicationContext().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        promise.resolve(value == 1);
    }

    @ReactMethod
    public final void startPermissionListener(ReadableMap options) {
        OneTimeWorkRequest.Builder permissionRequestBuilder = new OneTimeWorkRequest.Builder(PermissionWorker.class);
        // Without the toggleUsagePermission key no input data is set, so the worker receives empty
        // Data rather than a false usageEnabled value.
        if (options.hasKey("toggleUsagePermission")) {
            boolean usageEnabled = options.getBoolean("toggleUsagePermission");
            // Input data for the worker
            Map<String, Object> values = new HashMap<>();
            values.put("usageEnabled", usageEnabled);
            Data data = new Data.Builder().putAll(values).build();
            permissionRequestBuilder.setInputData(data);
        }
        // Each call enqueues a separate request with no unique name, so repeated calls are not
        // merged into one.
        WorkManager.getInstance(context).enqueue(permissionRequestBuilder.build());
    }

    @ReactMethod
    public final void stopPermissionListener() {
        WorkManager workManager = WorkManager.getInstance(context);
        Objects.requireNonNull(workManager);
        // Cancels all work on the work manager's task executor
        workManager.cancelAllWork();
    }

    @ReactMethod
    public final void openUsagePermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
