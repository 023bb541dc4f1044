/*
 * Shows its text in the me_quran.ttf asset font while keeping the bold and italic flags of the
 * typeface the superclass set up, for example from a textStyle attribute. Each constructor runs
 * the superclass setup first and then init, so init sees the style already applied.
 */
package com.belberex.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExampleTextView extends TextView {


    public ExampleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExampleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExampleTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Maps the two flags onto one style. A null typeface counts as neither bold nor italic, so the
     * plain asset font is used.
     */
    private void init() {
        boolean isBold;
        if (getTypeface() != null && getTypeface().isBold()) {
            isBold = true;
        } else {
            isBold = false;
        }
        boolean isItalic;
        if (getTypeface() != null && getTypeface().isItalic()) {
            isItalic = true;
        } else {
            isItalic = false;
        }

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/me_quran.ttf");

        if (isBold && isItalic) {
            setTypeface(tf, Typeface.BOLD_ITALIC);
        } else if (isBold) {
            setTypeface(tf, Typeface.BOLD);
        } else if (isItalic) {
            setTypeface(tf, Typeface.ITALIC);
        } else {
            setTypeface(tf);
        }
    }
}
