/*
 * Turns a list of crop-capable apps into dialog rows, each showing an icon and a name from the
 * crop_selector layout. The settings screen fills the list and, on a tap, starts the intent of the
 * entry at the tapped position.
 */
package com.dalrotix.birds.water.ripple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CropAppAdapter extends ArrayAdapter<CropAppInfo> {

    private ArrayList<CropAppInfo> items;
    private LayoutInflater inflater;

    public CropAppAdapter(Context context, ArrayList<CropAppInfo> items) {
        super(context, R.layout.crop_selector, items);
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused here, so the icon and name below must be set on every call to
        // overwrite the previous entry's values.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.crop_selector, null);
        CropAppInfo choice = items.get(position);
        if (choice != null) {
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(choice.icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(choice.label);
        } else {
            convertView = null;
        }
        return convertView;
    }

}
