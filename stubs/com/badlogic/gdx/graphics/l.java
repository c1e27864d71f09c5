// Stand-in for the engine's renderer (libGDX's Texture, under the one-letter names the project
// calls): it knows the size of the image it is made from, an asset of the running app or a
// pixmap, and fails when the asset is missing; binding draws nothing. It counts the textures that are
// made and not yet disposed, which a GPU would hold.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.e;

import java.io.IOException;
import java.io.InputStream;

public class l implements com.badlogic.gdx.b.b {

    /** Texture filter. */
    public enum a {
        Linear
    }

    /** Textures made and not yet disposed. */
    public static int live;

    private final int width, height;
    private boolean disposed;

    public l(String internalPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the image's size is read here, whereas Texture decodes the image and uploads it to
        // the GPU.
        try (InputStream in = e.assets.open(internalPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException ex) {
            throw new RuntimeException("Couldn't load file: " + internalPath, ex);
        }
        if (bounds.outWidth <= 0) {
            throw new RuntimeException("Couldn't load file: " + internalPath);
        }
        width = bounds.outWidth;
        height = bounds.outHeight;
        live++;
    }

    public l(j pixmap) {
        width = pixmap.width;
        height = pixmap.height;
        live++;
    }

    public l(m data) {
        // Throws here, whereas libGDX makes a texture from the data.
        throw new UnsupportedOperationException("This stand-in keeps no texture data");
    }

    /** Sets the min and mag filter. */
    public void a(a minFilter, a magFilter) {
    }

    /** Bind. */
    public void b() {
    }

    /** Dispose. */
    @Override
    public void c() {
        if (!disposed) {
            disposed = true;
            live--;
        }
    }

    public int d() {
        return width;
    }

    public int e() {
        return height;
    }
}
