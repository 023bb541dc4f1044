/*
 * Builds the view for one Quran page from the image path passed in its arguments as "drawUri". It
 * decodes the image file, shows it, and shows the page number taken from the file name. When the
 * "lecture" setting is 1 it removes padding and hides the number.
 */
package com.belberex.quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belberex.R;

/**
 * A fragment showing a single Quran page image, used as a page of the
 * {@link QuranActivity} pager.
 */
public class QuranPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quran_page, container, false);

        // Check Preferences
        SharedPreferences preferences = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        int val = preferences.getInt("lecture", 0);

        String drawUri = getArguments().getString("drawUri");

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the image
        // view then shows nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(drawUri);

        RelativeLayout mainLayout = (RelativeLayout) rootView
                .findViewById(R.id.quran_page);

        ScrollView scroll = (ScrollView) rootView.findViewById(R.id.scroll);

        TextView pageNumber = (TextView) mainLayout.findViewById(R.id.pageNumber);
        // Takes the text after "/page" up to the last dot: ".../page12.dat" gives "12".
        pageNumber.setText(drawUri.substring(drawUri.lastIndexOf("/page")+5,
                drawUri.lastIndexOf(".")));

        ImageView imageV = (ImageView) mainLayout
                .findViewById(R.id.quran_page_img);
        imageV.setImageBitmap(bitmap);

        // Check reading mode
        // - Change Padding
        // - Hide number page
        if (val == 1) {
            imageV.setPadding(0, 0, 0, 0);
            pageNumber.setVisibility(View.INVISIBLE);
            if (scroll != null) {
                scroll.setPadding(0, 0, 0, 0);
            }
        }

        return rootView;
    }


}
