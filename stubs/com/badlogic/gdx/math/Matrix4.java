// Stand-in for the engine (libGDX's Matrix4): sixteen values, column-major.
package com.badlogic.gdx.math;

public class Matrix4 {

    public final float[] b = new float[16];
}
