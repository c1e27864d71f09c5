// Stand-in for the engine's renderer (libGDX's SpriteBatch, under the one-letter names the
// project calls): a renderer is not rebuilt here, so drawing draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class b implements com.badlogic.gdx.b.b {

    /** Begin. */
    public void b() {
    }

    /** Projection matrix. */
    public void a(Matrix4 projection) {
    }

    /** Draw. */
    public void a(a sprite, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation, boolean clockwise) {
    }

    /** End. */
    public void d() {
    }

    /** Dispose. */
    @Override
    public void c() {
    }
}
