// Stand-in for the engine (libGDX) and its renderer: the running engine's surface size, frame
// time and GL. The GL draws nothing.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.c;

public class WallpaperGraphics {

    private final c gl = new c();
    int width, height;
    private float deltaTime;
    private long lastFrameTime = -1;

    public c b() {
        return gl;
    }

    public int e() {
        return width;
    }

    public int f() {
        return height;
    }

    /** Seconds since the previous frame. */
    public float g() {
        return deltaTime;
    }

    void startFrames() {
        lastFrameTime = -1;
    }

    void nextFrame() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrameTime < 0 ? 0f : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
    }
}
