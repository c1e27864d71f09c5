// Stand-in for the engine (libGDX's Vector3, under the one-letter names the project calls).
package com.badlogic.gdx.math;

public class f {

    public float a, b, c;

    public f() {
    }

    public f(float x, float y, float z) {
        a(x, y, z);
    }

    /** Set. */
    public f a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    /** Squared distance to (x, y, z). */
    public float d(float x, float y, float z) {
        return (x - a) * (x - a) + (y - b) * (y - b) + (z - c) * (z - c);
    }
}
