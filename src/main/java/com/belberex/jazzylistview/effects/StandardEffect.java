package com.belberex.jazzylistview.effects;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.belberex.jazzylistview.JazzyEffect;

public class StandardEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int scrollDirection) {
        // Do nothing as standard should be equivalent to ListView
    }

    @Override
    public void setupAnimation(View item, int position, int dir, ViewPropertyAnimator viewAnimator) {
        // Do nothing as standard should be equivalent to ListView
    }
}
