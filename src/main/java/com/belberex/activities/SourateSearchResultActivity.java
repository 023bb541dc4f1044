/*
 * Runs a text search through QuranRepo.getAyahByText with the "query" extra. Each cursor row
 * becomes a SearchItem holding the verse text and a title built from the sourate name, sourate
 * number and ayah number. An empty result shows the noResult view in place of the list. Choosing a
 * result writes the same "position" keys as the sourate list, the zero-based "sourate_number" and
 * 604 minus the page in "position_read", then opens QuranActivity. Up and back both return to
 * SourateListActivity.
 */
package com.belberex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belberex.R;
import com.belberex.adapters.SearchResultListAdapter;
import com.belberex.items.SearchItem;
import com.belberex.quran.QuranActivity;
import com.belberex.quran.database.QuranRepo;

import java.util.ArrayList;
import java.util.List;

public class SourateSearchResultActivity extends AppCompatListActivity {

    private TextView searchEmpty;
    private ListView searchList;
    private List<SearchItem> searchItems;
    private String[] localTitles;
    private SearchResultListAdapter searchResultListAdapter;
    private SharedPreferences settings;
    private QuranRepo quranDataBase;

    @Override protected void onCreate(Bundle savedInstanceState) {
	getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	super.onCreate(savedInstanceState);
	// Show the Up button in the action bar.
	getSupportActionBar().show();
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	getSupportActionBar().setDisplayShowCustomEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(true);
	getSupportActionBar().setTitle(getString(R.string.search_res));

	quranDataBase = new QuranRepo(this);
	// collect the matching verses
	searchItems = new ArrayList<SearchItem>(0);
	// Requires the "query" extra set by SourateListActivity.doSearchAction; getExtras() is null
	// for an intent without extras.
	String query = getIntent().getExtras().getString("query");
	Cursor c = quranDataBase.getAyahByText(new String[] { query });

	// A null cursor is treated like an empty result, and the empty view is shown.
	if (c != null) {
	    localTitles = getResources().getStringArray(R.array.list_sourates);
	    // On an empty cursor moveToFirst leaves it past the last row, so the loop body never runs.
	    c.moveToFirst();

	    while (!c.isAfterLast()) {
		SearchItem item = new SearchItem();
		// getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of these
		// columns.
		int sourate = c.getInt(c.getColumnIndexOrThrow("surah_num"));
		int ayah = c.getInt(c.getColumnIndexOrThrow("ayah_num"));
		int page = c.getInt(c.getColumnIndexOrThrow("page_number"));
		item.setText(c.getString(c.getColumnIndexOrThrow("text_with_tashkeel")));
		// surah_num is one-based, so sourate - 1 indexes the title array. Sourate 2, ayah 255
		// gives the second title, the sura label, 2, the aya label and 255.
		item.setTitle(localTitles[sourate - 1] + " " + (getString(R.string.sura)) + " " + sourate + (getString(R.string.aya_n)) + " " + ayah);
		item.setSura(sourate);
		item.setAya(ayah);
		item.setPage(page);
		searchItems.add(item);
		c.moveToNext();
	    }
	    // Every value is copied into SearchItems before closing, so the list never touches the
	    // cursor.
	    c.close();
	}

	setContentView(R.layout.search_result);
	searchEmpty = (TextView) findViewById(R.id.noResult);
	searchList = (ListView) findViewById(android.R.id.list);
	// check if search returned results

	if (searchItems.isEmpty()) {
	    searchEmpty.setVisibility(View.VISIBLE);
	    searchList.setVisibility(View.GONE);
	} else {
	    searchEmpty.setVisibility(View.GONE);
	    searchList.setVisibility(View.VISIBLE);
	    searchResultListAdapter = new SearchResultListAdapter(this, searchItems);
	    searchList.setAdapter(searchResultListAdapter);
	    // Assigned only when there are results, which is the only case in which the click listener
	    // exists.
	    settings = getSharedPreferences("position", MODE_PRIVATE);
	    searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		    SearchItem item = (SearchItem) parent.getItemAtPosition(pos);
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putInt("sourate_number", item.getSura() - 1);
		    // Same encoding as SourateListActivity: page 50 is stored as 554, and sura 3 as 2.
		    editor.putInt("position_read", (604 - item.getPage()));
		    editor.commit();
		    Intent myIntent = new Intent(view.getContext(), QuranActivity.class);
		    startActivity(myIntent);
		    finish();
		}
	    });
	}

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

	boolean ret = true;

	// Respond to the action bar's Up/Home button
	if (android.R.id.home == item.getItemId()) {
	    Intent i = new Intent(getApplicationContext(), SourateListActivity.class);
	    // An existing SourateListActivity is brought back with the activities above it cleared,
	    // instead of a new one being created.
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(i);
	    finish();
	} else {
	    ret = super.onOptionsItemSelected(item);
	}

	return ret;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // The back key starts SourateListActivity without those flags, and the event still reaches
	    // super.
	    Intent myIntent = new Intent(getApplicationContext(), SourateListActivity.class);
	    startActivity(myIntent);
	    finish();
	}

	return super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
	super.onStart();
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override protected void onStop() {
	super.onStop();
	// Paired with reportActivityStart in onStart.
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
