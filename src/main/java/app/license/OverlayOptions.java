/*
 * Settings holder for an overlay: a size, an anchor that defaults to top left, optional bounds and
 * a back-button image.
 */
package app.license;

import android.graphics.Rect;

public final class OverlayOptions {
    public int size = 0;
    public Position anchor = Position.TOP_LEFT;
    public Rect bounds = null;
    /** The back button's image resource; 0 shows none. */
    public int backButtonImage = 0;

    public enum Position {
        TOP_LEFT("Top Left"),
        TOP_RIGHT("Top Right"),
        CUSTOM("Custom"),
        DISABLED("Disabled");
        
        /**
         * toString returns this label, so TOP_RIGHT prints as "Top Right", not as the constant
         * name.
         */
        public final String label;

        Position(String str) {
            this.label = str;
        }

        @Override
        public final String toString() {
            return this.label;
        }
    }
}
