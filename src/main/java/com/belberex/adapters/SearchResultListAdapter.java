/*
 * Binds search results to rows, putting each item's text in the verse view and its title in the
 * index view. Rows are striped between two brown colors by position, and both colors are read once
 * in the constructor.
 */
package com.belberex.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.items.SearchItem;

import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {
	private final LayoutInflater		inflater;
	private final List<SearchItem>	  searchItems;
	private int colorOne;
	private int colorTwo;

	public SearchResultListAdapter(Context context, List<SearchItem> searchItems) {
		this.inflater = LayoutInflater.from(context);
		this.searchItems = searchItems;
		colorOne = context.getResources().getColor(R.color.brown_1);
		colorTwo = context.getResources().getColor(R.color.brown_2);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list asks for no views.
		return searchItems != null ? searchItems.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		return searchItems.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchItem currentItem = searchItems.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, parent, false);
		}
		
		TextView arab = (TextView) convertView.findViewById(R.id.arabicVerse);
		TextView index = (TextView) convertView.findViewById(R.id.indexVerse);
		
		// Reset on every bind, so a recycled view always shows the verse with a left-aligned
		// index.
		arab.setVisibility(View.VISIBLE);
		index.setGravity(Gravity.LEFT);
		
		arab.setText(currentItem.getText());
		index.setText(currentItem.getTitle());
		
		// Even positions get brown_1 and odd ones brown_2, so rows 0, 2 and 4 share one color.
		if(position % 2 == 0){
			convertView.setBackgroundColor(colorOne);
		}else{
			convertView.setBackgroundColor(colorTwo);
		}
		
		return convertView;
	}

	
}
