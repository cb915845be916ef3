/*
 * Adds nothing to ShareHandler; its constructor only passes the context on.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class SmsShare extends ShareHandler {
    public SmsShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
