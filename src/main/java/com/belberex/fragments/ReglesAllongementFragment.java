/*
 * Fills the lengthening rules page with thirteen examples, one per ExampleTextView from rg3_ex to
 * rg33_ex, using the strings excp_27 to excp_39 in order. Each string goes through String.format
 * and Html.fromHtml so its markup becomes styled text. Five views, rg7_ex, rg19_ex, rg21_ex,
 * rg30_ex and rg33_ex, also get extra lines from the _b and _bb variants.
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

public class ReglesAllongementFragment extends BelberexFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_allongement, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout); 
		
		setListListeners();
		
		Resources res = getResources();
		
		ExampleTextView textView1 = (ExampleTextView) view.findViewById(R.id.rg3_ex);
		// setText replaces any text the layout gave the view, so it must run before the append
		// calls that extend it.
		textView1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_27))));
		
		ExampleTextView textView2 = (ExampleTextView) view.findViewById(R.id.rg5_ex);
		textView2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_28))));

		ExampleTextView textView3 = (ExampleTextView) view.findViewById(R.id.rg7_ex);
		textView3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_29))));
		// append adds after the current text without clearing it and keeps the styled spans of
		// each part; the plain "\n" puts the _b variant on its own line.
		textView3.append("\n");
		textView3.append(Html.fromHtml(String.format(res.getString(R.string.excp_29_b))));
		
		ExampleTextView textView4 = (ExampleTextView) view.findViewById(R.id.rg11_ex);
		textView4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_30))));

		ExampleTextView textView5 = (ExampleTextView) view.findViewById(R.id.rg13_ex);
		textView5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_31))));
		
		ExampleTextView textView6 = (ExampleTextView) view.findViewById(R.id.rg15_ex);
		textView6.setText(Html.fromHtml(String.format(res.getString(R.string.excp_32))));
		
		ExampleTextView textView7 = (ExampleTextView) view.findViewById(R.id.rg17_ex);
		textView7.setText(Html.fromHtml(String.format(res.getString(R.string.excp_33))));
		
		ExampleTextView textView8 = (ExampleTextView) view.findViewById(R.id.rg19_ex);
		textView8.setText(Html.fromHtml(String.format(res.getString(R.string.excp_34))));
		// For rg19_ex the order is excp_34, excp_34_b, excp_34_bb, each on a new line, giving
		// three lines; rg30_ex below follows the same pattern with excp_38.
		textView8.append("\n");
		textView8.append(Html.fromHtml(String.format(res.getString(R.string.excp_34_b))));
		textView8.append("\n");
		textView8.append(Html.fromHtml(String.format(res.getString(R.string.excp_34_bb))));
		
		ExampleTextView textView9 = (ExampleTextView) view.findViewById(R.id.rg21_ex);
		textView9.setText(Html.fromHtml(String.format(res.getString(R.string.excp_35))));
		textView9.append("\n");
		textView9.append(Html.fromHtml(String.format(res.getString(R.string.excp_35_b))));
		
		// The ids skip numbers, rg21_ex then rg25_ex, so each view is matched to its string by
		// hand rather than by a counted loop.
		ExampleTextView textView10 = (ExampleTextView) view.findViewById(R.id.rg25_ex);
		textView10.setText(Html.fromHtml(String.format(res.getString(R.string.excp_36))));

		ExampleTextView textView11 = (ExampleTextView) view.findViewById(R.id.rg27_ex);
		textView11.setText(Html.fromHtml(String.format(res.getString(R.string.excp_37))));
		
		ExampleTextView textView12 = (ExampleTextView) view.findViewById(R.id.rg30_ex);
		textView12.setText(Html.fromHtml(String.format(res.getString(R.string.excp_38))));
		textView12.append("\n");
		textView12.append(Html.fromHtml(String.format(res.getString(R.string.excp_38_b))));
		textView12.append("\n");
		textView12.append(Html.fromHtml(String.format(res.getString(R.string.excp_38_bb))));
		
		ExampleTextView textView13 = (ExampleTextView) view.findViewById(R.id.rg33_ex);
		textView13.setText(Html.fromHtml(String.format(res.getString(R.string.excp_39))));
		textView13.append("\n");
		textView13.append(Html.fromHtml(String.format(res.getString(R.string.excp_39_b))));

		return view;
	}
	
}
