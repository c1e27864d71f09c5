/*
 * Shows eight bundled JPEG backgrounds in a swipeable pager with a dot indicator, so the user can
 * pick one for the ripple wallpaper. onCreate decodes each asset, transforms it with one matrix,
 * and collects the results in the backgrounds array. It hands that array to the inner adapter and
 * opens the pager on the page whose pixels match BackgroundSelection.preview. Tapping a page
 * writes that bitmap and its position into BackgroundSelection's static fields and closes the
 * activity. Pressing back stores only the current page's bitmap as preview.
 */
package com.dalrotix.birds.water.ripple;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;

public class BackgroundSelectionActivity extends Activity {


    /**
     * Compares pixels, since each visit decodes new bitmaps. If nothing matches, for example when
     * preview is null or a custom image, the pager opens on page 0.
     */
    private int selectedIndex() {
        for (int i = 0; i < backgrounds.length; i++) {
            if (backgrounds[i].sameAs(BackgroundSelection.preview)) {
                return i;
            }
        }
        return 0;
    }

    ViewPager pager;
    PagerAdapter pagerAdapter;
    /**
     * One stream field is reused for every asset and is closed after each decode.
     */
    InputStream stream;
    public Bitmap background1, background2, background3, background4, background5, background6, background7, background8;
  
    /**
     * Page order bg1 to bg8 matches the index stored in BackgroundSelection.selectedIndex, which
     * MainWallpaper.applyBackgroundSelection maps back to the same file names (0 to bg1.jpg, 7 to
     * bg8.jpg).
     */
    Bitmap[] backgrounds;
    
    CirclePageIndicator indicator;

   

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clocks);
        getWindow().setBackgroundDrawableResource(R.drawable.setting_bg);
        // rotate by 90 degrees and mirror vertically
        Matrix flip=new Matrix();
        flip.postRotate(90);
        // preScale is applied before the rotation, so a point (x, y) becomes (x, -y) and then (y,
        // x): the net effect is a transpose, and an 800x480 image comes out 480x800.
        flip.preScale(1.0f,-1.0f);

        AssetManager assets = getAssets();
        
        // All eight loads share one try, so an IOException on any file skips every later file and
        // leaves those fields null.
        try {
            stream = assets.open("bg1.jpg");
            background1 = BitmapFactory.decodeStream(stream);
            stream.close();
            // filter is false because a 90 degree turn plus a mirror maps pixels one to one, so
            // there is nothing to smooth.
            background1=Bitmap.createBitmap(background1, 0, 0, background1.getWidth(),background1.getHeight(), flip, false);
            stream = assets.open("bg2.jpg");
            background2 = BitmapFactory.decodeStream(stream);
            stream.close();
            background2=Bitmap.createBitmap(background2, 0, 0, background2.getWidth(),background2.getHeight(), flip, false);
            stream = assets.open("bg3.jpg");
            background3 = BitmapFactory.decodeStream(stream);
            stream.close();
            background3=Bitmap.createBitmap(background3, 0, 0, background3.getWidth(),background3.getHeight(), flip, false);
            stream = assets.open("bg4.jpg");
            background4 = BitmapFactory.decodeStream(stream);
            stream.close();
            background4=Bitmap.createBitmap(background4, 0, 0, background4.getWidth(),background4.getHeight(), flip, false);
            stream = assets.open("bg5.jpg");
            background5 = BitmapFactory.decodeStream(stream);
            stream.close();
            background5=Bitmap.createBitmap(background5, 0, 0, background5.getWidth(),background5.getHeight(), flip, false);
            stream = assets.open("bg6.jpg");
            background6 = BitmapFactory.decodeStream(stream);
            stream.close();
            background6=Bitmap.createBitmap(background6, 0, 0, background6.getWidth(),background6.getHeight(), flip, false);
            stream = assets.open("bg7.jpg");
            background7= BitmapFactory.decodeStream(stream);
            stream.close();
            background7=Bitmap.createBitmap(background7, 0, 0, background7.getWidth(),background7.getHeight(), flip, false);
            stream = assets.open("bg8.jpg");
            background8= BitmapFactory.decodeStream(stream);
            stream.close();
            background8=Bitmap.createBitmap(background8, 0, 0, background8.getWidth(),background8.getHeight(), flip, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        backgrounds = new Bitmap[]{ background1, background2, background3, background4, background5, background6, background7, background8 };

        pager = findViewById(R.id.pager);
        // The adapter keeps a reference to this same array, so page positions and backgrounds
        // indexes stay equal.
        pagerAdapter = new BackgroundPagerAdapter(this, backgrounds);
        pager.setAdapter(pagerAdapter);

        indicator = findViewById(R.id.indicator);
        // The indicator is attached only after the pager has its adapter, because setViewPager
        // needs one to count the dots.
        indicator.setViewPager(pager);

        // Called after the indicator is attached, so the indicator starts on the same page.
        pager.setCurrentItem(selectedIndex());
    }

    
    public class BackgroundPagerAdapter extends PagerAdapter {

        Context context;
        Bitmap[] bitmaps;

        public BackgroundPagerAdapter(Context context, Bitmap[] bitmaps) {
            this.context = context;
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            return bitmaps.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root itself, so the key check is plain
            // identity.
            return view == object;
        }

        LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the view is added to the container explicitly below.
            View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
            ImageView flag = itemView.findViewById(R.id.flag);
            flag.setImageBitmap(bitmaps[position]);

            flag.setOnClickListener(new View.OnClickListener() {

            	@Override
            	public void onClick(View v) {
            		
                    // The listener captures this page's position, so each page writes its own
                    // bitmap and index.
                    BackgroundSelection.preview = bitmaps[position];
                    BackgroundSelection.selectedIndex = position;
                    finish();
				}
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }
    }

    public void onBackPressed() {
        // Unlike a tap, back updates only preview and leaves selectedIndex as it was.
        BackgroundSelection.preview = backgrounds[pager.getCurrentItem()];
        finish();
        super.onBackPressed();
    }

}
