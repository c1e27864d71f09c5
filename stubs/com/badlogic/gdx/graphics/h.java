// Stand-in for the engine's renderer (libGDX's Mesh, under the one-letter names the project
// calls): it keeps the indices and vertices it is given, so they can be read back; render draws
// nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.b.b;

public class h implements b {

    public short[] indices = new short[0];
    public float[] vertices = new float[0];

    /**
     * The arguments are ignored here, whereas Mesh allocates buffers sized from them.
     */
    public h(boolean isStatic, int maxVertices, int maxIndices, n... attributes) {
    }

    /** Sets the indices. */
    public void a(short[] indices) {
        this.indices = indices.clone();
    }

    /** Sets the vertices. */
    public void a(float[] vertices) {
        this.vertices = vertices.clone();
    }

    /** Render. */
    public void a(int primitiveType) {
    }

    /** Dispose. */
    @Override
    public void c() {
    }
}
