/*
 * Shows the reciter names from the recitations array in the layout's android.R.id.list view. A tap
 * starts RecitationsActivity with the 0-based row as an int extra, then finishes this screen. Up
 * and Back both go through backToSourates, so either one returns to the sourate list instead of
 * popping the back stack.
 */
package com.belberex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belberex.R;

/**
 * Lists the reciters; a tap opens RecitationsActivity with the row as "QARI_KEY". Back and Up
 * return to the sourate list.
 */
public class QariChoiceActivity extends AppCompatListActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.qari_choice);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setTitle(getString(R.string.qari_choice));

	// The qari_choice layout must hold a ListView with the id android.R.id.list for this lookup to
	// find one.
	ListView list = (ListView) findViewById(android.R.id.list);
	list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.recitations)));
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getApplicationContext(), RecitationsActivity.class);
		// The extra is the 0-based row, which follows the order of the recitations array.
		i.putExtra("QARI_KEY", position);
		startActivity(i);
		finish();
	    }
	});
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

	if (android.R.id.home == item.getItemId()) {
	    backToSourates();
	    return true;
	}

	return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default pop, so Back behaves the same as Up.
     */
    @Override public void onBackPressed() {
	backToSourates();
    }

    private void backToSourates() {
	Intent i = new Intent(getApplicationContext(), SourateListActivity.class);
	// CLEAR_TOP together with SINGLE_TOP reuses a sourate list already in the task and closes
	// everything above it, instead of stacking a new copy.
	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	startActivity(i);
	finish();
    }
}
