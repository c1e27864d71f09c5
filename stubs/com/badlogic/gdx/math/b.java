// Stand-in for the engine (libGDX's Intersector, under the one-letter names the project calls).
package com.badlogic.gdx.math;

public class b {

    /**
     * Intersects the ray with the plane into out. Returns false, leaving out as it was, when the
     * ray runs parallel to the plane or points away from it.
     */
    public static boolean a(Ray ray, d plane, f out) {
        f dir = ray.direction;
        float denominator = dir.a * plane.normal.a + dir.b * plane.normal.b + dir.c * plane.normal.c;
        float originDistance = plane.signedDistance(ray.origin);
        if (denominator == 0f) {
            if (originDistance != 0f) return false;
            out.a(ray.origin.a, ray.origin.b, ray.origin.c);
            return true;
        }
        float t = -originDistance / denominator;
        if (t < 0f) return false;
        out.a(ray.origin.a + t * dir.a, ray.origin.b + t * dir.b, ray.origin.c + t * dir.c);
        return true;
    }
}
