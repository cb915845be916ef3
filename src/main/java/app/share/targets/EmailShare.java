/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class EmailShare extends ShareHandler {
    public EmailShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
