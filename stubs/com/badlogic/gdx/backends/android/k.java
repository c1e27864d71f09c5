// Stand-in for the engine (libGDX, under the one-letter names the project calls): the live
// wallpaper service base. Its engine runs the application listener as the real one does: create
// on the first surface, resize on every surface change, frames on the main thread while visible,
// pause when hidden and resume when shown again, touches to the input, dispose on destroy.
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.e;

public abstract class k extends WallpaperService {

    /**
     * Frames are timed here by a fixed delay posted to the main thread, whereas libGDX renders on
     * its own GL thread.
     */
    private static final long FRAME_MILLIS = 16;

    /** The application listener. */
    public abstract b_2 a();

    /** The configuration. */
    public abstract a_2 b();

    /** Wallpaper offsets changed. */
    public abstract void a(b_2 listener, float xOffset, float yOffset, float xOffsetStep,
            float yOffsetStep, int xPixelOffset, int yPixelOffset);

    public class a extends WallpaperService.Engine {

        private final b_2 listener;
        private final WallpaperGraphics graphics = new WallpaperGraphics();
        private final WallpaperInput input = new WallpaperInput();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean created, visible, paused;

        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                if (!created || !visible) return;
                graphics.nextFrame();
                listener.c();
                handler.postDelayed(this, FRAME_MILLIS);
            }
        };

        /**
         * The configuration is ignored here, whereas libGDX builds its graphics and input from it.
         */
        public a(b_2 listener, a_2 config) {
            this.listener = listener;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            graphics.width = width;
            graphics.height = height;
            makeCurrent();
            if (!created) {
                listener.b();
                created = true;
                if (visible) startFrames();
            }
            listener.a(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible == this.visible) return;
            this.visible = visible;
            SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (visible) {
                makeCurrent();
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    sensors.registerListener(input, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                }
                if (paused) {
                    paused = false;
                    listener.i();
                }
                if (created) startFrames();
            } else {
                sensors.unregisterListener(input);
                handler.removeCallbacks(frame);
                if (created) {
                    paused = true;
                    listener.h();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            input.onTouch(event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                    yPixelOffset);
            k.this.a(listener, xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                    yPixelOffset);
        }

        @Override
        public void onDestroy() {
            if (visible) onVisibilityChanged(false);
            if (created) listener.a();
            created = false;
            super.onDestroy();
        }

        private void makeCurrent() {
            e.b = graphics;
            e.d = input;
            e.assets = getAssets();
        }

        private void startFrames() {
            graphics.startFrames();
            handler.removeCallbacks(frame);
            handler.post(frame);
        }
    }
}
