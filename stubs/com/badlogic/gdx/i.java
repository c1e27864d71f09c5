// Stand-in for the engine (libGDX, under the one-letter names the project calls): the input
// processor that touches are handed to.
package com.badlogic.gdx;

public interface i {

    /** Key down. */
    boolean a(int keycode);

    /** Key up. */
    boolean b(int keycode);

    /** Key typed. */
    boolean a(char character);

    /** Touch down. */
    boolean a(int screenX, int screenY, int pointer, int button);

    /** Touch up. */
    boolean b(int screenX, int screenY, int pointer, int button);

    /** Touch dragged. */
    boolean a(int screenX, int screenY, int pointer);
}
