package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A guide drawn over the ID-scan preview. Its steps, and refresh(), draw it again.
 */
public class bg extends View {
    public bg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        invalidate();
    }

    /** The guide's next step after the hold-steady hint. */
    public static final class RefreshRunnable implements Runnable {
        public final bg view;

        public RefreshRunnable(bg view) {
            this.view = view;
        }

        @Override
        public void run() {
            this.view.refresh();
        }
    }
}
