/*
 * Tests of the running wallpaper. start binds MainWallpaper as the system does, run advances
 * frames by idling the main looper, and the checks read the height grid and drop list of
 * WaterRippleScreen.current. Settings are written to the shared preferences before start, because
 * the engine reads them when it is created. calmWater turns random ripples off before every test,
 * so any wave comes from the touch, shake or frame under test. The random-ripple test turns them
 * back on itself.
 */
package com.dalrotix.birds.water.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.l;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * SettingsTest imports this method, so both classes read and write the same preferences file.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("photo_in_water_settings", Context.MODE_PRIVATE);
    }

    /** Binds MainWallpaper as the wallpaper picker does and shows it on a surface of that size. */
    static WallpaperService.Engine start(int width, int height) {
        // Creates the engine, reports the surface size, then shows it. Once this returns,
        // WaterRippleScreen.current is the new screen.
        WallpaperService.Engine engine = Robolectric.setupService(MainWallpaper.class).onCreateEngine();
        engine.onSurfaceChanged(null, 0, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Robolectric's main looper runs posted work only when idled. idleFor moves the clock on by
     * the given time and runs every frame due in it.
     */
    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(WallpaperService.Engine engine, int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Down and up with 100 ms of frames between them, like a short tap.
     */
    static void press(WallpaperService.Engine engine, float x, float y) {
        touch(engine, MotionEvent.ACTION_DOWN, x, y);
        run(100);
        touch(engine, MotionEvent.ACTION_UP, x, y);
    }

    /** The largest wave height in the grid cells [x0..x1] x [y0..y1]. */
    static float wave(int x0, int x1, int y0, int y1) {
        // Takes absolute values, so troughs count as waves too and the result is never negative.
        float max = 0f;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                max = Math.max(max, Math.abs(WaterRippleScreen.current.heightCurrent[x][y]));
        return max;
    }

    @Before
    public void calmWater() {
        prefs().edit().putBoolean("randomrippleonoff", false).commit();
    }

    @Test
    public void startsFromStoredSettings() {
        prefs().edit().putString("bg_value", "4").putString("flowers_count", "1")
                .putString("flowers_types", "2").commit();
        start(1080, 1920);
        WaterRippleScreen screen = WaterRippleScreen.current;
        // bg_value 4 is zero-based and gives bg5.jpg. flowers_count 1 gives 15 drops and
        // flowers_types 2 the water bubble image.
        assertEquals("bg5.jpg", WaterRippleScreen.currentBackground);
        assertEquals(480, WaterRippleScreen.backgroundTexture.d());
        assertEquals(15, screen.drops.size());
        assertEquals("water bubble.png", WaterRippleScreen.currentDrop);
        // A 51 by 51 vertex grid with five floats per vertex makes 13005 floats. Six indices for
        // the two triangles in each of the 50 by 50 cells make 15000.
        assertEquals(51 * 51 * 5, screen.waterMesh.vertices.length);
        assertEquals(50 * 50 * 6, screen.waterMesh.indices.length);
        // Robolectric's display is portrait.
        assertEquals(1, WaterRippleScreen.portraitMode);
    }

    @Test
    public void startsWithSavedPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(512, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().edit().putBoolean("checkboxPref", true).putString("vani_image", photo.getPath()).commit();
        WallpaperService.Engine engine = start(1080, 1920);
        assertEquals(512, WaterRippleScreen.backgroundTexture.d());
        assertEquals(1024, WaterRippleScreen.backgroundTexture.e());
        engine.onVisibilityChanged(false);
        int live = l.live;
        engine.onVisibilityChanged(true);
        assertEquals(live, l.live);
    }

    @Test
    public void storedIndexMapsToBundledBackground() {
        MainWallpaper service = Robolectric.setupService(MainWallpaper.class);
        // Each row is {stored bg_value, expected file}. The out-of-range -1 falls to bg8.jpg like
        // 7, and onCreateEngine alone reads the setting.
        String[][] cases = {{"0", "bg1.jpg"}, {"6", "bg7.jpg"}, {"7", "bg8.jpg"}, {"-1", "bg8.jpg"}};
        for (String[] c : cases) {
            prefs().edit().putString("bg_value", c[0]).commit();
            service.onCreateEngine();
            assertEquals(c[0], c[1], WaterRippleScreen.backgroundName);
        }
    }

    @Test
    public void framesMoveWavesAndDrops() {
        WallpaperService.Engine engine = start(1080, 1920);
        run(50);
        Ripple drop = WaterRippleScreen.current.drops.get(0);
        float y = drop.posY, spin = drop.rotation;
        run(1000);
        assertEquals(0f, wave(0, 50, 0, 50), 0f);
        assertTrue(drop.posY < y);
        assertTrue(drop.rotation > spin);
        // posY falls over time. Once it is below zero, the next frame puts the drop back above
        // 1920, so drops wrap from one edge to the other.
        drop.posY = -1000f;
        run(20);
        assertTrue(drop.posY > 1920f);

        press(engine, 540, 960);
        float peak = wave(0, 50, 0, 50);
        // These cells lie away from the centre press. They are flat right after it and reached
        // within 300 ms, so the ripple spreads outward frame by frame.
        assertEquals(0f, wave(33, 36, 23, 27), 0f);
        run(300);
        assertTrue(wave(33, 36, 23, 27) > 0f);
        run(3000);
        assertTrue(wave(0, 50, 0, 50) < peak / 100f);
    }

    @Test
    public void automaticRipplesUseTheRandomSize() {
        prefs().edit().putBoolean("randomrippleonoff", true).putString("ripple_count", "3")
                .putString("ripple_size1", "4").putString("ripple_size_random", "2").commit();
        WallpaperService.Engine engine = start(1080, 1920);
        WaterRippleScreen screen = WaterRippleScreen.current;
        // A seeded Random makes the automatic ripples the same on every run.
        screen.random = new Random(7);
        run(10000);
        assertTrue(wave(0, 50, 0, 50) > 0f);
        // Hidden, the engine runs no frames, so randomRipple is called by hand on a cleared grid
        // and repeated until it disturbs something. With ripple_size_random 2 it must touch at
        // most 16 cells.
        engine.onVisibilityChanged(false);
        screen.heightPrevious = new float[51][51];
        int disturbed = 0;
        while (disturbed == 0) {
            screen.randomRipple();
            for (float[] row : screen.heightPrevious)
                for (float h : row)
                    if (h != 0f) disturbed++;
        }
        assertTrue(disturbed <= 16);
    }

    @Test
    public void touchRipplesTheCellUnderTheFinger() {
        WallpaperService.Engine engine = start(1080, 1920);
        // Portrait 1080x1920: the first index follows the vertical position, 1152 / 1920 * 50 =
        // 30. The second follows the horizontal, 216 / 1080 * 50 = 10.
        press(engine, 216, 1152);
        assertTrue(wave(28, 32, 8, 12) > 0f);
        assertEquals(0f, wave(8, 12, 28, 32), 0f);
        engine.onDestroy();

        engine = start(1920, 1080);
        // Landscape 1920x1080: the first index follows x, 384 / 1920 * 50 = 10. The second runs
        // from the bottom, 50 - 756 / 1080 * 50 = 15. A press at (0, 0) lands near [0][50].
        press(engine, 384, 756);
        assertTrue(wave(8, 12, 13, 17) > 0f);
        assertEquals(0f, wave(13, 17, 8, 12), 0f);
        press(engine, 0, 0);
        assertTrue(wave(0, 3, 47, 50) > 0f);
        engine.onDestroy();

        // The new engine reads rippletouchonoff false at start, so its taps leave the water flat.
        prefs().edit().putBoolean("rippletouchonoff", false).commit();
        press(start(1920, 1080), 384, 756);
        assertEquals(0f, wave(0, 50, 0, 50), 0f);
    }

    @Test
    public void touchAndDragPushDrops() {
        WallpaperService.Engine engine = start(1080, 1920);
        Ripple first = WaterRippleScreen.current.drops.get(1), second = WaterRippleScreen.current.drops.get(2);
        first.posY = 900f;
        second.posY = 300f;
        run(20);
        float x = first.posX;
        touch(engine, MotionEvent.ACTION_DOWN, first.b(), 1920 - first.c());
        run(200);
        // Measured over two 200 ms spans: the drop moves right in both but less in the second, so
        // the push fades rather than carrying it steadily.
        float early = first.posX - x;
        run(200);
        assertTrue(early > 0f);
        assertTrue(first.posX - x - early < early);

        // With dropTouchEnabled off, a drag over the drop leaves it where it is. Switched back on,
        // the same drag pushes it right.
        WaterRippleScreen.dropTouchEnabled = false;
        x = second.posX;
        touch(engine, MotionEvent.ACTION_MOVE, second.b(), 1920 - second.c());
        run(50);
        assertEquals(x, second.posX, 0f);
        WaterRippleScreen.dropTouchEnabled = true;
        touch(engine, MotionEvent.ACTION_MOVE, second.b(), 1920 - second.c());
        run(50);
        assertTrue(second.posX > x);
    }

    @Test
    public void shakingMakesRipplesOnlyWhenOn() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        start(1080, 1920);
        // sendSensorEventToListeners reaches every listener registered with the manager, so the
        // running engine receives both readings.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3f, 4f, 0f}).build());
        run(200);
        assertEquals(0f, wave(0, 50, 0, 50), 0f);
        WaterRippleScreen.shakeRipple = true;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 0f}).build());
        run(200);
        assertTrue(wave(0, 50, 0, 50) > 0f);
    }

    @Test
    public void surfaceChangeRecomputesScaleAndCameras() {
        WallpaperService.Engine engine = start(1080, 2400);
        assertEquals(300f, WaterRippleScreen.spriteCamera.a.c, 0f);
        // Rotating the same surface to 2400x1080 must recompute the scales and cameras from the
        // new size, not keep those of the first.
        engine.onSurfaceChanged(null, 0, 2400, 1080);
        assertEquals(3f, WallpaperState.scaleX, 0f);
        assertEquals(2f, WallpaperState.scaleY, 0f);
        assertEquals(1200f, WaterRippleScreen.spriteCamera.a.a, 0f);
        assertEquals(540f, WaterRippleScreen.spriteCamera.a.b, 0f);
        assertEquals(210f, WaterRippleScreen.spriteCamera.a.c, 0f);
    }

    @Test
    public void resumeReloadsBackgroundAndRespawnsDrops() {
        prefs().edit().putString("flowers_count", "3").commit();
        WallpaperService.Engine engine = start(1080, 1920);
        WaterRippleScreen screen = WaterRippleScreen.current;
        l texture = WaterRippleScreen.backgroundTexture;
        Ripple drop = screen.drops.get(0);
        engine.onVisibilityChanged(false);
        float y = drop.posY;
        // While hidden, no frames run, so half a second leaves the drop where it was.
        run(500);
        assertEquals(y, drop.posY, 0f);
        // A name changed while hidden is loaded on resume as a new texture object. The drops are
        // spawned again from flowers_count 3, 35 of them, and none of the old ones are kept.
        WaterRippleScreen.backgroundName = "bg3.jpg";
        int live = l.live;
        engine.onVisibilityChanged(true);
        assertEquals(live, l.live);
        assertNotSame(texture, WaterRippleScreen.backgroundTexture);
        assertEquals("bg3.jpg", WaterRippleScreen.currentBackground);
        assertEquals(35, screen.drops.size());
        assertFalse(screen.drops.contains(drop));
    }

    @Test
    public void dropRulesByLevel() {
        start(1080, 1920);
        WaterRippleScreen screen = WaterRippleScreen.current;
        // Levels 1 to 4 give 15, 25, 35 and 35 drops and drifts of 0.3, 0.6, 1.1 and 1.1, so level
        // 4 acts as level 3. Size modes 2 to 4 give twice 55, 42 and 67.
        int[] counts = {15, 25, 35, 35};
        float[] drifts = {0.3f, 0.6f, 1.1f, 1.1f};
        for (int level = 1; level <= 4; level++) {
            WaterRippleScreen.dropAmountLevel = level;
            screen.applyDropAmount();
            assertEquals(counts[level - 1], screen.drops.size());
            WaterRippleScreen.dropSpeedLevel = level;
            WaterRippleScreen.updateDropSpeed();
            assertEquals(drifts[level - 1], Ripple.drift, 0f);
        }
        float[] sizes = {55f, 42f, 67f};
        for (int mode = 2; mode <= 4; mode++) {
            WaterRippleScreen.dropSizeMode = mode;
            screen.updateDropSize();
            assertEquals(sizes[mode - 2] * 2, screen.drops.get(0).width, 0f);
        }
        WaterRippleScreen.dropType = 3;
        // Type 3 picks among four flower images, so only the name pattern is checked.
        screen.spawnDrops();
        assertTrue(WaterRippleScreen.currentDrop.matches("flower [1-4]\\.png"));
    }
}
