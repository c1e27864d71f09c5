// Stand-in for the engine (libGDX's Pixmap, under the one-letter name the project calls): it
// decodes the encoded image's size, and fails when the bytes are no image.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

public class j {

    final int width, height;

    public j(byte[] encoded, int offset, int length) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the bounds are decoded here, whereas Pixmap decodes every pixel.
        BitmapFactory.decodeByteArray(encoded, offset, length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("Couldn't load pixmap from image data");
        }
        width = bounds.outWidth;
        height = bounds.outHeight;
    }
}
