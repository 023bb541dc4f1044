/*
 * Shows two radio groups bound to the "settings" preferences. One stores "direct" as 0, 1 or 2,
 * and the other stores "lecture" as 0 or 1. The stored values choose which buttons start checked,
 * and each later change is written back at once through one editor shared by both listeners. Up
 * and the back key both return to ChoiceActivity. Analytics start and stop are reported with the
 * activity's start and stop.
 */
package com.belberex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belberex.R;

public class SettingsActivity extends AppCompatActivity {

    private RadioGroup group;
    private RadioGroup groupBis;

    @Override protected void onCreate(Bundle savedInstanceState) {
	getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR);
	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	super.onCreate(savedInstanceState);
	getSupportActionBar().setTitle(getString(R.string.paramas));
	getSupportActionBar().show();
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(true);
	setContentView(R.layout.settings);
	final SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
	// Both keys default to 0 when absent, so a fresh install shows radioNrml and radioHafs
	// checked.
	int val = settings.getInt("direct", 0);
	int valBis = settings.getInt("lecture", 0);
	final SharedPreferences.Editor editor = settings.edit();
	group = (RadioGroup) findViewById(R.id.radioPrompt);
	groupBis = (RadioGroup) findViewById(R.id.radioPromptB);

	// A stored "direct" outside 0..2 leaves this group with nothing checked.
	if (val == 0)
	    group.check(R.id.radioNrml);
	else if (val == 1)
	    group.check(R.id.radioQuran);
	else if (val == 2)
	    group.check(R.id.radioDars);

	// Any "lecture" value other than 0 checks radioWarch.
	if (valBis == 0)
	    groupBis.check(R.id.radioHafs);
	else
	    groupBis.check(R.id.radioWarch);

	// The listeners are attached after the initial check() calls, so restoring the saved state
	// does not write the preferences again.
	group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.radioNrml)
		    editor.putInt("direct", 0);
		else if (checkedId == R.id.radioQuran)
		    editor.putInt("direct", 1);
		else if (checkedId == R.id.radioDars)
		    editor.putInt("direct", 2);

		// commit() writes synchronously on the UI thread. An unmatched checkedId still commits,
		// with no new value pending.
		editor.commit();
	    }
	});

	groupBis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.radioHafs)
		    editor.putInt("lecture", 0);
		else if (checkedId == R.id.radioWarch)
		    editor.putInt("lecture", 1);

		editor.commit();
	    }
	});
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

	boolean ret = true;

	if (android.R.id.home == item.getItemId()) {
	    Intent i = new Intent(getApplicationContext(), ChoiceActivity.class);
	    // CLEAR_TOP with SINGLE_TOP removes the activities above an existing ChoiceActivity in the
	    // task and hands the intent to that instance instead of creating another.
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(i);
	    finish();
	} else {
	    ret = super.onOptionsItemSelected(item);
	}

	return ret;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

	// The back key starts ChoiceActivity without the Up button's flags, and the event still goes
	// on to super.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    Intent myIntent = new Intent(getApplicationContext(), ChoiceActivity.class);
	    startActivity(myIntent);
	    finish();
	}

	return super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
	super.onStart();
	// Paired with reportActivityStop in onStop, so analytics see each visible period of this
	// activity.
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override protected void onStop() {
	super.onStop();
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
