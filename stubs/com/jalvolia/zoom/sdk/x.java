package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.AsyncTask;

import app.license.DetectionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bridge to the face-scan SDK's native engine, which is not in this repository.
 * It rebuilds no face detection: it keeps what it is given, and answers a frame from its
 * brightness alone.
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

    /** Engine flags set but not yet applied, and the applied ones. */
    public static final Map<String, Integer> pendingFlags = new HashMap<>();
    public static final Map<String, Integer> flags = new HashMap<>();
    /** The session's settings: a mean brightness below lightingThreshold is too dark. */
    public static boolean enabled;
    public static int resolution;
    public static String deviceId;
    public static boolean debug;
    public static double level;
    public static int lightingThreshold = 60;

    public static void n(boolean on) {
        enabled = on;
    }

    public static void o(int width) {
        resolution = width;
    }

    public static void m(String id) {
        deviceId = id;
    }

    public static void D(boolean on) {
        debug = on;
    }

    public static void B(double value) {
        level = value;
    }

    public static void A(int threshold) {
        lightingThreshold = threshold;
    }

    /** Sets an engine flag; j() applies it. */
    public static synchronized void r(String key, int value) {
        pendingFlags.put(key, value);
    }

    /** Applies the flags set since the last call. */
    public static synchronized void j() {
        flags.putAll(pendingFlags);
        pendingFlags.clear();
    }

    /** Drops the flags not yet applied, before a capture restarts without the get-ready screen. */
    public static synchronized void d() {
        pendingFlags.clear();
    }

    /** The intro steps the engine would show; this stand-in has none. */
    public static List<String> P() {
        return new ArrayList<>();
    }

    /**
     * Answers a frame: too dark (a mean of every fourth byte of its first width x height bytes,
     * the luma plane of NV21, below lightingThreshold) is no face, anything brighter a neutral
     * face.
     */
    public static DetectionMessage analyze(byte[] data, int width, int height) {
        int length = Math.min(data.length, width * height);
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < length; i += 4) {
            sum += data[i] & 255;
            samples++;
        }
        if (samples == 0 || sum / samples < lightingThreshold) {
            return DetectionMessage.SHOULD_SHOW_FACE_NOT_DETECTED_MESSAGE;
        }
        return DetectionMessage.SHOULD_NOT_SHOW_MESSAGE_NEUTRAL_EXPRESSION_DETECTED;
    }
}
