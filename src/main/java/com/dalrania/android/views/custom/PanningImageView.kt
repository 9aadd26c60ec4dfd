/*
 * Image view that pans its content horizontally from gyroscope readings by passing an offset to a
 * PanningBehavior. On attach it observes the hosting AppCompatActivity's lifecycle, so resume
 * registers the gyroscope listener and pause unregisters it, while detaching removes the observer
 * and unregisters as well. Readings move the image only while panning is enabled, and the scale
 * type is set to MATRIX at construction.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalrania.android.views.custom.behavior.PanningBehavior

class PanningImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), SensorEventListener, LifecycleObserver {

    private var panningEnabled: Boolean = false
    /**
     * Multiplier on the y-axis rotation rate: with the default of 3, a reading of 0.5 rad/s pans
     * by 1.5.
     */
    private var gyroScale: Float = 3f
    var behavior: PanningBehavior? = PanningBehavior(this)
    private var pendingScaleType: ScaleType? = null

    init {
        super.setScaleType(ScaleType.MATRIX)
        pendingScaleType?.let {
            scaleType = it
            pendingScaleType = null
        }
    }

    private fun getActivityFromContext(): AppCompatActivity? {
        // Returns null when the context is not itself an AppCompatActivity, and then no lifecycle
        // observer is added, so resume and pause never register or unregister the sensor.
        return context as? AppCompatActivity
    }

    @MainThread
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getActivityFromContext()?.lifecycle?.addObserver(this)
    }

    @MainThread
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getActivityFromContext()?.lifecycle?.removeObserver(this)
        // Unregistering here stops sensor events even if the activity never reaches pause before
        // the view leaves the window.
        unregisterAccelerometer()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Rotation rate around the y axis pans the image horizontally
        if (sensorEvent.sensor.type == Sensor.TYPE_GYROSCOPE && panningEnabled) {
            val x = sensorEvent.values[1] * gyroScale
            behavior?.pan(x, 0f)
        }
    }

    fun setGyroScale(gyroScale: Float) {
        this.gyroScale = gyroScale
    }

    /**
     * Stores the flag for onSensorChanged and forwards it to the behavior, so both stay in step.
     */
    fun setPanningEnabled(panningEnabled: Boolean) {
        this.panningEnabled = panningEnabled
        behavior?.setPanningEnabled(panningEnabled)
    }

    /**
     * Listener callbacks report a vertical scroll distance and the end of the scroll; they are
     * handed to the behavior, which decides when to call them.
     */
    fun setVerticalCallback(onVerticalScroll: OnVerticalScrollListener) {
        behavior?.setVerticalCallback(onVerticalScroll)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerAccelerometer() {
        val sensorManager: SensorManager? = ContextCompat.getSystemService(context, SensorManager::class.java)
        // Requests the gyroscope despite the variable name; on a device without one nothing is
        // registered and the image never pans from sensors.
        val accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        if (accelerometer != null) {
            sensorManager?.registerListener(this, accelerometer,
                                            SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterAccelerometer() {
        val sensorManager: SensorManager? = ContextCompat.getSystemService(context, SensorManager::class.java)
        sensorManager?.unregisterListener(this)
    }

    interface OnVerticalScrollListener {
        fun onScroll(distance: Float)
        fun onScrollEnd()
    }

}
