// Stand-in for the engine (libGDX, under the one-letter names the project calls): the
// application listener that the wallpaper engine drives.
package com.badlogic.gdx;

public interface b_2 {

    /** Create, once the first surface exists. */
    void b();

    /** Resize, on every surface change. */
    void a(int width, int height);

    /** Render one frame. */
    void c();

    /** Pause. */
    void h();

    /** Resume. */
    void i();

    /** Dispose. */
    void a();
}
