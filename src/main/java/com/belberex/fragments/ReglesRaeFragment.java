/*
 * Builds the rae rules page like the other rule fragments: it inflates its layout, reads the
 * position and sets swipe handling. It then fills twelve example views with HTML-styled text from
 * excp_40 to excp_52. The resources map one per view in order, except the view rg16_ex, which
 * takes two (excp_50 and excp_51).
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

public class ReglesRaeFragment extends BelberexFragment{

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_regles_rae, container, false);
        // The swipe listener reads this field each time a swipe happens, so the page bounds are
        // checked against this value.
        position = getArguments().getInt("position");
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

        setListListeners();

        Resources res = getResources();

        // The view ids skip rg5, rg9 and rg15. Each id must exist in activity_regles_rae as an
        // ExampleTextView, or the lookup gives null and setText throws, or the cast fails.
        ExampleTextView t1 = (ExampleTextView) view.findViewById(R.id.rg3_ex);
        t1.setText(Html.fromHtml(String.format(res.getString(R.string.excp_40))));

        ExampleTextView t2 = (ExampleTextView) view.findViewById(R.id.rg4_ex);
        t2.setText(Html.fromHtml(String.format(res.getString(R.string.excp_41))));

        ExampleTextView t3 = (ExampleTextView) view.findViewById(R.id.rg6_ex);
        t3.setText(Html.fromHtml(String.format(res.getString(R.string.excp_42))));

        ExampleTextView t4 = (ExampleTextView) view.findViewById(R.id.rg7_ex);
        t4.setText(Html.fromHtml(String.format(res.getString(R.string.excp_43))));

        ExampleTextView t5 = (ExampleTextView) view.findViewById(R.id.rg8_ex);
        t5.setText(Html.fromHtml(String.format(res.getString(R.string.excp_44))));

        ExampleTextView t6 = (ExampleTextView) view.findViewById(R.id.rg10_ex);
        t6.setText(Html.fromHtml(String.format(res.getString(R.string.excp_45))));

        ExampleTextView t7 = (ExampleTextView) view.findViewById(R.id.rg11_ex);
        t7.setText(Html.fromHtml(String.format(res.getString(R.string.excp_46))));

        ExampleTextView t8 = (ExampleTextView) view.findViewById(R.id.rg12_ex);
        t8.setText(Html.fromHtml(String.format(res.getString(R.string.excp_47))));

        ExampleTextView t9 = (ExampleTextView) view.findViewById(R.id.rg13_ex);
        t9.setText(Html.fromHtml(String.format(res.getString(R.string.excp_48))));

        ExampleTextView t10 = (ExampleTextView) view.findViewById(R.id.rg14_ex);
        t10.setText(Html.fromHtml(String.format(res.getString(R.string.excp_49))));

        ExampleTextView t11 = (ExampleTextView) view.findViewById(R.id.rg16_ex);
        t11.setText(Html.fromHtml(String.format(res.getString(R.string.excp_50))));
        // The second example goes on its own line. The newline is added as plain text because
        // Html.fromHtml would collapse it as whitespace.
        t11.append("\n");
        t11.append(Html.fromHtml(String.format(res.getString(R.string.excp_51))));

        ExampleTextView t12 = (ExampleTextView) view.findViewById(R.id.rg17_ex);
        t12.setText(Html.fromHtml(String.format(res.getString(R.string.excp_52))));

        return view;
    }
}
