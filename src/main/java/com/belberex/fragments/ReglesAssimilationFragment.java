/*
 * Fills the assimilation rules page by loading eight excp strings between excp_53 and excp_61 as
 * HTML into seven ExampleTextView examples, rg3_ex through rg14_ex, after setting up position and
 * main layout like the other rule pages.
 */
package com.belberex.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belberex.R;
import com.belberex.components.ExampleTextView;

public class ReglesAssimilationFragment extends BelberexFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_assimilation, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout); 
		
		setListListeners();
		
		Resources res = getResources();
		
		ExampleTextView textView1 = (ExampleTextView) view.findViewById(R.id.rg3_ex);
		// String.format runs without arguments here, so any percent sign in these strings must be
		// escaped as %%.
		textView1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_53))));
		
		ExampleTextView textView2 = (ExampleTextView) view.findViewById(R.id.rg5_ex);
		textView2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_54))));
		// rg5_ex holds two examples: excp_54 from setText, then excp_55 on a new line after the
		// appended "\n".
		textView2.append("\n");
		textView2.append(Html.fromHtml(String.format(res.getString(R.string.excp_55))));
		
		ExampleTextView textView3 = (ExampleTextView) view.findViewById(R.id.rg7_ex);
		textView3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_56))));
	
		// From here on ids and strings both step by one, rg11_ex to rg14_ex taking excp_58 to
		// excp_61.
		ExampleTextView textView4 = (ExampleTextView) view.findViewById(R.id.rg11_ex);
		textView4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_58))));
		
		ExampleTextView textView5 = (ExampleTextView) view.findViewById(R.id.rg12_ex);
		textView5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_59))));
		
		ExampleTextView textView6 = (ExampleTextView) view.findViewById(R.id.rg13_ex);
		textView6.setText(Html.fromHtml(String.format(res.getString(R.string.excp_60))));
		
		ExampleTextView textView7 = (ExampleTextView) view.findViewById(R.id.rg14_ex);
		textView7.setText(Html.fromHtml(String.format(res.getString(R.string.excp_61))));
		
		return view;
	}
	
}
