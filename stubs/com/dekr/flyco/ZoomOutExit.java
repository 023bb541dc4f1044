/*
 * Stand-in for the FlycoDialog library's zoom-out exit (see BaseAnimatorSet in this folder).
 */
package com.dekr.flyco;

import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomOutExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
    }
}
