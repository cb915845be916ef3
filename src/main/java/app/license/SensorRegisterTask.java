/*
 * Registers the sensor object as a listener on the holder's light sensor through the holder's
 * SensorManager; a rate of 0 equals SensorManager.SENSOR_DELAY_FASTEST.
 */
package app.license;

public final class SensorRegisterTask implements Runnable {
    public LowLightDetector holder;
    public LowLightDetector sensor;

    public SensorRegisterTask(LowLightDetector holder, LowLightDetector sensor) {
        this.holder = holder;
        this.sensor = sensor;
    }

    @Override
    public final void run() {
        this.holder.sensorManager.registerListener(this.sensor, this.holder.lightSensor, 0);
    }
}
