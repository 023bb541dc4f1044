/*
 * Hosts a set of lesson fragments behind a navigation drawer, with one extra drawer row that
 * leaves for the Quran. initFragmentsList builds a 14-slot list whose index matches the drawer
 * row: 13 fragments, each given its BelberexEnum position as an argument, and a null slot 13. A
 * drawer tap goes through getFragment, which saves the row as lastPosition in "configPref", picks
 * the fragment and closes the drawer; the drawer's closed callback then commits it. Row 13 instead
 * starts SplashQuranActivity and finishes. A fresh start reopens the saved row through
 * drawFragment, and back returns to MainMenuListActivity.
 */
package com.belberex.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belberex.R;
import com.belberex.adapters.NavDrawerListAdapter;
import com.belberex.enums.BelberexEnum;
import com.belberex.fragments.IntroductionFragment;
import com.belberex.fragments.PointsArticulationFragment;
import com.belberex.fragments.ReglesAlifatFragment;
import com.belberex.fragments.ReglesAllongementFragment;
import com.belberex.fragments.ReglesArretRepriseFragment;
import com.belberex.fragments.ReglesAssimilationFragment;
import com.belberex.fragments.ReglesBasmalaFragment;
import com.belberex.fragments.ReglesGeneralesFragment;
import com.belberex.fragments.ReglesMimFragment;
import com.belberex.fragments.ReglesNounFragment;
import com.belberex.fragments.ReglesRaeFragment;
import com.belberex.fragments.ReglesSaktFragment;
import com.belberex.fragments.TraitsDistinctifsFragment;
import com.belberex.items.NavDrawerItem;
import com.belberex.utils.BelberexApplication;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ActionBarDrawerToggle mDrawerToggle;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    /**
     * Short titles for the drawer rows; their count sets how many rows the drawer shows.
     */
    private String[] navMenuTitles;
    /**
     * Longer titles shown in the action bar, indexed by the same drawer position.
     */
    private String[] navMenuTitlesComplete;
    /**
     * mTitle is the title of the shown page, put back when the drawer closes; mDrawerTitle is the
     * activity title, shown while the drawer is open.
     */
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;

    // slide menu items
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    /**
     * Set by the last getFragment call and committed by the drawer-closed callback or
     * drawFragment; it is null after the Quran row is chosen, so nothing is committed then.
     */
    private Fragment fragment;

    /**
     * Indexed by drawer position, with null at 13.
     */
    private List<Fragment> frg;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_slide);

        // Obtain the shared Tracker instance.
        BelberexApplication application = (BelberexApplication) getApplication();
        mTracker = application.getDefaultTracker();

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();

        // Has to run before the fragment choice below, which reads frg.get(0).
        initFragmentsList();

        mTitle = mDrawerTitle = getTitle();
        // On recreation the fragment manager has restored the shown lesson, which the drawer keeps.
        fragment = savedInstanceState == null ? frg.get(0)
                : getFragmentManager().findFragmentById(R.id.frame_container);

        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

        navMenuTitlesComplete = getResources().getStringArray(
                R.array.nav_drawer_items_complete);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

        navDrawerItems = new ArrayList<>();

        // adding nav drawer items to array
        for (int i = 0; i < navMenuTitles.length; i++) {
            // Each row gets its one-based position as text, so row 0 carries 1.
            navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], String.valueOf(i + 1)));
        }

        // setting the nav drawer list adapter
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        mDrawerList.setAdapter(adapter);

        // enabling action bar app icon and behaving it as toggle button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The toggle ties the action bar home button to the drawer; the two int arguments fill its
        // open and close description slots.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                0,
                0
        ) {
            @Override
            public void onDrawerClosed(View view) {

                getSupportActionBar().setTitle(mTitle);

                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();

                // The chosen fragment is committed only once the drawer has finished closing, with
                // a slide in from the left. A null fragment, left after the Quran row, skips the
                // swap.
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            R.animator.slide_in_left,
                            R.animator.slide_out_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment);
                    fragmentTransaction.commit();
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);

                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };
        // The toggle must receive drawer events to drive its icon and the two callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Only a fresh start restores the saved row; on recreation the fragment manager already
        // holds the shown fragment.
        if (savedInstanceState == null) {
            // display the last selected nav item
            int i = 0;

            // 13 means that is the last fragment Quran
            SharedPreferences settingsConf = getSharedPreferences("configPref",
                    MODE_PRIVATE);
            // With no saved row this is 0, the first fragment.
            i = settingsConf.getInt("lastPosition", i);

            // Any other saved row is shown at once without animation.
            if (i != 13) {
                drawFragment(i, false, Gravity.CENTER);
                // The flag defaults to Y, so the drawer opens by itself on the first fresh start
                // only; committing N keeps it closed on later starts.
                String first = settingsConf.getString("first", "Y");
                if ("Y".equals(first)) {
                    SharedPreferences.Editor editor = settingsConf.edit();
                    editor.putString("first", "N");
                    editor.commit();
                    res.updateConfiguration(conf, dm);
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            } else {
                Intent i1 = new Intent(getApplicationContext(),
                        SplashQuranActivity.class);
                startActivityForResult(i1, 0);
                finish();
                // Cleared so the drawer-closed callback has nothing to commit while the activity
                // finishes.
                fragment = null;
            }
        }
    }

    private void initFragmentsList() {
        // Capacity 14: the 13 fragments below plus the null slot. The add order must match the
        // drawer titles, since getFragment indexes this list by row.
        frg = new ArrayList<>(14);

        IntroductionFragment introductionFragment = new IntroductionFragment();
        initFragment(introductionFragment, BelberexEnum.INTRODUCTION);
        frg.add(introductionFragment);

        ReglesGeneralesFragment reglesGeneralesFragment = new ReglesGeneralesFragment();
        initFragment(reglesGeneralesFragment, BelberexEnum.REGLES_GENERALES);
        frg.add(reglesGeneralesFragment);

        ReglesBasmalaFragment reglesBasmalaFragment = new ReglesBasmalaFragment();
        initFragment(reglesBasmalaFragment, BelberexEnum.REGLES_BASMALA);
        frg.add(reglesBasmalaFragment);

        PointsArticulationFragment pointsArticulationFragment = new PointsArticulationFragment();
        initFragment(pointsArticulationFragment, BelberexEnum.PT_ARTICULATION);
        frg.add(pointsArticulationFragment);

        TraitsDistinctifsFragment traitsDistinctifsFragment = new TraitsDistinctifsFragment();
        initFragment(traitsDistinctifsFragment, BelberexEnum.TRAITS_DISTINCTIFS);
        frg.add(traitsDistinctifsFragment);

        ReglesMimFragment reglesMimFragment = new ReglesMimFragment();
        initFragment(reglesMimFragment, BelberexEnum.REGLES_MIM);
        frg.add(reglesMimFragment);

        ReglesNounFragment reglesNounFragment = new ReglesNounFragment();
        initFragment(reglesNounFragment, BelberexEnum.REGLES_NOUN);
        frg.add(reglesNounFragment);

        ReglesAllongementFragment reglesAllongementFragment = new ReglesAllongementFragment();
        initFragment(reglesAllongementFragment,
                BelberexEnum.REGLES_ALLONGEMENT);
        frg.add(reglesAllongementFragment);

        ReglesRaeFragment reglesRaeFragment = new ReglesRaeFragment();
        initFragment(reglesRaeFragment, BelberexEnum.REGLES_RAE);
        frg.add(reglesRaeFragment);

        ReglesAssimilationFragment reglesAssimilationFragment = new ReglesAssimilationFragment();
        initFragment(reglesAssimilationFragment,
                BelberexEnum.REGLES_ASSIMILATION);
        frg.add(reglesAssimilationFragment);

        ReglesArretRepriseFragment reglesArretRepriseFragment = new ReglesArretRepriseFragment();
        initFragment(reglesArretRepriseFragment,
                BelberexEnum.REGLES_ARRET_REPRISE);
        frg.add(reglesArretRepriseFragment);

        ReglesSaktFragment reglesSaktFragment = new ReglesSaktFragment();
        initFragment(reglesSaktFragment, BelberexEnum.REGLES_SAKT);
        frg.add(reglesSaktFragment);

        ReglesAlifatFragment reglesAlifatFragment = new ReglesAlifatFragment();
        initFragment(reglesAlifatFragment, BelberexEnum.ALIFAT_SABAE);
        frg.add(reglesAlifatFragment);

        // Keeps the list size equal to the 14 drawer rows; getFragment never reads this slot,
        // because it handles row 13 itself.
        frg.add(null);
    }

    private void initFragment(Fragment fragment, BelberexEnum belberexEnum) {
        Bundle arguments = new Bundle();
        // Arguments are set right after construction, before the fragment is attached, as
        // setArguments requires; the enum's position is stored under the key "position".
        arguments.putInt("position", belberexEnum.getPosition());
        fragment.setArguments(arguments);
    }

    /**
     * Slide menu item click listener
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {

        /**
         * getFragment closes the drawer, and the drawer-closed callback then commits the chosen
         * fragment.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            getFragment(position);
            SharedPreferences settingsConf = getSharedPreferences("configPref",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsConf.edit();
            editor.putInt("lastPosition", position);
            editor.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // A tap on the home icon is taken by the toggle, which opens or closes the drawer.
            return true;
        }
        // Handle action bar actions click
        return super.onOptionsItemSelected(item);
    }

    /**
     * Selects without committing. It saves the row first, so a Quran choice is remembered too and
     * the next fresh start goes straight to the splash screen. It then updates the drawer
     * highlight and the action bar title.
     */
    private void getFragment(int position) {
        SharedPreferences settingsConf = getSharedPreferences("configPref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsConf.edit();
        editor.putInt("lastPosition", position);
        editor.commit();
        // Position 13 has no fragment; the splash screen is started and this activity finished
        // instead.
        if (position != 13) {
            fragment = frg.get(position);
        } else {
            Intent i1 = new Intent(getApplicationContext(),
                    SplashQuranActivity.class);
            startActivityForResult(i1, 0);
            finish();
            fragment = null;
        }

        // update selected item and title, then close the drawer
        mDrawerLayout.closeDrawer(mDrawerList);
        // Checking and selecting the row highlights it and scrolls the list to it.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        // navMenuTitlesComplete needs an entry for every drawer position, including 13.
        setTitle(navMenuTitlesComplete[position]);
        mDrawerLayout.closeDrawers();
    }

    /**
     * Selects a row through getFragment and commits its fragment at once, rather than waiting for
     * the drawer. With animate set, Gravity.RIGHT slides the new page in from the right and any
     * other direction slides it in from the left. onCreate passes false, so the first page appears
     * without animation.
     */
    public void drawFragment(int position, boolean animate, int direction) {
        getFragment(position);

        // update the main content by replacing fragment
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        if (animate) {
            if (Gravity.RIGHT == direction) {
                fragmentTransaction.setCustomAnimations(
                        R.animator.slide_in_right,
                        R.animator.slide_out_left);
            } else {
                fragmentTransaction.setCustomAnimations(
                        R.animator.slide_in_left,
                        R.animator.slide_out_right);
            }
        }

        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing the new configuration on lets the toggle refresh its own state.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leads to MainMenuListActivity: an analytics event is sent, the menu is
        // started and this activity finishes, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(getApplicationContext(), MainMenuListActivity.class);

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Main")
                    .setAction("MainMenuListActivity")
                    .build());

            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen's visible period to Google Analytics, paired with onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
