/*
 * Base for swipe-navigable page fragments. A subclass first sets mainLayout and position, then
 * calls setListListeners. After that, horizontal swipes on that layout ask the hosting
 * MainActivity to draw the neighbouring page.
 */
package com.belberex.fragments;

import android.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belberex.activities.MainActivity;
import com.belberex.quran.listeners.OnSwipeTouchListener;

public class BelberexFragment extends Fragment{

    protected RelativeLayout mainLayout;
    protected int position;

    /**
     * Call this only after mainLayout is assigned, or it throws NullPointerException. The host
     * activity must be a MainActivity for the casts in the swipe handlers to succeed.
     */
    protected void setListListeners() {
        mainLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity().getApplicationContext()) {
            public void onSwipeLeft() {
                // Pages run from 0 to 12. A left swipe on page 4 draws page 5 with Gravity.LEFT,
                // while a left swipe on page 12 is ignored.
                if(position < 12) {
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    mainActivity.drawFragment(position + 1, true, Gravity.LEFT);
                }
            }
            public boolean onTouch(View v, MotionEvent event) {
                return this.getGestureDetector().onTouchEvent(event);
            }

            public void onSwipeRight() {
                if(position > 0){
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    mainActivity.drawFragment(position-1, true, Gravity.RIGHT);
                }
            }
        });
    }
}
