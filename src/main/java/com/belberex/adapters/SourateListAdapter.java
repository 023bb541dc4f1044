/*
 * Binds sourate entries to rows showing the title, a line with place and verse count, the number
 * and the page, striping rows between two brown colors by position. Row views are inflated once
 * and reused, and every field is set again on each bind so a recycled row shows the new item.
 */
package com.belberex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.belberex.R;
import com.belberex.components.NumberSouratesTextView;
import com.belberex.components.QuranTextView;
import com.belberex.components.SourateInfosTextView;
import com.belberex.items.SourateItem;
import com.belberex.utils.TajweedUtils;

import java.util.List;

public class SourateListAdapter extends BaseAdapter {
	private final Context		context;
	private final List<SourateItem>	sourateItems;

	public SourateListAdapter(Context context, List<SourateItem> sourateItems) {
		this.context = context;
		this.sourateItems = sourateItems;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return sourateItems != null ? sourateItems.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		return sourateItems.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.sourate_list_item, parent, false);
		}
		Resources resources = context.getResources();
		// Colors are fetched on every bind; even positions take brown_1 and odd positions brown_2.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(resources.getColor(R.color.brown_1));
		} else {
			convertView.setBackgroundColor(resources.getColor(R.color.brown_2));
		}
		
		RelativeLayout sourateInfos = (RelativeLayout) convertView.findViewById(R.id.sDetails);
				
		// Title and details are looked up inside the sDetails container, while number and page are
		// found from the row root.
		QuranTextView title = (QuranTextView) sourateInfos.findViewById(R.id.sourate);
		SourateInfosTextView details = (SourateInfosTextView) sourateInfos.findViewById(R.id.index);
		
		// The place value is turned into a string resource id through TajweedUtils and then into
		// text, followed by " - ", the versesn label and the ayat count, e.g. ending in "7" for an
		// item with 7 ayat.
		details.setText(resources.getString(TajweedUtils.getStringIdentifier(context, sourateItems.get(position).getPlace())) + 
				" - " + resources.getString(R.string.versesn) +" " +sourateItems.get(position).getAyat());
		
		NumberSouratesTextView number = (NumberSouratesTextView) convertView.findViewById(R.id.number);
		NumberSouratesTextView page = (NumberSouratesTextView) convertView.findViewById(R.id.page);
		
		title.setText(sourateItems.get(position).getTitle());
		number.setText(sourateItems.get(position).getNumber());
		page.setText(sourateItems.get(position).getPage());
		return convertView;
	}

	
}
