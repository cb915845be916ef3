package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

/** Shares to one target app or service; EnumMappings.createShareHandler picks it by share name. */
public abstract class ShareHandler {
    protected final ReactApplicationContext reactContext;

    protected ShareHandler(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }
}
