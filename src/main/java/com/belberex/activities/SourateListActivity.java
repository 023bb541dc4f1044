/*
 * Lists every title of R.array.list_sourates with the page, verse count, place and juz that
 * QuranEnum gives, and opens QuranActivity at the chosen entry. The handoff to the reader goes
 * through the "position" preferences: "position_read" holds 604 minus the start page, and
 * "sourate_number" holds the zero-based list index. onCreate also reads "sourate_number" back to
 * highlight the last entry. Search intents arriving in onCreate or onNewIntent either forward a
 * typed query to SourateSearchResultActivity or, without one, jump straight to a page. Leaving
 * with back takes two presses within two seconds.
 */
package com.belberex.activities;

import android.Manifest;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belberex.R;
import com.belberex.adapters.SourateListAdapter;
import com.belberex.enums.PageSourateEnum;
import com.belberex.enums.QuranEnum;
import com.belberex.items.SourateItem;
import com.belberex.quran.QuranActivity;
import com.belberex.utils.RateThisApp;
import com.belberex.utils.BelberexApplication;

import java.util.ArrayList;
import java.util.List;

public class SourateListActivity extends AppCompatListActivity implements SearchView.OnQueryTextListener {
    private List<SourateItem> sourateItems;
    private ListView souratesList;
    private String[] souratesTitles;
    private SourateListAdapter adapter;
    private Tracker mTracker;

    private boolean doubleBackToExitPressedOnce;
    private SearchView mSearchView;
    private MenuItem mSearchItem;

    @Override protected void onCreate(Bundle savedInstanceState) {
	getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR);
	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	super.onCreate(savedInstanceState);
	// Obtain the shared Tracker instance.
	BelberexApplication application = (BelberexApplication) getApplication();
	mTracker = application.getDefaultTracker();
	mTracker.send(new HitBuilders.EventBuilder().setCategory("Main").setAction("SourateListActivity").build());
	getSupportActionBar().show();
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(true);
	getSupportActionBar().setTitle(getString(R.string.list_sourates));
	setContentView(R.layout.quran_activity);

	RateThisApp.showRateDialogIfNeeded(this);

	souratesList = (ListView) findViewById(R.id.hadith_list);
	souratesTitles = getResources().getStringArray(R.array.list_sourates);

