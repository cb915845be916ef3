/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class InstagramShare extends ShareHandler {
    public InstagramShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
