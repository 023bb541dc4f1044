/*
 * Shows the sakt page from activity_sakt with swipe navigation only. No text is set in code, so
 * all of its content comes from the layout.
 */
package com.belberex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belberex.R;

public class ReglesSaktFragment extends BelberexFragment{

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_sakt, container, false);
        position = getArguments().getInt("position");
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

        setListListeners();

        return view;
    }
}
