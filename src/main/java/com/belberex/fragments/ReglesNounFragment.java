/*
 * Builds the noun rules page: it inflates the layout, enables swipe navigation and sets six
 * example views from the excp_21 to excp_26 resources, some joined from several parts. It then
 * fills three tables whose cells come from string resources looked up by names built at run time.
 * fillTables reuses the inflater given to onCreateView and resolves resources through getActivity,
 * so it needs the fragment attached.
 */
package com.belberex.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.components.ExampleTextView;
import com.belberex.utils.TajweedUtils;

public class ReglesNounFragment extends BelberexFragment{

    /**
     * These tables are looked up in each newly inflated view, so every onCreateView call fills
     * fresh tables rather than adding rows to old ones.
     */
    private TableLayout tableLayoutOne;
    private TableLayout tableLayoutTwo;
    private TableLayout tableLayoutThree;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_regles_noun, container, false);
        position = getArguments().getInt("position");
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

        setListListeners();

        Resources res = getResources();

        ExampleTextView t1 = (ExampleTextView) view.findViewById(R.id.rg1_ex);
        t1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_21_p1))));
        // The line break is appended as plain text between separately parsed parts, because
        // Html.fromHtml treats a newline inside markup as ordinary whitespace.
        t1.append("\n");
        t1.append(Html.fromHtml(String.format(res.getString(R.string.excp_21_p2))));
        t1.append("\n");
        t1.append(Html.fromHtml(String.format(res.getString(R.string.excp_21_p3))));

        ExampleTextView t2 = (ExampleTextView) view.findViewById(R.id.rg5_ex1);
        t2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_22))));

        ExampleTextView t3 = (ExampleTextView) view.findViewById(R.id.rg9_ex);
        t3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_23))));

        ExampleTextView t4 = (ExampleTextView) view.findViewById(R.id.rg12_ex);
        t4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_24))));
        t4.append("\n");
        t4.append(Html.fromHtml(String.format(res.getString(R.string.excp_24_b))));

        ExampleTextView t5 = (ExampleTextView) view.findViewById(R.id.rg13_ex);
        t5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_25))));
        t5.append("\n");
        t5.append(Html.fromHtml(String.format(res.getString(R.string.excp_25_b))));

        ExampleTextView t6 = (ExampleTextView) view.findViewById(R.id.rg17_ex);
        t6.setText(Html.fromHtml(String.format(res.getString(R.string.excp_26))));
        t6.append("\n");
        t6.append(Html.fromHtml(String.format(res.getString(R.string.excp_26_b))));

        tableLayoutOne = (TableLayout) view.findViewById(R.id.rg5_ex2);
        tableLayoutTwo = (TableLayout) view.findViewById(R.id.rg8_ex);
        tableLayoutThree = (TableLayout) view.findViewById(R.id.rg18_ex);

        // Row counts include the heading row: tables 1 and 2 get one heading plus six content
        // rows, and table 3 gets one heading plus fifteen.
        fillTables(inflater, container, tableLayoutOne, 1, 7);
        fillTables(inflater, container, tableLayoutTwo, 2, 7);
        fillTables(inflater, container, tableLayoutThree, 3, 16);

        return view;
    }

    /**
     * Adds size rows of three cells to tableLayout, reading each cell from the string resource
     * named noun_tab_<index>_<row>_<column>; a size of 0 or less adds nothing. Cells are inflated
     * without a parent, which the lint suppression permits, so their root layout params are
     * dropped and the TableRow supplies defaults.
     */
    @SuppressLint("InflateParams")
    private void fillTables(LayoutInflater inflater, ViewGroup container, TableLayout tableLayout, int index, int size) {
        TextView t1;
        TextView t2;
        TextView t3;

        for(int i = 1; i <= size; i++) {
            // Only the first row uses the heading layout; every later row uses the content layout.
            if(i == 1){
                t1 = (TextView) inflater.inflate(R.layout.table_title, null);
                t2 = (TextView) inflater.inflate(R.layout.table_title, null);
                t3 = (TextView) inflater.inflate(R.layout.table_title, null);
            } else {
                t1 = (TextView) inflater.inflate(R.layout.table_content, null);
                t2 = (TextView) inflater.inflate(R.layout.table_content, null);
                t3 = (TextView) inflater.inflate(R.layout.table_content, null);
            }

            TableRow row = new TableRow(getActivity());

            // For example, index 3 with i 16 reads noun_tab_3_16_1, noun_tab_3_16_2 and
            // noun_tab_3_16_3. Because the name is built at run time, a name with no matching
            // resource is not caught when the app is built.
            t1.setText(Html.fromHtml(String.format(getString(
                    TajweedUtils.getStringIdentifier(getActivity(), "noun_tab_" + index + "_" + i + "_1")))));
            t2.setText(Html.fromHtml(String.format(getString(
                    TajweedUtils.getStringIdentifier(getActivity(), "noun_tab_" + index + "_" + i + "_2")))));
            t3.setText(Html.fromHtml(String.format(getString(
                    TajweedUtils.getStringIdentifier(getActivity(), "noun_tab_" + index + "_" + i + "_3")))));

            row.addView(t1);
            row.addView(t2);
            row.addView(t3);

            // Rows are appended after any children the layout already holds from XML.
            tableLayout.addView(row);
        }
    }
}
