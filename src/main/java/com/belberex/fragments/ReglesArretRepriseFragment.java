/*
 * Builds the pause and resumption rules page: five example views rg3_ex to rg10_ex get the strings
 * excp_62 to excp_66 as HTML, then fillTables appends rows to the table rg12_ex. Each row is made
 * in code with six cells whose text comes from string resources looked up by composed name through
 * TajweedUtils.getStringIdentifier, row 1 using the title cell layout and the rest the content
 * layout.
 */
package com.belberex.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.components.QuranTextView;
import com.belberex.utils.TajweedUtils;

public class ReglesArretRepriseFragment extends BelberexFragment {

	/**
	 * Kept as a field but only set and used during onCreateView.
	 */
	private TableLayout tableLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_arret_reprise, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout); 
		
		setListListeners();

		Resources res = getResources();

		QuranTextView textView1 = (QuranTextView) view.findViewById(R.id.rg3_ex);
		textView1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_62))));

		QuranTextView textView2 = (QuranTextView) view.findViewById(R.id.rg5_ex);
		textView2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_63))));
		
		QuranTextView textView3 = (QuranTextView) view.findViewById(R.id.rg7_ex);
		textView3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_64))));
		
		QuranTextView textView4 = (QuranTextView) view.findViewById(R.id.rg8_ex);
		textView4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_65))));
		
		QuranTextView textView5 = (QuranTextView) view.findViewById(R.id.rg10_ex);
		textView5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_66))));
		
		// Tables
		tableLayout = (TableLayout) view.findViewById(R.id.rg12_ex);
		// The 5 counts the title row too, so string resources named reprise_tab_1_1 through
		// reprise_tab_5_6 are needed.
		fillTables(inflater, tableLayout, 5);

		return view;
	}
	
	/**
	 * Inflating with a null root drops the layout's own root layout parameters, which is why each
	 * cell gets TableRow.LayoutParams set below; the annotation only silences the lint warning for
	 * that null root.
	 */
	@SuppressLint("InflateParams")
	private void fillTables(LayoutInflater inflater, TableLayout tableLayout, int size) {
		for (int i = 1; i <= size; i++) {

			TextView t1i, t2i, t3i, t4i, t5i, t6i;
			
			if (i == 1) {
				// Inflate titles
				t1i = (TextView) inflater.inflate(R.layout.table_title_b, null);
				t2i = (TextView) inflater.inflate(R.layout.table_title_b, null);
				t3i = (TextView) inflater.inflate(R.layout.table_title_b, null);
				t4i = (TextView) inflater.inflate(R.layout.table_title_b, null);
				t5i = (TextView) inflater.inflate(R.layout.table_title_b, null);
				t6i = (TextView) inflater.inflate(R.layout.table_title_b, null);
			} else {
				// Inflate contents
				t1i = (TextView) inflater.inflate(R.layout.table_content_b, null);
				t2i = (TextView) inflater.inflate(R.layout.table_content_b, null);
				t3i = (TextView) inflater.inflate(R.layout.table_content_b, null);
				t4i = (TextView) inflater.inflate(R.layout.table_content_b, null);
				t5i = (TextView) inflater.inflate(R.layout.table_content_b, null);
				t6i = (TextView) inflater.inflate(R.layout.table_content_b, null);
			}

			// Set the row
			TableRow row = new TableRow(getActivity());

			// Set the width of each textview
			t1i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			// The widths share the row by weight: the sixth cell gets 2 and the others 1, with the
			// height matching the row.
			t2i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			t3i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			t4i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			t5i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			// A width of 0 lets the weights decide: with a total weight of 7, a 700-pixel row
			// gives the first five cells 100 pixels each and this one 200.
			t6i.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
			
			// Names are composed as reprise_tab_<row>_<column>, so for row 3 the six cells read
			// reprise_tab_3_1 through reprise_tab_3_6.
			t1i.setText(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_1")));
			t2i.setText(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_2")));
			t3i.setText(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_3")));
			t4i.setText(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_4")));
			t5i.setText(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_5")));
			// Only the sixth column is parsed as HTML; the other five are set as plain strings.
			t6i.setText(Html.fromHtml(String.format(getString(TajweedUtils.getStringIdentifier(getActivity(), "reprise_tab_" + i + "_6")))));
			
			// Set the textViews to the row
			row.addView(t1i);
			row.addView(t2i);
			row.addView(t3i);
			row.addView(t4i);
			row.addView(t5i);
			row.addView(t6i);

			// Add the row to the table
			tableLayout.addView(row);
		}
	}

}
