/*
 * startSession keeps only weak references to the frame processor and listener. When a light sensor
 * exists, it registers on the thread pool, and it always starts a 500 ms sampling timer. Low
 * sensor readings start a one-shot 200 ms delay timer, and a brighter reading cancels it. When the
 * delay timer fires with a live listener, it calls onTriggered and then stop(). The stopped flag
 * turns later sensor callbacks into no-ops.
 */
package app.license;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls the listener once readings of the default light sensor stay below 3 for 200 ms. stop()
 * tears everything down.
 */
public final class LowLightDetector implements SensorEventListener {
    /**
     * Set true in startSession only when the device has a light sensor.
     */
    public boolean armed;
    /**
     * Reset to 0 on every sensor reading handled before stop().
     */
    public int ticksSinceReading;
    public Timer samplingTimer;
    public Sensor lightSensor;
    /**
     * Weak references do not keep the listener or processor alive, so get() may return null.
     */
    public WeakReference<LowLightListener> listener = new WeakReference<>(null);
    public WeakReference<FrameProcessor> frameProcessor = new WeakReference<>(null);
    public SensorManager sensorManager;

    /**
     * Synchronized and guarded by a null delayTimer, so repeated low readings keep the first
     * countdown. Readings of 1, 2 and 1 at 0, 50 and 100 ms still fire at 200 ms.
     */
    public final synchronized void startDelayed() {
        if (this.delayTimer == null) {
            this.delayTimer = new Timer();
            // Timer.schedule throws IllegalStateException on an already cancelled timer; that case
            // is ignored.
            try {
                this.delayTimer.schedule(new TimerTask() {
                    @Override // java.util.TimerTask, java.lang.Runnable
                    public final void run() {
                        LowLightListener lowLightListener = LowLightDetector.this.listener.get();
                        // If the listener is gone, nothing fires and stop() is not called from
                        // here.
                        if (lowLightListener != null) {
                            lowLightListener.onTriggered();
                            LowLightDetector.this.stop();
                        }
                    }
                }, 200L);
            } catch (IllegalStateException unused) {
            }
        }
    }

    public Timer delayTimer;
    public boolean stopped;

    public LowLightDetector(Context context) {
        // getDefaultSensor returns null on devices without a light sensor, and the class checks
        // lightSensor for null before using it.
        this.lightSensor = (this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT);
        this.stopped = false;
        this.armed = false;
        this.ticksSinceReading = 0;
    }

    /**
     * Watches the light for the frame processor's session: the light sensor's readings, when the
     * device has one (registered on the thread pool), and the frames' brightness every 500 ms.
     * With a sensor, a sampling tick right after a reading is skipped.
     */
    public final void startSession(FrameProcessor frameProcessor, LowLightListener lowLightListener) {
        this.frameProcessor = new WeakReference<>(frameProcessor);
        this.listener = new WeakReference<>(lowLightListener);
        if (this.lightSensor != null) {
            this.armed = true;
            new RunnableTaskTwo(new SensorRegisterTask(this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // The sampling timer starts even with no sensor; its first tick is immediate.
        this.samplingTimer = new Timer();
        this.samplingTimer.schedule(new BrightnessSampler(this), 0L, 500L);
    }

    /**
     * A second call finds lightSensor and both timers null, and only clears the listener reference
     * again.
     */
    public final void stop() {
        this.stopped = true;
        final Sensor sensor = this.lightSensor;
        if (sensor != null) {
            // Nulled before the unregister task runs, so a later stop() does not queue another
            // unregister.
            this.lightSensor = null;
            new RunnableTaskTwo(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    LowLightDetector.this.sensorManager.unregisterListener(LowLightDetector.this, sensor);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        Timer timer = this.delayTimer;
        if (timer != null) {
            timer.cancel();
            this.delayTimer = null;
        }
        Timer sampler = this.samplingTimer;
        if (sampler != null) {
            sampler.cancel();
            this.samplingTimer = null;
        }
        WeakReference<LowLightListener> listenerRef = this.listener;
        if (listenerRef != null) {
            listenerRef.clear();
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (this.stopped) {
            return;
        }
        this.ticksSinceReading = 0;
        // For TYPE_LIGHT, values[0] is the light level in lux. A value below 3.0 starts the
        // countdown, and 3.0 or more cancels a pending one.
        if (sensorEvent.values[0] < 3.0f) {
            startDelayed();
            return;
        }
        Timer timer = this.delayTimer;
        if (timer != null) {
            timer.cancel();
            this.delayTimer = null;
        }
    }

    public interface LowLightListener {
        void onTriggered();
    }
}
