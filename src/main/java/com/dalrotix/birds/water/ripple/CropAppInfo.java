/*
 * Holds one crop app's label, its icon and an intent already aimed at that app's crop activity.
 */
package com.dalrotix.birds.water.ripple;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropAppInfo {

	public CharSequence label;
	public Drawable icon;
	public Intent intent;
}
