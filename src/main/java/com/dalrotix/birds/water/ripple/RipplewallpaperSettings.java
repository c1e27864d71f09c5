/*
 * Runs the wallpaper's settings screen on the photo_in_water_settings preference file and copies
 * each handled change into static fields of WaterRippleScreen, calling a refresh method on
 * WaterRippleScreen.current when a live screen exists. onActivityResult drives the photo flow by
 * request code: pickImage returns on 3, and startCropActivity sends the picked image to a crop app
 * that returns on 2. On 2 the bitmap is reshaped, saved to a private file and its path stored.
 * Code 4 returns from the built-in background chooser, whose saved index is mapped to an asset
 * name. The custom-photo checkbox and the built-in chooser are kept mutually exclusive.
 */
package com.dalrotix.birds.water.ripple;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dalrotix.birds.water.ripple.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RipplewallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Set when a photo is picked (request 3) and handed to the crop intent as its data. It is
     * cleared if the crop-app chooser is cancelled, and request 2 uses it to find a picked file to
     * delete.
     */
    Uri pickedImageUri;
    /**
     * Opened on the same named file the preference screen writes, and used for direct reads and
     * writes outside the preference widgets.
     */
    SharedPreferences prefs ;
    private ListPreference flowerSizePreference;
    private PreferenceCategory rippleCategory, flowerCategory;
    private CheckBoxPreference checkboxPreference;
    private ListPreference flowerCountPreference;
    private ListPreference flowerTypePreference;
    private ListPreference flowerSpeedPreference;
    private ListPreference rippleCountPreference;
    private CheckBoxPreference flowerTouchPreference;
    private ListPreference rippleSizeRandomPreference;
    /**
     * Refreshed from getAssets() at the start of every preference change.
     */
    public static AssetManager assetManager = null;
    Pictext_Preference sharePreference, secondSharePreference, thirdSharePreference;
    Preference bgImagePreference = null, backgroundPreference;
    Uri linkUri;

    /**
     * Holds the full picked image on request 3 on newer platforms and is replaced by the crop
     * result on request 2.
     */
    Bitmap croppedBitmap;
    /**
     * The final reshaped custom background; the same bitmap is also given to WaterRippleScreen.
     */
    public static Bitmap backgroundBitmap;

    /**
     * Asset name of the built-in background. Request 4 updates it, and each branch here that turns
     * the custom photo off falls back to it.
     */
    public static String backgroundFile = "bg1.jpg"; // default

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name must be set before the XML preferences are added, so that they load and
        // persist their values in photo_in_water_settings rather than in the default preference
        // file.
        getPreferenceManager().setSharedPreferencesName("photo_in_water_settings");
        addPreferencesFromResource(R.xml.ripple_settings);

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Replaces the default content with a layout that also hosts the banner adView looked up
        // next.
        setContentView(R.layout.main_list_preferences);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);

        // The interstitial is shown only for adFlag false with adCount 0, or adFlag true with
        // adCount 1 or more; other combinations show nothing. It must also have finished loading.
        if ((MainActivity.adFlag == false && MainActivity.adCount == 0) || (MainActivity.adFlag == true && MainActivity.adCount > 0)) {
            if (MainActivity.interstitialAd != null) {
                if (MainActivity.interstitialAd.isLoaded())
                    MainActivity.interstitialAd.show();
            }
        }

        prefs = getApplicationContext().getSharedPreferences("photo_in_water_settings", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);

        checkboxPreference = (CheckBoxPreference) findPreference("checkboxPref");
        backgroundPreference = findPreference("back_ground");
        // Clicks on the built-in background entry go to onPreferenceClick, which opens the
        // background chooser with request 4.
        backgroundPreference.setOnPreferenceClickListener(RipplewallpaperSettings.this);

        // Find user set preferences for flowers
        flowerSizePreference = (ListPreference) findPreference("flowers_size");
        flowerCountPreference = (ListPreference) findPreference("flowers_count");
        flowerTypePreference = (ListPreference) findPreference("flowers_types");
        flowerSpeedPreference = (ListPreference) findPreference("flowers_speed");
        flowerTouchPreference = (CheckBoxPreference) findPreference("FlowerTouchonoff");

        // Find user set preferences for Ripples
        rippleSizeRandomPreference = (ListPreference) findPreference("ripple_size_random");
        rippleCountPreference = (ListPreference) findPreference("ripple_count");


        // Find categories for show/hide
        flowerCategory = (PreferenceCategory) findPreference("cate10");
        rippleCategory = (PreferenceCategory) findPreference("cate101");

        // Copies saved flags into WaterRippleScreen now, because the change listener fires only
        // for later edits.
        WaterRippleScreen.touchRippleEnabled = prefs.getBoolean("rippletouchonoff", true);

        // find user set preferences for Backgrounds
        WaterRippleScreen.useCustomBackground = prefs.getBoolean("checkboxPref", false);
        // A checked custom-photo box disables the built-in background entry and an unchecked one
        // enables it, so only one background source is selectable.
        if (prefs.getBoolean("checkboxPref", false)) {
            checkboxPreference.setChecked(true);
            backgroundPreference.setEnabled(false);
        } else {
            checkboxPreference.setChecked(false);
            backgroundPreference.setEnabled(true);
        }

        bgImagePreference = findPreference("bgImagePref");
        bgImagePreference.setOnPreferenceClickListener(RipplewallpaperSettings.this);

        // show/hide flower categories
        if (prefs.getBoolean("checkboxPrefforflower", true)) {

            flowerCategory.addPreference(flowerSizePreference);
            flowerCategory.addPreference(flowerSpeedPreference);
            flowerCategory.addPreference(flowerCountPreference);
            flowerCategory.addPreference(flowerTypePreference);
            flowerCategory.addPreference(flowerTouchPreference);

        } else {
            flowerCategory.removePreference(flowerSizePreference);
            flowerCategory.removePreference(flowerSpeedPreference);
            flowerCategory.removePreference(flowerCountPreference);
            flowerCategory.removePreference(flowerTypePreference);
            flowerCategory.removePreference(flowerTouchPreference);
        }

        // The share row's text and image resource are filled in here, and its clicks go to
        // onPreferenceClick, which calls shareApp.
        sharePreference = (Pictext_Preference) findPreference("sharing");
        sharePreference.setOnPreferenceClickListener(this);
        sharePreference.text = getResources().getString(R.string.paper_share_to);
        sharePreference.imageResource = R.mipmap.photo_ripple_live_project_icon;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Refreshed on every change so the static holds this activity's asset manager.
        assetManager = getAssets();

        // If ripple size changed, save to variable:
        if (key.equals("ripple_size1")) {
            // List preferences store their choice as a string, so it is parsed here. A missing key
            // gives the fallback "3", and a non-numeric entry would throw NumberFormatException.
            WaterRippleScreen.rippleRadius = Integer.parseInt(sharedPreferences.getString(key, "3"));
        }

        // random ripple size
        if (key.equals("ripple_size_random")) {
            WaterRippleScreen.randomRippleRadius = Integer.parseInt(sharedPreferences.getString(key, "3"));
        }

        // show/hide random ripple size
        if (key.equals("randomrippleonoff")) {
            // The random-size list is visible only while automatic ripples are on.
            WaterRippleScreen.autoRipple = sharedPreferences.getBoolean(key, true);
            if (WaterRippleScreen.autoRipple) {
                rippleCategory.addPreference(rippleSizeRandomPreference);
            } else {
                rippleCategory.removePreference(rippleSizeRandomPreference);
            }
        }

        // enabling touch and shaking effect
        if (key.equals("rippletouchonoff")) {
            WaterRippleScreen.touchRippleEnabled = sharedPreferences.getBoolean(key, true);
        }
        if (key.equals("rippleshaking")) {
            WaterRippleScreen.shakeRipple = sharedPreferences.getBoolean(key, false);
        }

        // background enable or disable
        if (key.equals("checkboxPref")) {
            // Turning the custom photo on disables the built-in chooser. If no image path is saved
            // yet, a dialog asks the user to pick one while the box stays checked.
            WaterRippleScreen.useCustomBackground = prefs.getBoolean("checkboxPref",false);
            if (WaterRippleScreen.useCustomBackground) {
                checkboxPreference.setChecked(true);
                backgroundPreference.setEnabled(false);
                if (isImageCleared()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Photo Selection");
                    alertDialog.setMessage("Please Click Photo Selection to Select Image From Gallery");

                    alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // false
                checkboxPreference.setChecked(false);
                // Turning it off restores the built-in asset name and asks a running screen to
                // reload its background.
                backgroundPreference.setEnabled(true);
                WaterRippleScreen.useCustomBackground = false;
                WaterRippleScreen.backgroundName = backgroundFile;

                if (WaterRippleScreen.current != null)
                    WaterRippleScreen.current.resetBackground();
            }
        }

        if (key.equals("flowers_types")) {
            // Each list setting below follows one pattern: store the parsed level in a static,
            // then ask the live screen to rebuild the affected part. The notify helpers skip the
            // call when no screen is running.
            WaterRippleScreen.dropType = Integer.parseInt(sharedPreferences.getString(key, "1"));
            notifyFlowerTypeChanged();
        }

        if (key.equals("flowers_size")) {
            WaterRippleScreen.dropSizeMode = Integer.parseInt(sharedPreferences.getString(key, "1"));
            notifyFlowerSizeChanged();
        }
        if (key.equals("flowers_speed")) {
            WaterRippleScreen.dropSpeedLevel = Integer.parseInt(sharedPreferences.getString(key, "2"));
            // Speed goes through a static method, so it is applied even when no live screen
            // exists.
            WaterRippleScreen.updateDropSpeed();
        }
        if (key.equals("flowers_count")) {
            WaterRippleScreen.dropAmountLevel = Integer.parseInt(sharedPreferences.getString(key, "2"));
            notifyFlowerCountChanged();
        }
        if (key.equals("ripple_count")) {
            WaterRippleScreen.rippleMode = Integer.parseInt(sharedPreferences.getString(key, "2"));
            notifyRippleCountChanged();
        }


        // Enable or disable flowers
        if (key.equals("checkboxPrefforflower")) {
            // Same flower show/hide block as in onCreate, here driven by the new value.
            WaterRippleScreen.dropsVisible = sharedPreferences.getBoolean(key, true);
            if (WaterRippleScreen.dropsVisible) {
                flowerCategory.addPreference(flowerSizePreference);
                flowerCategory.addPreference(flowerSpeedPreference);
                flowerCategory.addPreference(flowerCountPreference);
                flowerCategory.addPreference(flowerTypePreference);
                flowerCategory.addPreference(flowerTouchPreference);
            } else {
                flowerCategory.removePreference(flowerSizePreference);
                flowerCategory.removePreference(flowerSpeedPreference);
                flowerCategory.removePreference(flowerCountPreference);
                flowerCategory.removePreference(flowerTypePreference);
                flowerCategory.removePreference(flowerTouchPreference);
            }
        }

        // enable or disable flower touch
        if (key.equals("FlowerTouchonoff")) {
            WaterRippleScreen.dropTouchEnabled = sharedPreferences.getBoolean(key, true);
        }
    }

    /**
     * Reports true when no image path is stored under MainWallpaper.imageKey. A null path makes
     * new File throw NullPointerException, which is caught and leaves the result true. Any stored
     * path gives false, even one whose file is gone.
     */
    private boolean isImageCleared() {
        boolean imageCleared = true;
        String path = prefs.getString(MainWallpaper.imageKey, null);
        try {
            File imageFile = new File(path);
            if (path != null)
                imageCleared = false;
            else
                imageCleared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageCleared;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
        // Request 1 stores the file-system path of the returned image as image_custom. commit
        // writes synchronously, so the value is saved before the crop step further down starts.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                SharedPreferences mPref = getSharedPreferences(
                        "photo_in_water_settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPref.edit();
                mEditor.putString("image_custom",
                        getRealPathFromUri(selectedImageUri));
                mEditor.commit();
            }
        }

        // Handled for any result code, so whatever BackgroundSelection.selectedIndex holds on
        // return is saved, even after a cancel.
        if (requestCode == 4) { // background selection change
            prefs.edit().putString(WallpaperState.backgroundKey, String.valueOf(BackgroundSelection.selectedIndex)).apply();

            // Index n maps to bg(n+1).jpg, so 3 gives bg4.jpg. Any index outside 0 to 6, including
            // 7 or a negative one, falls through to bg8.jpg. Every branch clears customImageSet.
            if (BackgroundSelection.selectedIndex == 0) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg1.jpg";
            } else if (BackgroundSelection.selectedIndex == 1) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg2.jpg";
            } else if (BackgroundSelection.selectedIndex == 2) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg3.jpg";
            } else if (BackgroundSelection.selectedIndex == 3) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg4.jpg";
            } else if (BackgroundSelection.selectedIndex == 4) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg5.jpg";
            } else if (BackgroundSelection.selectedIndex == 5) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg6.jpg";
            } else if (BackgroundSelection.selectedIndex == 6) {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg7.jpg";
            } else {
                WallpaperState.customImageSet = false;
                backgroundFile = "bg8.jpg";
            }

            // assign new background to view
            WaterRippleScreen.backgroundName = backgroundFile;
            if (WaterRippleScreen.current != null)
                WaterRippleScreen.current.resetBackground();
        }

        // Backing out of the gallery (3) or of request 1 brings no new image, so the checkbox is
        // re-synced with whether a saved image path exists.
        if(resultCode == RESULT_CANCELED && (requestCode == 1 || requestCode == 3))
            updateCheckboxState();
          if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    startCropActivity();
                    break;
                case 2:

                    Bundle extras = data.getExtras();
                    if (extras != null) {

                        // With return-data set, the crop result arrives as a bitmap in the "data"
                        // extra. It is then scaled to exactly 1024x512 whatever its size, so a
                        // 600x700 crop is stretched.
                        croppedBitmap = extras.getParcelable("data");
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 1024, 512, true);
                        WallpaperState.customImageSet = true;

                        // preScale runs first and mirrors x, then postRotate turns by -90 degrees.
                        // Together they map each pixel (x, y) to (y, x), so the 1024x512 bitmap
                        // comes out 512 wide and 1024 tall.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(-90);
                        matrix.preScale(-1, 1);
                        backgroundBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, 1024, 512, matrix, true);

                        WaterRippleScreen.backgroundBitmap = backgroundBitmap;
                        // Save the bitmap to a file and store its path in the preferences
                        String pic = saveBitmapToFile(backgroundBitmap);
                        prefs.edit().putString(MainWallpaper.imageKey, pic).apply();
                        backgroundPreference.setEnabled(false); // disable selection background when user picked image
                        checkboxPreference.setChecked(true);
                        WaterRippleScreen.useCustomBackground = prefs.getBoolean("checkboxPref", false);
                        // Falls back to the built-in background if the box reads as checked but no
                        // bitmap reached WaterRippleScreen.
                        if (WaterRippleScreen.useCustomBackground) {
                            if (WaterRippleScreen.backgroundBitmap == null) {
                                WaterRippleScreen.backgroundName = backgroundFile;
                                WaterRippleScreen.useCustomBackground = false;
                                checkboxPreference.setChecked(false);
                                backgroundPreference.setEnabled(true);
                            }
                        }
                        if (WaterRippleScreen.current != null)
                            WaterRippleScreen.current.resetBackground();
                    }
                    // Deletes a file found at the picked URI's path, if one exists there inside this
                    // app's own folder. A photo picked from elsewhere stays, and a screen recreated
                    // while the crop app was open has no picked URI and deletes nothing.
                    File pickedFile = null;

                    if (pickedImageUri != null) {
                        pickedFile = new File(pickedImageUri.getPath());
                        try {
                            // Canonical paths resolve links and ".." before comparing. Appending
                            // the separator makes the prefix match only paths inside the data
                            // folder: with a data folder /data/data/pkg, /data/data/pkg/x.jpg
                            // matches but /data/data/pkg2/x.jpg does not.
                            if (pickedFile.exists() && pickedFile.getCanonicalPath().startsWith(new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator)) {
                                pickedFile.delete();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (croppedBitmap != null) {
                    }
                    break;

                case 3:
                    // Both branches keep the picked URI for the crop intent. Newer platforms also
                    // decode the full image through a read-only descriptor; a failure there is
                    // only logged and the crop still starts.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        pickedImageUri = data.getData();
                    } else {
                        pickedImageUri = data.getData();
                        ParcelFileDescriptor parcelFileDescriptor;
                        try {
                            parcelFileDescriptor = getContentResolver().openFileDescriptor(pickedImageUri, "r");
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            croppedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                            parcelFileDescriptor.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    startCropActivity();
                    break;
            }
        }
    }

    /**
     * Derives the checkbox from the stored image path. No path turns the custom background off and
     * restores the built-in asset name, while any path turns it on. The value goes to prefs, the
     * widget and the WaterRippleScreen flag, then a running screen reloads its background.
     */
    private void updateCheckboxState() {

        // sync custom background checkbox with the saved image
        if (isImageCleared()) {
            prefs.edit().putBoolean("checkboxPref", false).apply();
            checkboxPreference.setChecked(false);
            backgroundPreference.setEnabled(true);
            WaterRippleScreen.useCustomBackground = false;
            WaterRippleScreen.backgroundName = backgroundFile;
        } else {
            prefs.edit().putBoolean("checkboxPref", true).apply();
            checkboxPreference.setChecked(true);
            backgroundPreference.setEnabled(false);
            WaterRippleScreen.useCustomBackground = true;
        }
        if (WaterRippleScreen.current != null)
            WaterRippleScreen.current.resetBackground();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with no saved image path switches the custom background off, so the box is not
        // left checked without a photo.
        if (prefs.getString(MainWallpaper.imageKey, null) == null) {
            updateCheckboxState();
        }
    }

    /**
     * Writes wallpaper.jpg into the app's private imageDir folder, replacing any earlier file, and
     * returns its absolute path. The bitmap is PNG-encoded, so the quality argument has no effect.
     */
    private String saveBitmapToFile(Bitmap bitmap) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory app_imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File myImagePath = new File(directory, "wallpaper.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myImagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath() + "/wallpaper.jpg";
    }

    /**
     * Reads the MediaStore DATA column for the URI through managedQuery, whose cursor the activity
     * manages, and returns the first row's value. If the query finds no row, moveToFirst fails and
     * getString throws.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onDestroy() {
        // Detaches the change listener from the preference manager's file before teardown.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == sharePreference) {
            shareApp();
        }
        if (preference == secondSharePreference) {
            shareApp();
        }
        if (preference == thirdSharePreference) {
            shareApp();
        }
        if (preference == bgImagePreference) {
            pickImage();
        }

        if (preference == backgroundPreference) {
            // The chooser's answer comes back as request 4, where onActivityResult reads
            // BackgroundSelection.selectedIndex rather than the result intent.
            Intent i = new Intent(this, BackgroundSelectionActivity.class);
            startActivityForResult(i, 4);
        }

        return false;
    }

    /**
     * Each notify helper calls into WaterRippleScreen.current only when a screen is running;
     * otherwise only the statics set by the caller change.
     */
    private void notifyRippleCountChanged() {
        if (WaterRippleScreen.current != null)
            WaterRippleScreen.current.randomRipple();
    }

    private void notifyFlowerCountChanged() {
        if (WaterRippleScreen.current != null)
            WaterRippleScreen.current.applyDropAmount();
    }

    private void notifyFlowerTypeChanged() {
        if (WaterRippleScreen.current != null)
            WaterRippleScreen.current.spawnDrops();
    }

    private void notifyFlowerSizeChanged() {
        if (WaterRippleScreen.current != null)
            WaterRippleScreen.current.updateDropSize();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds crop-capable activities by action and image MIME type, before the picked URI is
     * attached. No match shows a toast, a single match is started directly, and several are
     * offered in a dialog built with CropAppAdapter. Both launch routes use request 2.
     */
    private void startCropActivity() {
        final ArrayList<CropAppInfo> appInfos = new ArrayList<>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
        } else {
            intent.setData(pickedImageUri);
            // Asks for a 3:5 crop at 600x700 returned inline, which request 2 reads from the
            // "data" extra.
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 700);
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 5);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            if (size == 1) {
                // Each launch copies the shared intent and pins it to one activity, so every app
                // gets the same data and extras.
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, 2);

            } else {
                for (ResolveInfo res : list) {
                    final CropAppInfo info = new CropAppInfo();
                    info.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    info.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    info.intent = new Intent(intent);
                    info.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    appInfos.add(info);
                }

                CropAppAdapter adapter = new CropAppAdapter(getApplicationContext(), appInfos);

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult( appInfos.get(item).intent, 2);
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the app chooser clears the picked URI without starting a
                        // crop.
                        if (pickedImageUri != null) {
                            pickedImageUri = null;
                        }
                    }
                });

                android.app.AlertDialog alert = builder.create();

                alert.show();
            }
        }
    }

    private void pickImage() {
        // Both branches open a chooser for any MIME type and return as request 3: older platforms
        // use GET_CONTENT, newer ones ACTION_PICK.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), 3);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("*/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pickedImageUri);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), 3);
        }
    }

    private void shareApp() {

        // The shared text is the prefix resource followed directly by the app link resource, with
        // no separator added.
        String shareTitleText = getString(R.string.share_title);
        String sharePrefixText = getString(R.string.share_text_prefix);
        String shareUrlText = getString(R.string.app_url);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitleText);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharePrefixText + shareUrlText);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    public void onValentine(View view) {
        // Opens a fixed store page in whatever app handles the view intent; linkUri keeps the last
        // link opened.
        linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.background.changer");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, linkUri);
        startActivity(viewIntent);
    }

    public void onBubbleTap(View view) {
        // Same as onValentine, but with a different store page.
        linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.funny");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, linkUri);
        startActivity(viewIntent);
    }
}
