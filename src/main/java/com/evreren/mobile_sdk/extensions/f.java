package com.evreren.mobile_sdk.extensions;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class f implements SensorEventListener {
    // notified when a shake is detected
    public g a;
    // shakes counted in the current series
    public int c;
    // time of the last counted shake, in milliseconds
    public long b;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int dx) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null)
            return;

        try {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;
            // Values are in units of gravity: twice gravity on one axis gives 2.0, above 1.7; a
            // device at rest gives about 1.0.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);
            if (gForce > 1.7f) {
                long now = System.currentTimeMillis();
                // Readings within 400 ms of the last counted shake are dropped, so one motion
                // counts once.
                if (((b + 400) > now))
                    return;

                if ((b + 1500) < now)
                    c = 0;

                b = now;
                c += 1;
                // A second counted shake within 1500 ms of the one before fires and starts a new series.
                if (c > 1) {
                    c = 0;
                    if (a != null)
                        a.a();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
