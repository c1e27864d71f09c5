/*
 * Recolours preference category headers to black text on light grey. onCreateView takes the view
 * the parent class builds and changes only its colours, and the three constructors pass straight
 * through.
 */
package com.dalrotix.birds.water.ripple;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UdinicPreferenceCategory extends PreferenceCategory {

    public UdinicPreferenceCategory(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public UdinicPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UdinicPreferenceCategory(Context context) {
        super(context);

    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The cast requires the parent's header to be a TextView; any other view type throws
        // ClassCastException here.
        TextView view = (TextView) super.onCreateView(parent);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);

        return view;

    }

}
