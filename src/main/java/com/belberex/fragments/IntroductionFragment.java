/*
 * Builds the introduction page from activity_introduction, storing the "position" argument and the
 * main layout in inherited fields before setListListeners is called.
 */
package com.belberex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belberex.R;

public class IntroductionFragment extends BelberexFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework, with the container
		// only supplying layout parameters.
		View view = inflater.inflate(R.layout.activity_introduction, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
 
		setListListeners();
		
		return view;
	}

}
