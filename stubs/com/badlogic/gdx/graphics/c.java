// Stand-in for the engine's renderer (libGDX's GL10, under the one-letter names the project
// calls): a renderer is not rebuilt here, so every call draws nothing.
package com.badlogic.gdx.graphics;

public class c {

    /**
     * Every call here is empty, whereas GL10 changes the GL state.
     */
    public void glViewport(int x, int y, int width, int height) {
    }

    public void glClear(int mask) {
    }

    public void glEnable(int capability) {
    }

    /** Matrix mode. */
    public void d(int mode) {
    }

    /** Load matrix. */
    public void a(float[] matrix, int offset) {
    }

    /** Load identity. */
    public void a() {
    }

    /** Rotate. */
    public void a(float angle, float x, float y, float z) {
    }

    /** Translate. */
    public void a(float x, float y, float z) {
    }
}
