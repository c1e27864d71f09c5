/*
 * Static values shared across classes. The settings screen saves the background index under
 * backgroundKey and sets or clears customImageSet.
 */
package com.dalrotix.birds.water.ripple;

import java.util.Random;

public class WallpaperState {

    public static boolean customImageSet = false;
    public static int screenWidth;
    public static Random random;
    public static float scaleX;
    public static float scaleY;
    public static int screenHeight;
    public static String backgroundKey = "bg_value";
}
