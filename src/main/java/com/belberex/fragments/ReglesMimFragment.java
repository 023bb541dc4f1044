/*
 * Inflates activity_regles_mim and wires swipe navigation from the base class. It then fills three
 * example views with styled text from the string resources excp_18 to excp_20.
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

public class ReglesMimFragment extends BelberexFragment{

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_regles_mim, container, false);
        // The "position" argument is required, because with no arguments bundle getArguments
        // returns null and this line throws. A bundle without the key yields 0, the first page.
        position = getArguments().getInt("position");
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

        setListListeners();

        Resources res = getResources();

        ExampleTextView t1 = (ExampleTextView) view.findViewById(R.id.rg3_ex);
        // String.format with no arguments still parses the resource, so a literal percent sign
        // must be written "%%" and a lone "%s" would throw. Html.fromHtml then turns the markup
        // into spans.
        t1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_18))));

        ExampleTextView t2 = (ExampleTextView) view.findViewById(R.id.rg5_ex);
        t2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_19))));

        ExampleTextView t3 = (ExampleTextView) view.findViewById(R.id.rg7_ex);
        t3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_20))));

        return view;
    }
}
