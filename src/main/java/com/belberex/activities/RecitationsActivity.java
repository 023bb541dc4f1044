/*
 * Builds a list of 114 RecitationItem entries for the reciter chosen by the "QARI_KEY" intent
 * extra, each entry covering the pages that PageSourateEnum.listPagesSourate gives for its index.
 * For every page it derives a remote MP3 URL from the server preference plus a per-key share path,
 * and a local file path under external storage. A page counts as still to download when its file
 * is absent or its length differs from MediaEnum.getSize. The items feed a RecitationsAdapter, and
 * both the Up button and the back key return to QariChoiceActivity and finish this activity.
 */
package com.belberex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.belberex.R;
import com.belberex.adapters.RecitationsAdapter;
import com.belberex.enums.PageSourateEnum;
import com.belberex.items.RecitationItem;
import com.belberex.utils.Constants;
import com.belberex.utils.MediaEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecitationsActivity extends AppCompatListActivity {

    private static final String MP3 = ".mp3";
    /**
     * Resolved once, when the class is initialised, and reused for every later instance.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath();
    private static final String PATH_QURAN = "/quran_belberex_media/";
    private static final String QARI_1 = "/share/SHARE_ID_1/";
    private static final String QARI_2 = "/share/SHARE_ID_2/";
    private static final String SLASH = "/";

    private List<RecitationItem> items;
    private RecitationsAdapter adapter;
    private ListView list;
    private int keyQari;

    @Override protected void onCreate(Bundle savedInstanceState) {
	// requestFeature has to run before any content is set; called after setContentView it throws
	// an AndroidRuntimeException.
	getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR);
	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.recitations_qorra);

	// Show the Up button in the action bar.
	getSupportActionBar().show();
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setDisplayShowHomeEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(true);
	items = new ArrayList<RecitationItem>(0);
	// getExtras() is null for an intent without extras, so this activity must be started with
	// QARI_KEY set; the value indexes R.array.recitations and names the local folder.
	keyQari = getIntent().getExtras().getInt("QARI_KEY");
	String title = getResources().getStringArray(R.array.recitations)[keyQari];
	getSupportActionBar().setTitle(title);
	String qariUrl = getSharedPreferences("settings", MODE_PRIVATE).getString(Constants.PREF_SERVER, Constants.SERVER);

	// Any key other than 0 takes the QARI_2 share path.
	if (keyQari == 0)
	    qariUrl += QARI_1;
	else
	    qariUrl += QARI_2;

	// Runs over 1..114 inclusive; i becomes the RecitationItem number.
	for (int i = 1; i <= 114; i++) {
	    List<String> urls = new ArrayList<String>(0);
	    List<String> allUrls = new ArrayList<String>(0);
	    List<String> pagesNames = new ArrayList<String>(0);
	    List<String> allPages = new ArrayList<String>(0);
	    List<Integer> pages = PageSourateEnum.listPagesSourate(i);

	    for (int page : pages) {
		// Zero-padded to three digits, so page 7 gives "Page007". That name is the local file name
		// without an extension and, with ".mp3" appended, the remote file name.
		String p = "Page" + String.format("%03d", page);
		// For example, key 0 and page 7 give <storage>/quran_belberex_media/0/Page007.
		File f = new File(PATH + PATH_QURAN + keyQari + SLASH + p);
		String url = qariUrl + p + MP3;
		allUrls.add(url);
		allPages.add(p);

		// only pages missing or incomplete on disk still need downloading
		if (!f.exists() || f.length() != MediaEnum.getSize(keyQari, p)) {
		    urls.add(url);
		    pagesNames.add(p);
		}
	    }

	    // The flag is true only when no page was pending. The full URL and page lists and the
	    // pending ones are passed side by side, each in page order.
	    items.add(new RecitationItem(i, urls.isEmpty(), urls, allUrls, allPages, pagesNames));
	}

	adapter = new RecitationsAdapter(this, items, keyQari);
	list = (ListView) findViewById(android.R.id.list);
	list.setAdapter(adapter);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

	boolean ret = true;

	if (android.R.id.home == item.getItemId()) {
	    Intent i = new Intent(getApplicationContext(), QariChoiceActivity.class);
	    startActivity(i);
	    finish();
	} else {
	    ret = super.onOptionsItemSelected(item);
	}

	return ret;
    }

    @Override protected void onDestroy() {
	super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

	// The event still reaches super after QariChoiceActivity is started.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    Intent i = new Intent(getApplicationContext(), QariChoiceActivity.class);
	    startActivity(i);
	    finish();
	}

	// The key event still reaches super after QariChoiceActivity has been started and this
	// activity finished.
	return super.onKeyDown(keyCode, event);
    }

}
