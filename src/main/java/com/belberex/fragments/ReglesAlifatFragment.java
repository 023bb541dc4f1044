/*
 * Fills the alif rules page: after inflating activity_alifat and recording position and main
 * layout, it loads the strings alif_10 to alif_16 in order into the example views rg2_ex to
 * rg8_ex, each parsed as HTML.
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
import com.belberex.components.QuranTextView;

public class ReglesAlifatFragment extends BelberexFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_alifat, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		
		setListListeners();
		
		// One Resources lookup serves all seven strings below.
		Resources res = getResources();
		
		QuranTextView textView1 = (QuranTextView) view.findViewById(R.id.rg2_ex);
		// String.format with no arguments still reads format specifiers, so a literal percent sign
		// in these strings must be written as %% and a lone %d-style specifier would throw;
		// Html.fromHtml then turns the tags into styled spans.
		textView1.setText(Html.fromHtml(String.format(res.getString(R.string.alif_10))));
		
		QuranTextView textView2 = (QuranTextView) view.findViewById(R.id.rg3_ex);
		textView2.setText(Html.fromHtml(String.format(res.getString(R.string.alif_11))));
		
		QuranTextView textView3 = (QuranTextView) view.findViewById(R.id.rg4_ex);
		textView3.setText(Html.fromHtml(String.format(res.getString(R.string.alif_12))));
		
		QuranTextView textView4 = (QuranTextView) view.findViewById(R.id.rg5_ex);
		textView4.setText(Html.fromHtml(String.format(res.getString(R.string.alif_13))));
		
		QuranTextView textView5 = (QuranTextView) view.findViewById(R.id.rg6_ex);
		textView5.setText(Html.fromHtml(String.format(res.getString(R.string.alif_14))));
		
		QuranTextView textView6 = (QuranTextView) view.findViewById(R.id.rg7_ex);
		textView6.setText(Html.fromHtml(String.format(res.getString(R.string.alif_15))));
		
		QuranTextView textView7 = (QuranTextView) view.findViewById(R.id.rg8_ex);
		textView7.setText(Html.fromHtml(String.format(res.getString(R.string.alif_16))));
		
		return view;
	}

}
