/*
 * Builds the distinctive-traits page: it inflates its layout, reads the page number, wires swipe
 * navigation and fills seventeen example views. Each view takes one string resource, excp_1 to
 * excp_17 in order. Every resource passes through String.format and Html.fromHtml, so its text is
 * markup in which a literal percent sign must be escaped.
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

public class TraitsDistinctifsFragment extends BelberexFragment{

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_traits_distinctifs, container, false);
        // With no arguments bundle this throws. A bundle missing the key gives 0, so swipes then
        // behave as they do on the first page.
        position = getArguments().getInt("position");
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

        setListListeners();

        Resources res = getResources();

        // The view ids are not contiguous, and the first four lack the _ex suffix the later ones
        // carry. Only the id decides which view is filled, and each one must name an
        // ExampleTextView in activity_traits_distinctifs.
        ExampleTextView t1 = (ExampleTextView) view.findViewById(R.id.td8);
        t1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_1))));

        ExampleTextView t2 = (ExampleTextView) view.findViewById(R.id.td10);
        t2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_2))));

        ExampleTextView t3 = (ExampleTextView) view.findViewById(R.id.td13);
        t3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_3))));

        ExampleTextView t4 = (ExampleTextView) view.findViewById(R.id.td16);
        t4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_4))));

        ExampleTextView t5 = (ExampleTextView) view.findViewById(R.id.td18_ex);
        t5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_5))));

        ExampleTextView t6 = (ExampleTextView) view.findViewById(R.id.td20_ex);
        t6.setText(Html.fromHtml(String.format(res.getString(R.string.excp_6))));

        ExampleTextView t7 = (ExampleTextView) view.findViewById(R.id.td21_ex);
        t7.setText(Html.fromHtml(String.format(res.getString(R.string.excp_7))));

        ExampleTextView t8 = (ExampleTextView) view.findViewById(R.id.td27_ex);
        t8.setText(Html.fromHtml(String.format(res.getString(R.string.excp_8))));

        ExampleTextView t9 = (ExampleTextView) view.findViewById(R.id.td28_ex);
        t9.setText(Html.fromHtml(String.format(res.getString(R.string.excp_9))));

        ExampleTextView t10 = (ExampleTextView) view.findViewById(R.id.td31_ex);
        t10.setText(Html.fromHtml(String.format(res.getString(R.string.excp_10))));

        // td31_bis_ex is a separate view from td31_ex, so the td31 entry shows its two examples in
        // two views instead of one view with an appended line.
        ExampleTextView t11 = (ExampleTextView) view.findViewById(R.id.td31_bis_ex);
        t11.setText(Html.fromHtml(String.format(res.getString(R.string.excp_11))));

        ExampleTextView t12 = (ExampleTextView) view.findViewById(R.id.td44_ex);
        t12.setText(Html.fromHtml(String.format(res.getString(R.string.excp_12))));

        ExampleTextView t13 = (ExampleTextView) view.findViewById(R.id.td46_ex);
        t13.setText(Html.fromHtml(String.format(res.getString(R.string.excp_13))));

        ExampleTextView t14 = (ExampleTextView) view.findViewById(R.id.td47_ex);
        t14.setText(Html.fromHtml(String.format(res.getString(R.string.excp_14))));

        ExampleTextView t15 = (ExampleTextView) view.findViewById(R.id.td49_ex);
        t15.setText(Html.fromHtml(String.format(res.getString(R.string.excp_15))));

        ExampleTextView t16 = (ExampleTextView) view.findViewById(R.id.td53_ex);
        t16.setText(Html.fromHtml(String.format(res.getString(R.string.excp_16))));

        ExampleTextView t17 = (ExampleTextView) view.findViewById(R.id.td57_ex);
        t17.setText(Html.fromHtml(String.format(res.getString(R.string.excp_17))));

        // The fragment keeps no reference to the example views; from this call it holds only
        // mainLayout and position.
        return view;
    }
}
