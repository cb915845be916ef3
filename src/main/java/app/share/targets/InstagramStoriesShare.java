/*
 * Adds nothing to ShareHandler; its constructor only passes the React context on to it.
 */
package app.share.targets;

import com.facebook.react.bridge.ReactApplicationContext;

public class InstagramStoriesShare extends ShareHandler {
    public InstagramStoriesShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
