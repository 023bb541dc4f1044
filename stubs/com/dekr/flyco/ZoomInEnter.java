/*
 * Stand-in for the FlycoDialog library's zoom-in entrance (see BaseAnimatorSet in this folder).
 */
package com.dekr.flyco;

import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomInEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
