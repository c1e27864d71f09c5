/*
 * Preference row that shows an image and a caption taken from its public imageResource and text
 * fields, which callers set before the row is bound. isPersistent returns false, so the row never
 * stores a value of its own.
 */
package com.dalrotix.birds.water.ripple;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Pictext_Preference extends Preference {

    
    
    private TextView textView;
    private ImageView imageView;

    public String text;
    public int imageResource;

    public Pictext_Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Pictext_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pictext_Preference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The bound layout must contain both ids; otherwise findViewById returns null and the
        // calls below throw.
        imageView = view.findViewById(R.id.recommend_image);
        textView = view.findViewById(R.id.recommend_text);

        imageView.setImageResource(imageResource);
        textView.setText(text);
    }

    @Override
    public boolean isPersistent() {

        return false;
    }
}
