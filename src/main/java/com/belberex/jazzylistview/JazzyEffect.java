package com.belberex.jazzylistview;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Interface for jazzy effects.
 *
 */
public interface JazzyEffect {

    /**
     * Sets up the initial state of the View.
     * <p>This might include setting it's alpha to 0 or moving it offscreen.
     *
     * @param item           View to be animated in.
     * @param position       Position of the View in the ListView.
     * @param scrollingUp    Whether the ListView is scrolling up or down.
     */
    void initView(View item, int position, int scrollingUp);

    /**
     * Sets up the animation for the effect.
     * 
     * @param viewAnimator   ViewPropertyAnimator that will animate the view coming into view
     * @param item           View to be animated in.
     * @param position       Position of the View in the ListView.
     * @param dir            Whether the ListView is scrolling up or down.
     */
    void setupAnimation(View item, int position, int dir, ViewPropertyAnimator viewAnimator);
}
