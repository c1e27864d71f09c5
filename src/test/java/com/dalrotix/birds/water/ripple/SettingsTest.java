/*
 * Tests of the launcher and the settings screen that change preferences as a user would and check
 * the effect on static fields of WaterRippleScreen, Ripple, BackgroundSelection and MainActivity.
 * Those statics outlive each activity, so clearStatics resets them before every test. Tests that
 * need a running screen call WallpaperTest.start first, so that WaterRippleScreen.current exists.
 * Results of started activities are fed back through receiveResult with the request code the
 * screen used: 4 for the bundled-background chooser, 3 for the gallery pick and 2 for the crop
 * app.
 */
package com.dalrotix.birds.water.ripple;

import static com.dalrotix.birds.water.ripple.WallpaperTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotix.birds.water.ripple.activity.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    RipplewallpaperSettings settings;

    /**
     * These statics are not tied to any activity, so a value left by one test would leak into the
     * next. bg1.jpg is the bundled file the background tests start from.
     */
    @Before
    public void clearStatics() {
        WaterRippleScreen.current = null;
        MainActivity.interstitialAd = null;
        MainActivity.adFlag = false;
        MainActivity.adCount = 0;
        BackgroundSelection.preview = null;
        BackgroundSelection.selectedIndex = 0;
        RipplewallpaperSettings.backgroundFile = "bg1.jpg";
    }

    /**
     * Each call builds a new settings activity through setup(), so it reads whatever preferences
     * are stored at that moment.
     */
    void open() {
        settings = Robolectric.buildActivity(RipplewallpaperSettings.class).setup().get();
    }

    Preference pref(String key) {
        return settings.findPreference(key);
    }

    void click(String key) {
        pref(key).performClick(settings.getPreferenceScreen());
    }

    /**
     * setValue and setChecked persist the value without calling the preference's own change
     * listener, so the effects asserted after them come from a listener on the shared preferences.
     */
    void choose(String key, String value) {
        ((ListPreference) pref(key)).setValue(value);
    }

    void check(String key, boolean on) {
        ((CheckBoxPreference) pref(key)).setChecked(on);
    }

    /**
     * Takes the oldest unread intent started for result, so reads must follow the order in which
     * the screen started activities.
     */
    ShadowActivity.IntentForResult startedForResult() {
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /**
     * The package name doubles as the label shown in the chooser row. The activity name is the
     * package plus .Crop, which tests read back from the started component.
     */
    static ResolveInfo cropApp(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name + ".Crop";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = name;
        info.activityInfo.applicationInfo.nonLocalizedLabel = name;
        return info;
    }

    @Test
    public void launcherOpensLiveWallpaperPreview() {
        // setup() runs onCreate, which starts the preview and finishes in the same call; the
        // shadow still records the started intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(main, MainWallpaper.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(main.isFinishing());
        assertNotNull(MainActivity.interstitialAd);
    }

    @Test
    public void settingsOpenWithEveryRow() {
        // visible() attaches the window so the list is laid out; without it the list has no height
        // and no children.
        settings = Robolectric.buildActivity(RipplewallpaperSettings.class).setup().visible().get();
        assertTrue(settings.getListView().getHeight() > 0);
        assertTrue(settings.getListView().getChildCount() > 0);
        for (String key : new String[] {"checkboxPref", "rippletouchonoff", "randomrippleonoff",
                "rippleshaking", "checkboxPrefforflower", "FlowerTouchonoff", "ripple_size1",
                "ripple_size_random", "ripple_count", "flowers_size", "flowers_speed",
                "flowers_count", "flowers_types", "back_ground", "bgImagePref", "sharing"}) {
            assertNotNull(key, pref(key));
        }
        assertNotNull(settings.findViewById(R.id.adView));
        assertTrue(pref("back_ground").isEnabled());
        assertEquals(6, ((PreferenceCategory) pref("cate10")).getPreferenceCount());

        // These values are stored before reopening. With a custom photo on, the bundled-background
        // row is disabled; with drops off, cate10 keeps one of its six rows. So rows are built
        // from stored values at creation.
        prefs().edit().putBoolean("checkboxPref", true).putBoolean("checkboxPrefforflower", false).commit();
        open();
        assertFalse(pref("back_ground").isEnabled());
        assertEquals(1, ((PreferenceCategory) pref("cate10")).getPreferenceCount());
    }

    /**
     * Reports itself as loaded and counts show() calls instead of showing anything.
     */
    static class LoadedAd extends InterstitialAd {
        int shown;

        LoadedAd() {
            super(null);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    @Test
    public void interstitialShowsOnlyByTheAdRule() {
        // Each row is {adFlag, adCount, expected shows}. With the flag off the ad shows at count 0
        // but not at 1; with it on, it shows at count 2 but not at 0. So both values decide
        // together.
        Object[][] cases = {{false, 0, 1}, {false, 1, 0}, {true, 0, 0}, {true, 2, 1}};
        for (Object[] c : cases) {
            MainActivity.adFlag = (Boolean) c[0];
            MainActivity.adCount = (Integer) c[1];
            LoadedAd ad = new LoadedAd();
            MainActivity.interstitialAd = ad;
            open();
            assertEquals(c[2], ad.shown);
        }
    }

    @Test
    public void eachSettingAppliesAtOnce() {
        WallpaperTest.start(1080, 1920);
        WaterRippleScreen screen = WaterRippleScreen.current;
        open();
        choose("ripple_size1", "4");
        choose("ripple_size_random", "2");
        choose("ripple_count", "3");
        choose("flowers_speed", "3");
        choose("flowers_count", "1");
        choose("flowers_types", "4");
        choose("flowers_size", "4");
        check("rippletouchonoff", false);
        check("rippleshaking", true);
        check("FlowerTouchonoff", false);
        // flowers_count 1 gives 15 drops and flowers_speed 3 a drift of 1.1, as in
        // WallpaperTest.dropRulesByLevel. flowers_size 4 gives 134, twice the 67 listed there for
        // mode 4.
        assertEquals(4, WaterRippleScreen.rippleRadius);
        assertEquals(2, WaterRippleScreen.randomRippleRadius);
        assertEquals(3, WaterRippleScreen.rippleMode);
        assertEquals(1.1f, Ripple.drift, 0f);
        assertEquals(15, screen.drops.size());
        assertEquals("dandalion.png", WaterRippleScreen.currentDrop);
        assertEquals(134f, screen.drops.get(0).width, 0f);
        assertFalse(WaterRippleScreen.touchRippleEnabled);
        assertTrue(WaterRippleScreen.shakeRipple);
        assertFalse(WaterRippleScreen.dropTouchEnabled);

        // Turning a switch off removes its dependent rows, so findPreference returns null for them
        // until the switch is on again.
        check("randomrippleonoff", false);
        assertFalse(WaterRippleScreen.autoRipple);
        assertNull(pref("ripple_size_random"));
        check("randomrippleonoff", true);
        assertNotNull(pref("ripple_size_random"));
        check("checkboxPrefforflower", false);
        assertFalse(WaterRippleScreen.dropsVisible);
        assertNull(pref("flowers_size"));
    }

    @Test
    public void customBackgroundToggle() {
        WallpaperTest.start(1080, 1920);
        // Set before open() so that turning the custom photo off has bg6.jpg to restore as the
        // current background.
        RipplewallpaperSettings.backgroundFile = "bg6.jpg";
        open();
        // Checking the box at once shows the photo dialog, sets the custom flag and disables the
        // bundled picker, all before any photo is picked.
        check("checkboxPref", true);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo Selection", shadowOf(alert).getTitle());
        assertTrue(WaterRippleScreen.useCustomBackground);
        assertFalse(pref("back_ground").isEnabled());

        check("checkboxPref", false);
        assertFalse(WaterRippleScreen.useCustomBackground);
        assertTrue(pref("back_ground").isEnabled());
        assertEquals("bg6.jpg", WaterRippleScreen.currentBackground);
    }

    /**
     * The pager keeps only pages near the current one as children, so the page showing the bitmap
     * must be current or adjacent when this runs.
     */
    static void tapPage(BackgroundSelectionActivity chooser, Bitmap page) {
        for (int i = 0; i < chooser.pager.getChildCount(); i++) {
            ImageView flag = chooser.pager.getChildAt(i).findViewById(R.id.flag);
            if (((BitmapDrawable) flag.getDrawable()).getBitmap() == page) flag.performClick();
        }
    }

    @Test
    public void bundledBackgroundChosenStoredAndShown() {
        WallpaperTest.start(1080, 1920);
        open();
        // Robolectric does not run the started chooser, so the test builds it from the captured
        // intent.
        click("back_ground");
        ShadowActivity.IntentForResult request = startedForResult();
        assertEquals(4, request.requestCode);
        BackgroundSelectionActivity chooser = Robolectric.buildActivity(BackgroundSelectionActivity.class, request.intent).setup().get();
        assertEquals(8, chooser.pager.getAdapter().getCount());
        assertEquals(0, chooser.pager.getCurrentItem());
        chooser.pager.setCurrentItem(2);
        // Page 2 shows background3, so pages are zero-based: tapping it stores "2" under bg_value
        // and selects bg3.jpg.
        tapPage(chooser, chooser.background3);
        assertTrue(chooser.isFinishing());
        // The chooser finishes without setting a result, so the result is RESULT_CANCELED with no
        // data, yet the screen still applies the choice. It reads
        // BackgroundSelection.selectedIndex, not the result.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("2", prefs().getString("bg_value", null));
        assertEquals("bg3.jpg", WaterRippleScreen.currentBackground);

        // Going back without tapping keeps the shown page's bitmap in preview but leaves
        // selectedIndex at the earlier 2.
        chooser = Robolectric.buildActivity(BackgroundSelectionActivity.class).setup().get();
        chooser.pager.setCurrentItem(5);
        chooser.onBackPressed();
        assertSame(chooser.background6, BackgroundSelection.preview);
        assertEquals(2, BackgroundSelection.selectedIndex);
    }

    @Test
    public void pickedIndexMapsToBackgroundFile() {
        open();
        // Index 0 gives bg1.jpg and 6 gives bg7.jpg. Index 7 and anything above it, such as 9,
        // give bg8.jpg, the last of the eight files.
        int[] indices = {0, 6, 7, 9};
        String[] files = {"bg1.jpg", "bg7.jpg", "bg8.jpg", "bg8.jpg"};
        for (int i = 0; i < indices.length; i++) {
            BackgroundSelection.selectedIndex = indices[i];
            settings.onActivityResult(4, Activity.RESULT_CANCELED, null);
            assertEquals(files[i], RipplewallpaperSettings.backgroundFile);
        }
    }

    /** A gallery photo, outside the app's own folder. */
    File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");

    /**
     * Writes a 300x400 PNG to the public DCIM folder, taps the own-photo row, checks request code
     * 3 and answers with that file. Each call starts a new pick.
     */
    Intent pickPhoto() throws Exception {
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click("bgImagePref");
        ShadowActivity.IntentForResult pick = startedForResult();
        assertEquals(3, pick.requestCode);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return pick.intent;
    }

    @Test
    public void ownPhotoLooksUpCropApps() throws Exception {
        open();
        pickPhoto();
        // With nothing resolving the crop intent, only a toast appears and nothing is started.
        assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());

        // Apps are matched by action and type. With one crop app it is started directly with
        // request code 2; two or more bring up a chooser dialog.
        Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(crop, cropApp("one.crop"));
        pickPhoto();
        ShadowActivity.IntentForResult started = startedForResult();
        assertEquals(2, started.requestCode);
        assertEquals("one.crop.Crop", started.intent.getComponent().getClassName());

        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(crop, cropApp("two.crop"));
        pickPhoto();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Crop App", shadowOf(chooser).getTitle());
        View row = shadowOf(chooser).getAdapter().getView(1, null, null);
        assertEquals("two.crop", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("two.crop.Crop", startedForResult().intent.getComponent().getClassName());
    }

    @Test
    public void croppedPhotoSavedAndApplied() throws Exception {
        WallpaperTest.start(1080, 1920);
        open();
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), cropApp("one.crop"));
        pickPhoto();
        Intent crop = startedForResult().intent;
        // The faked crop app returns a 600x700 bitmap in the data extra. The stored file is
        // 512x1024, so the screen rescales the crop to that fixed size.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(600, 700, Bitmap.Config.ARGB_8888));
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, cropped);
        assertTrue(photo.exists());
        File saved = new File(settings.getDir("imageDir", 0), "wallpaper.jpg");
        assertEquals(saved.getAbsolutePath(), prefs().getString("vani_image", null));
        Bitmap stored = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(512, stored.getWidth());
        assertEquals(1024, stored.getHeight());
        assertTrue(prefs().getBoolean("checkboxPref", false));
        assertEquals(512, WaterRippleScreen.backgroundTexture.d());

        // The screen was recreated while the crop app was open.
        saved.delete();
        // A new settings instance handles request 2 and still saves the file, so saving the crop
        // needs no state from the instance that started it.
        Robolectric.buildActivity(RipplewallpaperSettings.class).setup().get().onActivityResult(2, Activity.RESULT_OK, cropped);
        assertTrue(saved.exists());
    }

    @Test
    public void cancelledPickAndBackWithoutPhotoTurnCustomOff() {
        open();
        check("checkboxPref", true);
        click("bgImagePref");
        shadowOf(settings).receiveResult(startedForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs().getBoolean("checkboxPref", true));

        check("checkboxPref", true);
        settings.onBackPressed();
        assertFalse(prefs().getBoolean("checkboxPref", true));
    }

    @Test
    public void shareRowSendsChooser() {
        open();
        // getView builds the row directly, so its text and image can be checked without a laid-out
        // list.
        View row = pref("sharing").getView(null, settings.getListView());
        assertEquals(settings.getString(R.string.paper_share_to),
                ((TextView) row.findViewById(R.id.recommend_text)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.recommend_image)).getDrawable());
        click("sharing");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Try this live wallpaper: " + settings.getString(R.string.app_url),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buttonsOpenStoreLinks() {
        open();
        // Buttons are found by their visible text anywhere in the window. Each must open an
        // ACTION_VIEW intent whose data ends with the listed store id.
        String[][] buttons = {{"Backgrounds", "id=com.example.background.changer"}, {"Photo Fun", "id=com.example.photo.funny"}};
        for (String[] button : buttons) {
            ArrayList<View> found = new ArrayList<>();
            settings.getWindow().getDecorView().findViewsWithText(found, button[0], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            Intent view = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith(button[1]));
        }
    }
}
