/*
 * Start screen that sends the user either to the Quran reader, through SplashQuranActivity, or to
 * the lessons menu, MainMenuListActivity, and finishes itself on each path. The Quran path first
 * needs both storage permissions. When one is missing, it asks for both and returns, and
 * onRequestPermissionsResult replays the same click once both are granted, so the check and the
 * launch stay in one listener. A stored "direct" setting can press one of the two choices on a
 * launcher start. Back must be pressed twice within two seconds to leave, and the menu opens
 * settings.
 */
package com.belberex.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belberex.R;

public class ChoiceActivity extends AppCompatActivity {
    /**
     * Set by the first back press and cleared by a posted runnable two seconds later; only a
     * second press while it is true reaches the default back handling.
     */
    private boolean doubleBackToExitPressedOnce;
    private RelativeLayout quran;
    private RelativeLayout dourous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this runs before
        // super.onCreate and setContentView; the keep-screen-on flag holds while this window is
        // shown.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        setContentView(R.layout.activity_one_choice);

        quran  = (RelativeLayout) findViewById(R.id.quran);

        dourous  = (RelativeLayout) findViewById(R.id.dars);

        // Both choice views are found before the listeners are set, since
        // onRequestPermissionsResult and the direct launch below call performClick on them.
        quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the permission check is ignored, and the click goes on
                // to the splash screen as if the permissions were held.
                try {
                    // Either permission missing is enough to ask again for both, so the result
                    // array handled below holds two entries.
                    if (ContextCompat.checkSelfPermission(ChoiceActivity.this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(ChoiceActivity.this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The request returns at once: the splash screen starts from the answer, in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(ChoiceActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                123);
                        return;
                    }
                } catch (Exception e) {
                }
                Intent i = new Intent(
                        getApplicationContext(),
                        SplashQuranActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // Finishing removes the chooser from the back stack, so leaving the next screen
                // does not come back here.
                finish();
            }
        });

        dourous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        getApplicationContext(),
                        MainMenuListActivity.class);

                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);

                // As on the Quran path, the chooser is finished once the lessons menu has started.
                finish();
            }
        });

        // A launch from the launcher goes on as the "direct" setting says: 1 Quran, 2 lessons.
        int direct = getSharedPreferences("settings", MODE_PRIVATE).getInt("direct", 0);
        // A null saved state keeps a rotation from pressing again, and the action check limits
        // this to starts whose intent carries ACTION_MAIN. Any nonzero value other than 1 takes
        // the lessons path, so direct 3 behaves like 2.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction()) && direct != 0) {
            (direct == 1 ? quran : dourous).performClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted, the Quran goes on; refused, the chooser stays.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Replaying the click runs the permission check again, which now passes, so the splash
            // screen starts and the chooser finishes.
            quran.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            // The toast asks for a second press. A handler on this thread resets the flag after
            // 2000 ms, so a press later than that starts the cycle over.
            Toast.makeText(this, getString(R.string.quitter), Toast.LENGTH_SHORT).show();
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            };
            handler.postDelayed(r, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;

        // Settings is started and the chooser finished, so the chooser is not left underneath it.
        if (item.getItemId() == R.id.action_settings) {
            Intent myIntent = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivity(myIntent);
            finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are reported to Google Analytics as the screen becomes visible and
        // hidden, paired with onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
