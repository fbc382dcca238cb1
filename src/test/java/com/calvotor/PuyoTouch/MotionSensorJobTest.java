/*
 * Feeds one accelerometer and one magnetometer reading into MotionSensorAndroid and checks that
 * the computed attitude reaches the native callbacks, tagged with the id given at construction.
 * Readings go through Robolectric's shadow SensorManager, and results are read back from the
 * native library's log lines through NativeLog.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MotionSensorJobTest {
    @Test
    public void attitudeFromGravityAndFieldReachesTheGameUntilStopped() {
        NativeLog.lines(); // loads the native stand-in
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accel);
        sensors.addSensor(magnet);

        // The 3 is echoed as the first argument of each native callback, which lets the assertions
        // match this instance.
        MotionSensorAndroid motion = new MotionSensorAndroid(3, context);
        motion.Start();
        // Lines already logged are skipped by index, so the first new line must be the attitude
        // from the pair of readings.
        int before = NativeLog.lines().size();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0f, 0f, 9.81f}).build());
        // Lying flat with magnetic north along +x: azimuth is -pi/2; the lone first reading sends nothing.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, new float[] {20f, 0f, -40f}).build());
        String first = NativeLog.lines().get(before);
        // Only the azimuth is pinned, to four decimals; the remaining values in the line are not
        // checked.
        assertTrue(first, first.startsWith("MotionSensorAndroid.native_callback_updateAttitude(3, [-1.5708,"));
        assertTrue(NativeLog.await("MotionSensorAndroid.native_callback_updateAttitudeMatrix(3, [").endsWith("])"));

        motion.Stop();
        // The listener is the MotionSensorAndroid instance itself, and Stop must unregister it.
        assertFalse(sensors.hasListener(motion));
    }
}
