/*
 * Binds a list of NavDrawerItem to rows inflated from drawer_list_item, writing each item's title
 * and count into the row's two text views. A row is inflated only when no recycled view is passed
 * in, and both text views are looked up again on every bind. The list is held by reference, so
 * getCount reflects its current size.
 */
package com.belberex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.items.NavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the lessons drawer, each showing its title and its count.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false: the list attaches the row itself, and parent only supplies
            // the layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.drawer_title);
        TextView txtCount = (TextView) convertView.findViewById(R.id.drawer_counter);

        txtTitle.setText(navDrawerItems.get(position).getTitle());
        // count is a String, so setText shows it as text; it is never read as a resource id.
        txtCount.setText(navDrawerItems.get(position).getCount());

        return convertView;
    }
}
