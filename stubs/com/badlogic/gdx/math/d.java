// Stand-in for the engine (libGDX's Plane, under the one-letter name the project calls): the
// plane through three points, as a unit normal and a distance from the origin.
package com.badlogic.gdx.math;

public class d {

    final f normal = new f();
    final float distance;

    public d(f p1, f p2, f p3) {
        float ux = p1.a - p2.a, uy = p1.b - p2.b, uz = p1.c - p2.c;
        float vx = p2.a - p3.a, vy = p2.b - p3.b, vz = p2.c - p3.c;
        normal.a(uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx);
        float length = (float) Math.sqrt(normal.d(0f, 0f, 0f));
        // Collinear points give a zero length and NaN here, whereas libGDX's nor leaves a zero
        // normal unchanged.
        normal.a(normal.a / length, normal.b / length, normal.c / length);
        distance = -(p1.a * normal.a + p1.b * normal.b + p1.c * normal.c);
    }

    float signedDistance(f point) {
        return point.a * normal.a + point.b * normal.b + point.c * normal.c + distance;
    }
}
