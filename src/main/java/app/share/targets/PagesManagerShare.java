/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class PagesManagerShare extends ShareHandler {
    public PagesManagerShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
