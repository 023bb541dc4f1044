/*
 * Stand-in for the FlycoDialog library's animator set (no registry serves that library): a view animation
 * that a dialog plays when it shows or leaves.
 */
package com.dekr.flyco;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 300;

    /** Fills {@link #animatorSet} with the animators of this effect on the given view. */
    public abstract void setAnimation(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
