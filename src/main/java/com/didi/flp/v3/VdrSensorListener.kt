/*
 * Receives the engine's sensor callbacks. Accelerometer, gyroscope and orientation readings are
 * queued as native-update tasks on vdrDispatcher(). These readings, plus pressure and magnetic
 * field, also go directly to the GnssCollector singleton, each tagged with a sensor code from 0 to
 * 5. All other callbacks drop their data.
 */
package com.didi.flp.v3

import app.vdr.sensor.GnssCollector
import app.vdr.sensor.LocEngine

internal class VdrSensorListener : LocEngine.SensorListener {
    override fun onRotationVector(values: FloatArray?) {
        // ignore
    }

    override fun onOrientation(x: Float, y: Float, z: Float, localTimeMs: Long, timeStampMs: Long) {
        // Only localTimeMs reaches the native task, and timeStampMs is dropped. The collector call
        // runs on the callback thread, not on the dispatcher.
        vdrDispatcher().post(UpdateOrientationTask(x, y, z, localTimeMs))
        // 方向角传感器
        GnssCollector.getInstance().onSensorData(x, y, z, 5, localTimeMs)
    }

    override fun onGyroscope(values: FloatArray, localTimeMs: Long, timeStampMs: Long) {
        // values must hold at least three entries, or the index reads below throw. The queued task
        // keeps this same array until it runs.
        vdrDispatcher().post(UpdateGyroscopeTask(values, localTimeMs, timeStampMs))
        // 陀螺仪传感器
        GnssCollector.getInstance().onSensorData(values[0], values[1], values[2], 1, localTimeMs)
    }

    override fun onAccelerometerTime(values: FloatArray, localTimeMs: Long) {
        // ignore
    }

    override fun onTemperature(values: FloatArray?) {
        // ignore
    }

    override fun onPressure(values: FloatArray?, localTimeMs: Long) {
        // Pressure goes only to the collector, as one value padded with zeros. A null array is
        // skipped.
        if (values != null) {
            // 气压传感器
            GnssCollector.getInstance().onSensorData(values[0], 0.0f, 0.0f, 2, localTimeMs)
        }
    }

    override fun onLightLevel(values: FloatArray?, localTimeMs: Long) {
        // ignore
    }

    override fun onProximity(values: FloatArray?, localTimeMs: Long) {
        // ignore
    }

    override fun onGyroscopeUncalibrated(values: FloatArray, localTimeMs: Long, timeStampMs: Long) {
        // Uncalibrated readings reach the same native gyroscope update as calibrated ones. The
        // collector, however, receives them under code 4.
        vdrDispatcher().post(UpdateGyroscopeSecondTask(values, localTimeMs, timeStampMs))
        // 二阶陀螺仪传感器
        GnssCollector.getInstance()
            .onSensorData(values[0], values[1], values[2], 4, localTimeMs)
    }

    override fun onMagneticField(values: FloatArray, localTimeMs: Long, timeStampMs: Long) {
        // 磁场传感器
        GnssCollector.getInstance()
            .onSensorData(values[0], values[1], values[2], 3, localTimeMs)
    }

    override fun onHumidity(values: FloatArray?) {
        // ignore
    }

    override fun onStepDetector(values: FloatArray?, localTimeMs: Long) {
        // ignore
    }

    override fun onStepCounter(values: FloatArray?, localTimeMs: Long) {
        // ignore
    }

    override fun onGravity(values: FloatArray?) {
        // ignore
    }

    override fun onAccelerometer(values: FloatArray, localTimeMs: Long, timeStampMs: Long) {
        vdrDispatcher().post(UpdateAccelerationTask(values, localTimeMs, timeStampMs))
        // 加速度传感器
        GnssCollector.getInstance().onSensorData(values[0], values[1], values[2], 0, localTimeMs)
    }
}
