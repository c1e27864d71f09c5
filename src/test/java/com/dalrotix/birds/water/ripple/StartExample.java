/*
 * Runs the app end to end inside Robolectric: the launcher, then one wallpaper engine driven
 * through a surface change, visibility, two seconds of frames and a tap, then the settings screen.
 * Each stage prints what it shows. Nothing is asserted, so the run fails only if a step throws.
 * The engine calls mirror WallpaperTest.start and press, and the settings rows come from the
 * preference screen's root adapter, so categories print as rows too.
 */
package com.dalrotix.birds.water.ripple;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.dalrotix.birds.water.ripple.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: `mvn -q test -Dtest=StartExample`.
 * It does the system's part only (launcher, wallpaper picker, Settings button) and prints what the
 * app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent preview = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher opened " + preview.getAction() + " for "
                + preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        WallpaperService.Engine engine = Robolectric.setupService(MainWallpaper.class).onCreateEngine();
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Idling the main looper moves Robolectric's clock on and runs the frames due in that
        // time. Without it no frame runs and nothing moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0));
        WaterRippleScreen screen = WaterRippleScreen.current;
        // heightCurrent[25][25] is the middle cell of the 51 by 51 height grid, which is where a
        // touch at the screen centre lands.
        System.out.println("Wallpaper shows " + WaterRippleScreen.currentBackground + " with "
                + screen.drops.size() + " drops (" + WaterRippleScreen.currentDrop
                + "); water height under the touch: " + screen.heightCurrent[25][25]);

        RipplewallpaperSettings settings = Robolectric.buildActivity(RipplewallpaperSettings.class).setup().get();
        ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Preference row = (Preference) rows.getItem(i);
            System.out.println("Settings row: " + (row.getTitle() != null ? row.getTitle() : row.getKey()));
        }
    }
}
