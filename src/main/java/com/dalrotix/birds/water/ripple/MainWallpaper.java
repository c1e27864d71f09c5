/*
 * Live wallpaper service that reads saved settings into public static fields and builds the
 * rendering engine from them. onCreate records the files directory and sets the default background
 * name bg1.jpg. After that, onCreateEngine calls a() and then b() and wraps both results in a
 * RippleEngine. a() copies preferences into WaterRippleScreen, picks a drop texture and a
 * background, and only then constructs the WaterRippleScreen it returns.
 * RippleEngine.onSurfaceChanged stores the surface size and scale factors in WallpaperState and
 * rebuilds WaterRippleScreen.spriteCamera for portrait or landscape. The classes share state only
 * through static fields of WaterRippleScreen, WallpaperState, BackgroundSelection and
 * RipplewallpaperSettings.
 */
package com.dalrotix.birds.water.ripple;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.backends.android.a_2;
import com.badlogic.gdx.backends.android.k;
import com.badlogic.gdx.graphics.i;

import java.io.File;
import java.io.FileInputStream;
import java.util.Random;

public class MainWallpaper extends k {

    public static AssetManager assetManager = null;
    public static Context context;
    public static String filesDirPath = "";
    public static MainWallpaper instance = null;
    /**
     * Preference key whose value is the file path of the user's custom background image.
     */
    public static String imageKey = "vani_image";

    @Override
    public b_2 a() {
        // The statics are filled before anything else in this method reads them.
        assetManager = getAssets();
        context = this;
        SharedPreferences prefs = this.getSharedPreferences("photo_in_water_settings",
                Context.MODE_PRIVATE);
        
        // These preferences are stored as strings, so they are parsed here. For example "3"
        // becomes 3, and a non-numeric value throws NumberFormatException.
        WaterRippleScreen.rippleRadius = Integer.parseInt(prefs.getString(
                  "ripple_size1", "3"));
        WaterRippleScreen.randomRippleRadius = Integer.parseInt(prefs.getString(
                  "ripple_size_random", "3"));
        WaterRippleScreen.shakeRipple = prefs.getBoolean(
                  "rippleshaking", false);
        WaterRippleScreen.useCustomBackground = prefs.getBoolean(
                  "checkboxPref", false);
        WaterRippleScreen.dropsVisible = prefs.getBoolean(
                  "checkboxPrefforflower", true);
        WaterRippleScreen.autoRipple = prefs.getBoolean(
                  "randomrippleonoff", true);
        WaterRippleScreen.touchRippleEnabled = prefs
                  .getBoolean("rippletouchonoff", true);
        WaterRippleScreen.dropTouchEnabled = prefs.getBoolean(
                  "FlowerTouchonoff", true);
        
        WaterRippleScreen.dropSizeMode = Integer.parseInt(prefs.getString(
                  "flowers_size", "1"));
        WaterRippleScreen.dropSpeedLevel = Integer.parseInt(prefs.getString(
                  "flowers_speed", "2"));
        
        WaterRippleScreen.dropAmountLevel = Integer.parseInt(prefs.getString(
                  "flowers_count", "2"));
        WaterRippleScreen.rippleMode = Integer.parseInt(prefs.getString(
                  "ripple_count", "2"));    
        WaterRippleScreen.dropType = Integer.parseInt(prefs.getString(
                  "flowers_types", "1"));
        
        // This call must follow the dropType assignment above, because it branches on that value.
        chooseParticleTexture();        
        
        // The background index is also stored as a string. A missing entry means index 0
        // (bg1.jpg).
        String index = prefs.getString(WallpaperState.backgroundKey, null);
        if (index == null){
        	BackgroundSelection.selectedIndex = 0;
        } else {
            	BackgroundSelection.selectedIndex = Integer.valueOf(index);              
            }
        // In custom mode backgroundName is left as it was, and if loading fails
        // RipplewallpaperSettings.backgroundBitmap keeps its earlier value.
        if(WaterRippleScreen.useCustomBackground){
        	// A missing path key gives null; loadBitmapFromFile then catches the resulting
        	// exception and returns null.
        	Bitmap bitmap = loadBitmapFromFile(prefs.getString(imageKey, null));
            if (bitmap != null) {
            	RipplewallpaperSettings.backgroundBitmap = bitmap;
            } 
        }else{
        	
	        applyBackgroundSelection();
        }
         
   
        // Whichever branch ran, the screen receives the bitmap currently held in
        // RipplewallpaperSettings.
        WaterRippleScreen.backgroundBitmap = RipplewallpaperSettings.backgroundBitmap;
        
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// A wider or square display gives 0 and a taller one gives 1; for example, 1080x1920 gives
		// 1.
		WaterRippleScreen.portraitMode =  dm.widthPixels >= dm.heightPixels ? 0 : 1;
		return new WaterRippleScreen();
    }

