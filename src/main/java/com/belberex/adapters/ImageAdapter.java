/*
 * Adapts an array of drawable resource names to a grid with one ImageView per name. Each name is
 * turned into a resource id through TajweedUtils.getDrawableIdentifier every time a view is bound.
 * Positions map straight to array indices and also serve as item ids.
 */
package com.belberex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belberex.utils.TajweedUtils;

/**
 * One image per drawable name, for the grids of the articulation page.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private String[] images;

    public ImageAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public String getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only new views get wrap-content grid params and adjustViewBounds, which keeps each
        // image's aspect ratio. Recycled views already carry these settings.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        } else {
            imageView = (ImageView) convertView;
        }

        // The lookup runs on every bind, recycled views included, so a reused view always gets the
        // image of its new position.
        imageView.setImageResource(TajweedUtils.getDrawableIdentifier(context, images[position]));

        return imageView;
    }
}
