/*
 * Runs once per launch and leaves nothing on screen. The interstitial it starts loading is kept in
 * a static field with two ad counters, so the settings screen opened later can read them. The ad
 * may still be loading when that screen opens.
 */
package com.dalrotix.birds.water.ripple.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dalrotix.birds.water.ripple.MainWallpaper;
import com.dalrotix.birds.water.ripple.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: loads the interstitial that the settings screen may show, opens the system's
 * live-wallpaper preview for MainWallpaper and finishes.
 */
public class MainActivity extends Activity {

    /**
     * These fields are static and never reset here, so they last as long as the process. A second
     * launch in the same process keeps the earlier counter values but replaces the ad.
     */
    public static boolean adFlag = false;
    public static int adCount = 0;
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, MainWallpaper.class));
        startActivity(intent);
        finish();
    }
}
