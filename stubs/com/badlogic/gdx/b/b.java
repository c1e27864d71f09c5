// Stand-in for the engine (libGDX, under the one-letter names the project calls): a resource
// that can be disposed.
package com.badlogic.gdx.b;

public interface b {

    void c();
}
