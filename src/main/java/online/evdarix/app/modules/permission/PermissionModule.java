package online.evdarix.app.modules.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import e.f0.e_2;
import e.f0.o;
import e.f0.u;
import e.f0.x.k_2;
import e.f0.x.s.c_2;
import e.f0.x.s.t.b;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * React Native module named "PermissionModule" for auto-time and usage-access permission checks.
 */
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
        // Defaults to 0 if the setting is absent, so a missing value reads as disabled.
        int value = Settings.Global.getInt(
                getReactApplicationContext().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        // Only exactly 1 counts as enabled.
        promise.resolve(value == 1);
    }

    @ReactMethod
    public final void startPermissionListener(ReadableMap options) {
        u.a permissionRequestBuilder = new o.a(PermissionWorker.class);
        // The key is optional. Without it, the request built for PermissionWorker carries no input
        // data.
        if (options.hasKey("toggleUsagePermission")) {
            boolean usageEnabled = options.getBoolean("toggleUsagePermission");
            // Input data for the worker
            Map values = new HashMap<>();
            values.put("usageEnabled", usageEnabled);
            e_2 data = new e_2(values);
            e_2.d(data);
            permissionRequestBuilder.c.f = data;
        }
        k_2.e(context).a(permissionRequestBuilder.a());
    }

    @ReactMethod
    public final void stopPermissionListener() {
        k_2 workManager = k_2.e(context);
        Objects.requireNonNull(workManager);
        // Cancels all work on the work manager's task executor
        c_2 cancelAllWork = new c_2(workManager);
        ((b) workManager.g).a.execute(cancelAllWork);
    }

    @ReactMethod
    public final void openUsagePermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The context may not be an Activity, so a new task is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
