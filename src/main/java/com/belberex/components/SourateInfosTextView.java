/*
 * Gives the view the stc.otf asset font. init runs after the superclass constructor, so it can
 * read the style that the attributes produced.
 */
package com.belberex.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SourateInfosTextView extends TextView {


    public SourateInfosTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SourateInfosTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SourateInfosTextView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // A null typeface counts as not bold. Italic is never checked, so a bold-italic style
        // becomes BOLD and an italic one becomes plain.
        boolean isBold;
        if (getTypeface() != null && getTypeface().isBold()) {
            isBold = true;
        } else {
            isBold = false;
        }

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/stc.otf");

        if (isBold) {
            setTypeface(tf, Typeface.BOLD);
        } else {
            setTypeface(tf);
        }

    }

}
