// Stand-in for the engine (libGDX, under the one-letter names the project calls): the running
// engine's graphics, input and the app's assets, set by the wallpaper engine.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.backends.android.WallpaperGraphics;
import com.badlogic.gdx.backends.android.WallpaperInput;

public class e {

    public static WallpaperGraphics b;
    public static WallpaperInput d;
    public static AssetManager assets;
}
