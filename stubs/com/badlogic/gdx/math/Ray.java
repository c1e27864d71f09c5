// Stand-in for the engine (libGDX's Ray): an origin and a direction.
package com.badlogic.gdx.math;

public class Ray {

    public final f origin = new f();
    public final f direction = new f();
}
