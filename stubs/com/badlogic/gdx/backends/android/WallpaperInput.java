// Stand-in for the engine (libGDX): the running engine's input. It keeps the state of five
// pointers from the wallpaper's touch events, hands the events to the input processor, and reads
// the accelerometer from the device through Android's SensorManager.
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;

import com.badlogic.gdx.i;

public class WallpaperInput implements SensorEventListener {

    /**
     * This stub tracks only five pointers and drops events for pointer ids of five or more, where
     * libGDX's Android input tracks twenty.
     */
    private static final int POINTERS = 5;
    private final boolean[] touched = new boolean[POINTERS];
    private final int[] touchX = new int[POINTERS];
    private final int[] touchY = new int[POINTERS];
    private final float[] acceleration = new float[3];
    private i processor;

    /** Sets the input processor. */
    public void a(i processor) {
        this.processor = processor;
    }

    /** Whether pointer p is down. */
    public boolean c(int pointer) {
        return touched[pointer];
    }

    public int a(int pointer) {
        return touchX[pointer];
    }

    public int b(int pointer) {
        return touchY[pointer];
    }

    /** Accelerometer x. */
    public float a() {
        return acceleration[0];
    }

    public float b() {
        return acceleration[1];
    }

    public float c() {
        return acceleration[2];
    }

    /**
     * This stub hands each event to the processor at once on the calling thread. libGDX's Android
     * input queues touch events and passes them on at the start of the next frame.
     */
    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int index = 0; index < event.getPointerCount(); index++) {
                int pointer = event.getPointerId(index);
                if (pointer < POINTERS && touched[pointer]) {
                    touchX[pointer] = (int) event.getX(index);
                    touchY[pointer] = (int) event.getY(index);
                    if (processor != null) processor.a(touchX[pointer], touchY[pointer], pointer);
                }
            }
            return;
        }
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        if (pointer >= POINTERS) return;
        touchX[pointer] = (int) event.getX(index);
        touchY[pointer] = (int) event.getY(index);
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            touched[pointer] = true;
            if (processor != null) processor.a(touchX[pointer], touchY[pointer], pointer, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touched[pointer] = false;
            if (processor != null) processor.b(touchX[pointer], touchY[pointer], pointer, 0);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, acceleration, 0, 3);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
