/*
 * Feeds device attitude to native code from the accelerometer and magnetometer. Start registers
 * this listener for every sensor of those two types, and each event stores a copy of its readings.
 * Once both kinds have arrived, every further event computes a rotation matrix and sends native
 * the orientation angles and a remapped matrix. Stop unregisters everything.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

@KeepName
public class MotionSensorAndroid implements SensorEventListener {
	private SensorManager sensorManager;
	// 回転行列（リマップ前）
	private float[] rotationMatrix = new float[MATRIX_SIZE];
	// 回転行列（リマップ後）
	private float[] remappedMatrix = new float[MATRIX_SIZE];
	// 回転角（ラジアン）
	private float[] orientationAngles = new float[3];
	private float[] gravity = null;
	private float[] geomagnetic = null;
	// 加速度センサー初期化可否フラグ
	private boolean accelRegistered = false;
	// 地磁気センサー初期化可否フラグ
	private boolean magnetRegistered = false;

	private Context context;
	private int nativeHandle;

	private static final int MATRIX_SIZE = 16;

	@KeepName
	public MotionSensorAndroid(int handle, Context context) {
		this.nativeHandle = handle;
		this.context = context;
	}

	private native void native_callback_updateAttitudeMatrix(int handle, float[] mat);
	private native void native_callback_updateAttitude(int handle, float[] angles);

	@KeepName
	public void Start() {
		this.sensorManager = ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE));
		// Every listed sensor of either type is registered, so two accelerometers would both feed
		// this listener.
		for (Sensor sensor : this.sensorManager.getSensorList(-1)) {
			if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
				this.accelRegistered = true;
			}
			if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
				this.magnetRegistered = true;
			}
		}
	}

	@KeepName
	public void Stop() {
		if ((this.accelRegistered) || (this.magnetRegistered)) {
			this.sensorManager.unregisterListener(this);
			this.accelRegistered = false;
			this.magnetRegistered = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER: {
			// The framework may reuse event.values, so a copy is kept.
			this.gravity = event.values.clone();
			break;
		}
		case Sensor.TYPE_MAGNETIC_FIELD: {
			this.geomagnetic = event.values.clone();
		}
		}

		// Nothing is sent until one reading of each kind has been stored. After that, an event
		// from either sensor alone triggers an update.
		if ((this.gravity == null) || (this.geomagnetic == null)) {
			return;
		}

		SensorManager.getRotationMatrix(this.rotationMatrix, null, this.gravity, this.geomagnetic);
		// Device X stays X and device Z takes the Y role in remappedMatrix, and the 16-element
		// arrays give 4x4 matrices.
		SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, this.remappedMatrix);
		// The angles come from the unremapped rotationMatrix, ordered azimuth, pitch, roll.
		SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);

		native_callback_updateAttitude(this.nativeHandle, this.orientationAngles);
		native_callback_updateAttitudeMatrix(this.nativeHandle, this.remappedMatrix);
	}
}
