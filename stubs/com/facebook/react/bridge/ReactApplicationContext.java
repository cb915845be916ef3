/*
 * Stand-in for React Native's bridge, which needs its JNI libraries and so runs only on an
 * Android device. Only the members this app calls; the JS host is played by the README's example.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app context that native modules share, with the JS side's modules and the front activity. */
public class ReactApplicationContext extends ContextWrapper {
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final Map<Class<?>, JavaScriptModule> jsModules = new HashMap<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addNativeModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }

    /** The module that JS looks up by this name, or null. */
    public NativeModule getNativeModule(String name) {
        for (NativeModule module : nativeModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    /** The JS side hands in its implementation of a JS module. */
    public <T extends JavaScriptModule> void registerJSModule(Class<T> moduleInterface, T module) {
        jsModules.put(moduleInterface, module);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        T module = moduleInterface.cast(jsModules.get(moduleInterface));
        if (module == null) {
            throw new IllegalStateException("JS module not registered: " + moduleInterface.getName());
        }
        return module;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }
}