	try {

	    // Both storage permissions are requested together when either is missing.
	    // requestPermissions returns at once, so the list below is built without waiting for the
	    // answer.
	    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
		ActivityCompat.requestPermissions(SourateListActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 123);
	    }

	} catch (Exception e) {
	}

	sourateItems = new ArrayList<SourateItem>(0);
	// QuranEnum positions are one-based, so i starts at 1. It is incremented only inside
	// setNumber, after the four lookups for the same entry.
	int i = 1;

	for (String title : souratesTitles) {
	    SourateItem item = new SourateItem();
	    item.setTitle(title);
	    item.setPage(String.valueOf(QuranEnum.getItemByPosition(i).getPage()));
	    item.setAyat(String.valueOf(QuranEnum.getItemByPosition(i).getVerses()));
	    item.setPlace(QuranEnum.getItemByPosition(i).getPlace().getKey());
	    item.setJuz(String.valueOf(QuranEnum.getItemByPosition(i).getJuzz()));
	    item.setNumber(String.valueOf(i++));
	    sourateItems.add(item);
	}

	adapter = new SourateListAdapter(this, sourateItems);
	souratesList.setAdapter(adapter);

	souratesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// List positions are zero-based, so row 0 maps to QuranEnum position 1.
		QuranEnum quranEnum = QuranEnum.getItemByPosition(position + 1);
		Intent myIntent = new Intent(view.getContext(), QuranActivity.class);
		SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as 604 minus the start page: page 1 gives 603, and page 604 gives 0.
		editor.putInt("position_read", (604 - quranEnum.getPage()));
		// The zero-based row is stored, the same index that onCreate later checks and scrolls to.
		editor.putInt("sourate_number", position);
		editor.commit();
		mTracker.send(new HitBuilders.EventBuilder().setCategory("Main").setAction("QuranActivity page:" + quranEnum.getPage()).build());

		startActivity(myIntent);
		finish();
	    }
	});

	SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
	// With no saved value the first row, index 0, is highlighted.
	int pos = settings.getInt("sourate_number", 0);
	souratesList.setItemChecked(pos, true);
	souratesList.setSelection(pos);
	// Runs last, after the list is set up. An ACTION_SEARCH launch can therefore start another
	// activity and finish right away.
	doSearchAction();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main_quran, menu);
	mSearchItem = menu.findItem(R.id.action_search);
	// setupSearchView dereferences mSearchView, so it must run only after this assignment.
	mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
	((ImageView) mSearchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_action_search);
	mSearchView.setQueryHint(getResources().getString(R.string.search_hint));
	setupSearchView();

	return true;
    }

    public void setupSearchView() {
	SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

	// Without a SearchManager no searchable info is set, but the query listener below is still
	// attached.
	if (searchManager != null) {
	    List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();
	    // Prefer the app's own suggestions provider when it is registered for global search
	    SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());

	    // Starts from the activity's own searchable info and replaces it with any global
	    // searchable whose suggestion authority starts with the provider name. If several match,
	    // the last one wins.
	    for (SearchableInfo inf : searchables) {
		String suggestAuthority = inf.getSuggestAuthority();

		if (suggestAuthority != null && suggestAuthority.startsWith("com.belberex.quran.database.QuranSuggestionsProvider")) {
		    info = inf;
		}
	    }

	    mSearchView.setSearchableInfo(info);
	}

	// Both callbacks return false, leaving submit and text changes to the SearchView's default
	// handling.
	mSearchView.setOnQueryTextListener(this);

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

	boolean ret = true;
	int id = item.getItemId();

	if (id == R.id.action_book) {
	    Intent myIntent = new Intent(getApplicationContext(), QuranActivity.class);
	    mTracker.send(new HitBuilders.EventBuilder().setCategory("Main").setAction("QuranActivity book").build());
	    startActivity(myIntent);
	    finish();
	} else if (android.R.id.home == item.getItemId()) {
	    // Going home resets "lastPosition" in "configPref" to 0 before returning to
	    // ChoiceActivity.
	    SharedPreferences configPref = getSharedPreferences("configPref", MODE_PRIVATE);
	    SharedPreferences.Editor editorConf = configPref.edit();
	    editorConf.putInt("lastPosition", 0);
	    editorConf.commit();
	    Intent i = new Intent(getApplicationContext(), ChoiceActivity.class);
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(i);
	    finish();
	} else if (id == R.id.action_history) {
	    Intent i = new Intent(getApplicationContext(), HistoryListActivity.class);
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(i);
	    finish();
	} else if (id == R.id.action_download) {
	    Intent i = new Intent(getApplicationContext(), QariChoiceActivity.class);
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(i);
	    finish();
	} else {
	    ret = super.onOptionsItemSelected(item);
	}

	return ret;
    }

    @Override public boolean onQueryTextSubmit(String query) {
	return false;
    }

    @Override public boolean onQueryTextChange(String newText) {

	return false;
    }

    private void doSearchAction() {
	Intent intent = getIntent();

	// Only ACTION_SEARCH intents are acted on; any other intent leaves the list as it is.
	if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
	    Bundle bundle = intent.getExtras();
	    final SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
	    String query = intent.getStringExtra(SearchManager.QUERY);

	    // A typed search carries SearchManager.QUERY and is passed on as the "query" extra that
	    // SourateSearchResultActivity reads.
	    if (query != null) {
		Bundle args = new Bundle();
		args.putString("query", query);
		Intent i = new Intent(this, SourateSearchResultActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtras(args);
		startActivity(i);
		finish();
	    } else {
		// Without a query, the page must arrive as a numeric String under EXTRA_DATA_KEY.
		// Otherwise the cast or parseInt throws, and the same happens if the intent has no extras
		// at all.
		int page = Integer.parseInt((String) bundle.get(SearchManager.EXTRA_DATA_KEY));
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("position_read", (604 - page));
		// Subtracting 1 from the sourate number stores the same zero-based form as a list click.
		// "position_read" uses the same 604 - page encoding.
		editor.putInt("sourate_number", PageSourateEnum.getSourate(page) - 1);
		editor.commit();
		Intent myIntent = new Intent(getApplicationContext(), QuranActivity.class);
		startActivity(myIntent);
		finish();
	    }
	}
    }

    @Override public void onBackPressed() {

	// The first press shows the toast and arms the flag, and the posted Runnable clears it after
	// 2000 ms. A second press within that window reaches super and leaves.
	if (doubleBackToExitPressedOnce)
	    super.onBackPressed();
	else {
	    doubleBackToExitPressedOnce = true;
	    Toast.makeText(this, getString(R.string.quitter), Toast.LENGTH_SHORT).show();
	    new Handler().postDelayed(new Runnable() {

		@Override public void run() {
		    doubleBackToExitPressedOnce = false;
		}
	    }, 2000);
	}
    }

    @Override protected void onNewIntent(Intent intent) {
	// Without setIntent, doSearchAction would keep reading the intent that first created the
	// activity.
	setIntent(intent);
	doSearchAction();
    }

    @Override protected void onStart() {
	super.onStart();
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Paired with reportActivityStart in onStart.
     */
    @Override protected void onStop() {
	super.onStop();
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
