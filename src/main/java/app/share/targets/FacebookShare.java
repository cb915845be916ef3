/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class FacebookShare extends ShareHandler {
    public FacebookShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
