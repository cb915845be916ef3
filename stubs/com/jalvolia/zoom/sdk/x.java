package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the bridge to the face-scan SDK's native engine, which is not in this repository.
 * It rebuilds no face detection: it keeps what it is given.
 */
public final class x {
    /** Flow counters read by LicenseChecker.validate; h starts odd. */
    public static int h = 1;
    public static int g;
    /** The application context the engine was handed, or null once released. */
    public static Context context;

    /** Hands the engine the application context, in the background. */
    public static final class c_2 extends AsyncTask<Void, Void, Void> {
        private final Context context;

        public c_2(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            synchronized (x.class) {
                x.context = this.context;
            }
            return null;
        }
    }

    /** Releases the engine. */
    public static synchronized void L() {
        context = null;
    }
}
