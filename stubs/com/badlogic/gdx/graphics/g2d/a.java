// Stand-in for the engine (libGDX's Sprite, under the one-letter names the project calls): a
// texture with a position and a size, which starts as the texture's size.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.l;

public class a {

    private final l texture;
    private float x, y, width, height;

    public a(l texture) {
        this.texture = texture;
        b(texture.d(), texture.e());
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }

    public float d() {
        return width;
    }

    public float e() {
        return height;
    }

    /** The texture. */
    public l f() {
        return texture;
    }

    /** Set size. */
    public void b(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Set position. */
    public void c(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
