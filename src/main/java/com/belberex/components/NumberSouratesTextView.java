/*
 * Switches the view to the Calibri.ttf asset font once the superclass constructor has applied its
 * attributes, keeping bold when the earlier typeface was bold.
 */
package com.belberex.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberSouratesTextView extends TextView {


    public NumberSouratesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NumberSouratesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSouratesTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Calibri.ttf");
        // Only bold is carried over, so an italic-only or null typeface ends up with the plain
        // asset font.
        if (getTypeface() != null && getTypeface().isBold()) {
            setTypeface(tf, Typeface.BOLD);
        } else {
            setTypeface(tf);
        }
    }

}