    /**
     * Maps the pager index to its asset name. Any value outside 0 to 6, including negatives and 8
     * or more, falls through to bg8.jpg.
     */
    private void applyBackgroundSelection() {
        
            
            if(BackgroundSelection.selectedIndex == 0){
            	WaterRippleScreen.backgroundName = "bg1.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 1)
            {
            	WaterRippleScreen.backgroundName = "bg2.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 2)
            {
            	WaterRippleScreen.backgroundName = "bg3.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 3)
            {
            	WaterRippleScreen.backgroundName = "bg4.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 4)
            {
            	WaterRippleScreen.backgroundName = "bg5.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 5)
            {
            	WaterRippleScreen.backgroundName = "bg6.jpg";
            }
            else if(BackgroundSelection.selectedIndex == 6)
            {
            	WaterRippleScreen.backgroundName = "bg7.jpg";
            }
            else
            	WaterRippleScreen.backgroundName = "bg8.jpg";
        
    }

	private void chooseParticleTexture() {
		// A new Random is made on each call, and a texture is picked once per a() call.
		Random rand=new Random();
		// dropType 1 picks a random feather, 2 the bubble, 3 a random flower and 4 the dandalion
		// image. Any other value leaves dropTextureName unchanged.
		if(WaterRippleScreen.dropType == 1)
        {
	        // nextInt(4) yields 0 to 3, so the choice is feather 1, 2, 3 or 4.
	        int index = rand.nextInt(4);
	        
	        switch(index){
	            case 0:
	            	WaterRippleScreen.dropTextureName = "feather 1.png";
	                break;
	            case 1:
	            	WaterRippleScreen.dropTextureName = "feather 2.png";
	                break;
	            case 2:
	            	WaterRippleScreen.dropTextureName = "feather 3.png";
	                break;
	            case 3:
	            	WaterRippleScreen.dropTextureName = "feather 4.png";
	                break;
	            default:
	            	WaterRippleScreen.dropTextureName = "feather 1.png";
	        }
        }
       else if(WaterRippleScreen.dropType == 2)
        {
        	WaterRippleScreen.dropTextureName = "water bubble.png";
        }
       else if(WaterRippleScreen.dropType == 3)
        {
		        // Same range as above, so the choice is flower 1, 2, 3 or 4.
		        int index = rand.nextInt(4);
		        
		        switch(index){
		            case 0:
		            	WaterRippleScreen.dropTextureName = "flower 1.png";
		                break;
		            case 1:
		            	WaterRippleScreen.dropTextureName = "flower 2.png";
		                break;
		            case 2:
		            	WaterRippleScreen.dropTextureName = "flower 3.png";
		                break;
		            case 3:
		            	WaterRippleScreen.dropTextureName = "flower 4.png";
		                break;
		            default:
		            	WaterRippleScreen.dropTextureName = "flower 1.png";
        }
       }
       else if(WaterRippleScreen.dropType == 4)
      {
        	WaterRippleScreen.dropTextureName = "dandalion.png";
      }
       
		// currentDrop is kept equal to the texture just chosen.
		WaterRippleScreen.currentDrop = WaterRippleScreen.dropTextureName;
	}

    @Override
    public a_2 b() {
        a_2 cfg = new a_2();
        cfg.a = false;
        return cfg;
    }

    /**
     * The body is empty, so the offset values passed in have no effect.
     */
    @Override
    public void a(b_2 listener, float xOffset, float yOffset, float xOffsetStep,
            float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {

        // A new listener is built for each engine, so every new engine reads the preferences
        // again.
        b_2 listener = a();
        a_2 config = b();
        return new RippleEngine(listener, config);
    }

    /**
     * Forwards its lifecycle calls to the superclass and adds screen-size bookkeeping when the
     * surface changes.
     */
    class RippleEngine extends a {

        public RippleEngine(b_2 listener, a_2 config) {
            super(listener, config);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The raw surface size is stored before the scale factors are derived from it.
            WallpaperState.screenWidth = width;
            WallpaperState.screenHeight = height;
            // scale factors relative to a 480x800 reference screen
            if (WallpaperState.screenWidth < WallpaperState.screenHeight) {
                // A portrait surface divides by 480 across and 800 down. The landscape branch
                // swaps the divisors to 800 and 480.
                WallpaperState.scaleX = WallpaperState.screenWidth / 480;
                WallpaperState.scaleY = WallpaperState.screenHeight / 800;
            } else {
                WallpaperState.scaleX = WallpaperState.screenWidth / 800;
                WallpaperState.scaleY = WallpaperState.screenHeight / 480;
            }
            if (WallpaperState.screenWidth < WallpaperState.screenHeight) {

                // Both branches build the same camera. They differ only in the factor passed to
                // a.a: 150 in portrait and 70 in landscape, each times scaleX.
                WaterRippleScreen.spriteCamera = new i(150.0f,
                        WallpaperState.screenWidth + 120.0f
                        * WallpaperState.scaleX, WallpaperState.screenHeight + 200.0f
                        * WallpaperState.scaleY);
                // The first two arguments are the surface center, width / 2 and height / 2.
                WaterRippleScreen.spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, 150.0f
                        * WallpaperState.scaleX);
                WaterRippleScreen.spriteCamera.h = 1.0f;
                WaterRippleScreen.spriteCamera.i = 1000;

            } else {

                WaterRippleScreen.spriteCamera = new i(150.0f,
                        WallpaperState.screenWidth + 120.0f
                        * WallpaperState.scaleX, WallpaperState.screenHeight + 200.0f
                        * WallpaperState.scaleY);
                WaterRippleScreen.spriteCamera.a.a(WallpaperState.screenWidth / 2, WallpaperState.screenHeight / 2, 70.0f
                        * WallpaperState.scaleX);
                WaterRippleScreen.spriteCamera.h = 1.0f;
                WaterRippleScreen.spriteCamera.i = 1000;
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {

            super.onSurfaceCreated(holder);

        }

    }

    /**
     * Returns null when the path is null, the file does not exist, or decoding fails. Any
     * exception is caught and printed.
     */
    private Bitmap loadBitmapFromFile(String bitmapPath) {
        FileInputStream inputStream;
        try {
            File bitmapFile = new File(bitmapPath);
            if (bitmapFile.exists()) {
                inputStream = new FileInputStream(bitmapFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

  
    @Override
    public void onCreate() {
        // The app's files directory path is recorded, and mkdirs does nothing if the directory
        // already exists.
        filesDirPath = this.getFilesDir().getAbsolutePath();
        File dir = new File(filesDirPath);
        dir.mkdirs();
        instance = this;
        super.onCreate();
        // The default name is set here; a() overwrites it only when no custom background is in
        // use.
        WaterRippleScreen.backgroundName = "bg1.jpg";
    }
}
