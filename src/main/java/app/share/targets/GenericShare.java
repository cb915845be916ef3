/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class GenericShare extends ShareHandler {
    public GenericShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
