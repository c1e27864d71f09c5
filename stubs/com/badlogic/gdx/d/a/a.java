// Stand-in for the engine (libGDX, under the one-letter names the project calls): the base of a
// screen-driven application listener, with nothing to do on dispose and resize.
package com.badlogic.gdx.d.a;

import com.badlogic.gdx.b_2;

public abstract class a implements b_2 {

    @Override
    public void a() {
    }

    @Override
    public void a(int width, int height) {
    }
}
