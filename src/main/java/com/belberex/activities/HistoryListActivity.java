/*
 * Lists the reading history stored by HistoryDataBase and reopens the Quran at a chosen entry.
 * onCreate reads every cursor row into a HistoryItem with a localized sura title, the stored date
 * and a page label. It then closes the cursor and hands the list to HistoryListAdapter; a null
 * cursor shows the empty view instead. A tap writes the page and sura into the "position"
 * preferences, logs an analytics event and starts QuranActivity. The clear action wipes the table
 * and restarts this activity, and both back and up lead to SourateListActivity.
 */
package com.belberex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belberex.R;
import com.belberex.adapters.HistoryListAdapter;
import com.belberex.items.HistoryItem;
import com.belberex.quran.QuranActivity;
import com.belberex.quran.database.HistoryDataBase;
import com.belberex.utils.Constants;
import com.belberex.utils.BelberexApplication;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends AppCompatListActivity {
    private HistoryListAdapter adapter;
    private ListView historyList;
    /**
     * Read once in onCreate and closed as soon as its rows are copied into historyItems; nothing
     * reads it afterward.
     */
    private Cursor historyCursor;
    private String[] localTitles;
    /**
     * Filled in onCreate; onCreateOptionsMenu uses its size to show or hide the clear action.
     */
    private List<HistoryItem> historyItems;
    private HistoryDataBase historyDataBase;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.history));

        setContentView(R.layout.history_list);

        // Obtain the shared Tracker instance.
        BelberexApplication application = (BelberexApplication) getApplication();
        // The tracker is kept in a field because item clicks send a second event with it.
        mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Main")
                .setAction("HistoryListActivity")
                .build());

        historyList = (ListView) findViewById(android.R.id.list);

        TextView empty = (TextView) findViewById(R.id.histEmpty);

        if (historyDataBase == null) {
            historyDataBase = new HistoryDataBase(this);
        }

        if (historyCursor == null) {
            historyCursor = historyDataBase
                    .getAllHistoricalData();
        }

        historyItems = new ArrayList<>(0);

        // Only a null cursor reaches the empty view. A cursor with no rows leaves the loop at
        // once, so the list is shown empty and the clear action stays hidden.
        if (historyCursor != null) {
            historyCursor.moveToFirst();

            localTitles = getResources().getStringArray(R.array.list_sourates);

            int sura;
            int page;
            String date;

            while (!historyCursor.isAfterLast()) {
                HistoryItem item = new HistoryItem();

                sura = historyCursor.getInt(historyCursor
                        .getColumnIndexOrThrow(Constants.History.COL_SURA));

                page = historyCursor.getInt(historyCursor
                        .getColumnIndexOrThrow(Constants.History.COL_PAGE));

                date = historyCursor.getString(historyCursor
                        .getColumnIndexOrThrow(Constants.History.COL_DATE));

                // The stored sura is a zero-based index into list_sourates and must be in range;
                // the label shows it one-based, so sura 1 reads as the second title followed by
                // (2).
                item.setTitle(localTitles[sura] + " (" + (sura + 1) + ")");
                item.setDate(date);
                // The label is the localized page word, a space and the number, while the raw page
                // is kept separately for the click handler.
                item.setPage(getString(R.string.page_n) + " " + page);
                item.setPageNumber(page);
                item.setSourateNumber(sura);

                historyItems.add(item);
                historyCursor.moveToNext();
            }
            // The adapter gets only the copied list, so the cursor can be closed here.
            historyCursor.close();

            adapter = new HistoryListAdapter(this, historyItems);
            historyList.setAdapter(adapter);
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HistoryItem item = adapter.getItem(position);

                    Intent myIntent = new Intent(view.getContext(), QuranActivity.class);

                    SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // The page is stored counted back from 604: page 1 is saved as 603 and page
                    // 604 as 0.
                    editor.putInt("position_read", 604 - item.getPageNumber());
                    editor.putInt("sourate_number", item.getSourateNumber());
                    // commit writes synchronously, so both values are on disk before QuranActivity
                    // is started.
                    editor.commit();

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Main")
                            .setAction("QuranActivity page:" + item.getPageNumber())
                            .build());

                    startActivity(myIntent);
                    // Finishing drops the history list, so it is not left on the back stack behind
                    // the reader.
                    finish();
                }
            });
        } else {
            historyList.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        final int id = item.getItemId();
        if (R.id.action_clear_history == id) {
            if (historyDataBase == null) {
                historyDataBase = new HistoryDataBase(this);
            }

            // After the table is cleared, the activity restarts itself with the same intent and no
            // transition. That reruns onCreate on the now empty data and rebuilds the menu.
            historyDataBase.clearHistory();

            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        } else if (android.R.id.home == id) {
            final Intent i = new Intent(
                    getApplicationContext(),
                    SourateListActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing SourateListActivity in this task and
            // removes the screens above it, instead of stacking a new one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(i);
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens SourateListActivity and finishes this screen; the key is still passed on to
        // the default handling afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(getApplicationContext(), SourateListActivity.class);
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        MenuItem clearAll = menu.findItem(R.id.action_clear_history);
        // The clear action is hidden when the history list is null or empty.
        clearAll.setVisible(historyItems != null && !historyItems.isEmpty());
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
