/*
 * Feeds a ListView with history entries. Each row shows the entry's page, its title and its date,
 * parsed with DF and shown in DF_FR, and rows alternate between two background colours.
 */
package com.belberex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.items.HistoryItem;
import com.belberex.utils.Constants;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * This class is for displaying the ListView for history
 * 
 */
public class HistoryListAdapter extends BaseAdapter {

	private final Context context;
	private final List<HistoryItem> historyItems;

	public HistoryListAdapter(Context context, List<HistoryItem> historyItems) {
		this.context = context;
		this.historyItems = historyItems;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty one instead of throwing.
		return (historyItems != null) ? historyItems.size() : 0;
	}

	@Override
	public HistoryItem getItem(int location) {
		return historyItems.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a layout is inflated only when there is none.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater.inflate(R.layout.history_list_item, parent, false);
		}

		//format the date for French users
		Date dateEn;
		try {
			// A date that cannot be parsed is shown as the current time, so the row still renders.
			dateEn = Constants.DateUtils.DF.parse(historyItems.get(position).getDate());
		} catch (ParseException e) {
			dateEn = new Date();
		}

		String dateStr = Constants.DateUtils.DF_FR.format(dateEn);

		Resources ressources = context.getResources();

		// Even positions get aya_1 and odd ones aya_2. The colour is set on every call because a
		// recycled row keeps its previous colour.
		if (position%2==0){
			convertView.setBackgroundColor(ressources.getColor(R.color.aya_1));
		}
		else
		{
			convertView.setBackgroundColor(ressources.getColor(R.color.aya_2));
		}


		TextView idAya = (TextView) convertView.findViewById(R.id.suraAya);		
		TextView idPh = (TextView) convertView.findViewById(R.id.suraPh);
		TextView date = (TextView) convertView.findViewById(R.id.dateTime);

		idPh.setText(historyItems.get(position).getPage());
		idAya.setText(historyItems.get(position).getTitle());
		date.setText(dateStr);

		return convertView;
	}
}
