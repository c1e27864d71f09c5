// Stand-in for the engine (libGDX's PerspectiveCamera, under the one-letter names the project
// calls): a camera at a position, looking down -z with +y up. Its combined matrix and its pick
// rays are worked out from the field of view, the viewport and the screen size.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.e;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Ray;

public class i {

    /** Position. */
    public final com.badlogic.gdx.math.f a = new com.badlogic.gdx.math.f();
    /** Near and far clipping distances. */
    public float h = 1f, i = 100f;
    /** Projection times view. */
    public final Matrix4 f = new Matrix4();
    private final float fieldOfView, viewportWidth, viewportHeight;

    public i(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    private float focal() {
        return (float) (1.0 / Math.tan(Math.toRadians(fieldOfView) / 2.0));
    }

    /** Update: perspective projection times the view's translation, column-major. */
    public void a() {
        float[] m = f.b;
        java.util.Arrays.fill(m, 0f);
        float sx = focal() * viewportHeight / viewportWidth, sy = focal();
        float depth = (i + h) / (h - i), offset = 2f * i * h / (h - i);
        m[0] = sx;
        m[5] = sy;
        m[10] = depth;
        m[11] = -1f;
        m[12] = -sx * a.a;
        m[13] = -sy * a.b;
        m[14] = -depth * a.c + offset;
        m[15] = a.c;
    }

    /** The ray from the camera through the screen point (x, y), y pointing down. */
    public Ray a(float screenX, float screenY) {
        // Here the ray starts at the camera, and its direction has z of -1 and no normalising;
        // libGDX starts the ray on the near plane with a unit direction.
        float ndcX = 2f * screenX / e.b.e() - 1f;
        float ndcY = 1f - 2f * screenY / e.b.f();
        float scale = 1f / focal();
        Ray ray = new Ray();
        ray.origin.a(a.a, a.b, a.c);
        ray.direction.a(ndcX * scale * viewportWidth / viewportHeight, ndcY * scale, -1f);
        return ray;
    }
}
