package com.dalrotix.birds.water.ripple;

import android.graphics.Bitmap;

// This class is used for background selection.
public class BackgroundSelection {

    /**
     * Static holder for the background choice. selectedIndex is read when request 4 returns to the
     * settings screen.
     */
    public static Bitmap preview;

    /**
     * Default is 0
     * 0 - bg1
     * 1 - bg2
     * 2 - bg3
     * 3 - bg4
     * 4 - bg5
     * 5 - bg6
     * 6 - bg7
     * 7 - bg8
     */
    public static int selectedIndex = 0;
}
