/*
 * Builds the lessons menu in code as a bare ListView filled from a string array, and sends both
 * the Up arrow and the Back key to the chooser, closing this screen. Each tap commits the tapped
 * row to the "configPref" preferences and sends an analytics event before it starts the next
 * screen, so the row is already stored when that screen is created. The tracker is taken from the
 * application object in onCreate and is used only by the click listener. onStart and onStop report
 * to Google Analytics when this screen becomes visible and when it is hidden.
 */
package com.belberex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belberex.R;
import com.belberex.utils.BelberexApplication;

/**
 * The lessons menu: a tap saves the row as "lastPosition" and opens MainActivity, which shows that
 * lesson (row 13, the Mushaf, goes on to the Quran part from there).
 */
public class MainMenuListActivity extends AppCompatActivity {

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action-bar feature must be requested before super.onCreate and setContentView,
        // because window features cannot be requested once content has been set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getSupportActionBar().show();
        // With the home icon shown as Up, a tap on it sends android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lessons_menu_title));

        // Obtain the shared Tracker instance.
        BelberexApplication application = (BelberexApplication) getApplication();
        // The tracker is kept in a field because the click listener sends through it after
        // onCreate has returned.
        mTracker = application.getDefaultTracker();

        // The list itself is the content view, so no layout resource is inflated for this screen.
        ListView lessonsList = new ListView(this);
        setContentView(lessonsList);

        // Each row is inflated from menu_list_item and its text is set on menu_title. The row
        // index equals the array index, and that index is the value saved on a tap.
        lessonsList.setAdapter(new ArrayAdapter<>(this, R.layout.menu_list_item, R.id.menu_title,
                getResources().getStringArray(R.array.nav_drawer_items_complete)));
        lessonsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the saved row is on disk before the next screen
                // starts.
                SharedPreferences settingsConf = getSharedPreferences("configPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = settingsConf.edit();
                editor.putInt("lastPosition", position);
                editor.commit();

                // The action carries the 0-based row. For example, a tap on the third row sends
                // "MainActivity lesson:2".
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Main")
                        .setAction("MainActivity lesson:" + position)
                        .build());

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // This screen is not kept under the screen it opens.
                finish();
            }
        });
    }

    /**
     * Both exits come here: the chooser is started anew and this screen is finished, instead of
     * popping back to an earlier entry.
     */
    private void backToChoice() {
        startActivity(new Intent(getApplicationContext(), ChoiceActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; any other item goes to the
        // default handling.
        if (android.R.id.home == item.getItemId()) {
            backToChoice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the chooser and closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToChoice();
        }
        // The key event is still passed to the default handling after backToChoice has run.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This call pairs with reportActivityStop in onStop, so analytics records how long this
        // screen is shown.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
