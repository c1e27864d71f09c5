// Stand-in for the engine (libGDX, under the one-letter names the project calls): the
// application's configuration.
package com.badlogic.gdx.backends.android;

public class a_2 {

    public boolean a;
}
