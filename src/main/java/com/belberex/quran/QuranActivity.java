/*
 * Shows the 604 page images of the Quran in a swipeable pager and plays page audio files,
 * downloading a missing file first. The pager runs backwards: index 0 holds page 604 and index 603
 * holds page 1, so page number is always 604 minus the index. Every page change goes through
 * savePosition, which stops playback, stores the index and zero-based sourate in the "position"
 * preferences and rebuilds the action bar with its play, stop and reciter controls. The
 * MediaPlayer field is shared by play, pause, resume and stop, and a finished recitation advances
 * to the next page and plays it, wrapping from page 604 back to page 1.
 */
package com.belberex.quran;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dekr.flyco.BaseAnimatorSet;
import com.dekr.flyco.DialogMenuItem;
import com.dekr.flyco.NormalListDialog;
import com.dekr.flyco.OnOperItemClickL;
import com.dekr.flyco.ZoomInEnter;
import com.dekr.flyco.ZoomOutExit;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.belberex.R;
import com.belberex.activities.SourateListActivity;
import com.belberex.enums.JuzzEnum;
import com.belberex.enums.PageSourateEnum;
import com.belberex.quran.database.HistoryDataBase;
import com.belberex.utils.Constants;
import com.belberex.utils.MediaEnum;
import com.belberex.utils.TajweedUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuranActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Appended to the server base URL for reciter index 0; QARI_2 is used for every other spinner
     * index.
     */
    public static final String QARI_1 = "/share/QARI_1_SHARE_ID/";
    public static final String QARI_2 = "/share/QARI_2_SHARE_ID/";
    /**
     * Image folders under external storage; the "lecture" setting picks which one the page
     * fragments load from.
     */
    private static final String PATH_QURAN = "/quran_belberex_dat/";
    private static final String PATH_WARCH = "/warch_belberex_dat/";
    /**
     * Read once when the class loads, so every image, audio and download path shares the same
     * storage root.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath();
    private SectionsPagerAdapter mSectionsPagerAdapter;
    // A listener that is called when the user swipes between pages
    private DetailOnPageChangeListener mDetailOnPageChangeListener;
    // The ViewPager that is the container for the sections we are swiping
    // through
    private ViewPager mViewPager;
    // Download Progress Dialog
    private ProgressDialog mProgressDialog;
    /**
     * Pager index of the current page, not the page number: index 603 is page 1 and index 0 is
     * page 604.
     */
    private int pos;
    private String[] souratesTitles;
    private ImageButton play, stop;
    /**
     * Null when no audio is loaded; the play button uses this to choose between starting a new
     * player and toggling pause.
     */
    private MediaPlayer medias;
    private Spinner qari;
    private String pathQuran;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    // COLORS DIALOG
    private List<DialogMenuItem> colorItems;
    // Save last viewed page
    private HistoryDataBase historyDataBase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before the content view, so the screen stays on for as long as the activity is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran);

        // Any nonzero "lecture" value selects the second image set; QuranPageFragment reads the
        // same setting to adjust its layout.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        int val = preferences.getInt("lecture", 0);
        if (val == 0) {
            pathQuran = PATH_QURAN;
        } else {
            pathQuran = PATH_WARCH;
        }

        try {
            // Animators are built by reflection; if that fails the fields stay null and the dialog
            // opens with null animations.
            bas_in = ZoomInEnter.class.newInstance();
            bas_out = ZoomOutExit.class.newInstance();
        } catch (InstantiationException | IllegalAccessException ignored) {
        }

        // Build the colour legend items
        colorItems = new ArrayList<>(0);

        String[] texts = getResources().getStringArray(R.array.harakat_titles);
        String[] sign = getResources().getStringArray(R.array.harakat_signs);
        // Titles and sign names are paired by index, so the signs array must be at least as long
        // as the titles array.
        for (int i = 0; i < texts.length; i++) {
            colorItems.add(new DialogMenuItem(texts[i],
                    TajweedUtils.getDrawableIdentifier(
                            this.getApplicationContext(), sign[i])));
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Get Sourates List
        souratesTitles = getResources().getStringArray(R.array.list_sourates_short);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The history database is kept for onDestroy, which adds a row for the last page read.
        if (historyDataBase == null) {
            historyDataBase = new HistoryDataBase(this);
        }

        // Pages are added in reverse order: pager index 0 is page 604
        List<Fragment> fragments = new ArrayList<>();
        // All 604 fragments are created up front, each told only its image path; for example i =
        // 12 gives PATH + "/quran_belberex_dat/page12.dat".
        for (int i = 604; i >= 1; i--) {
            QuranPageFragment pageFragment = (QuranPageFragment) Fragment.instantiate(this, QuranPageFragment.class.getName());
            Bundle args = new Bundle();

            args.putString("drawUri", PATH + pathQuran + "page" + i
                    + ".dat");
            pageFragment.setArguments(args);
            fragments.add(pageFragment);
        }

        // Create the adapter that will return a fragment for each page
        mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager(), fragments);

        mDetailOnPageChangeListener = new DetailOnPageChangeListener();

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(mDetailOnPageChangeListener);

        // Get last viewed page
        SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
        // Index 603 is page 1, so a first launch opens at the start of the book.
        pos = settings.getInt("position_read", 603);

        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated against the pager only for layout parameters; it is never attached there and
        // becomes the action bar's custom view below.
        View v = inflator.inflate(R.layout.sourate_action_bar,
                getmViewPager(), false);

        TextView sourateTitle = (TextView) v.findViewById(R.id.sourate_title);
        // "sourate_number" is stored zero-based, matching its use as an index into the short
        // titles array.
        sourateTitle
                .setText(souratesTitles[settings.getInt("sourate_number", 0)]);

        play = (ImageButton) v.findViewById(R.id.play);
        stop = (ImageButton) v.findViewById(R.id.stop);
        qari = (Spinner) v.findViewById(R.id.qari_list);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The audio file has no extension and a three-digit page number: with pos 599 the
                // page is 5 and ("000" + 5).substring(1) gives "Page005".
                File f = new File(PATH
                        + "/quran_belberex_media/"
                        + qari.getSelectedItemPosition()
                        + "/Page"
                        + ("000" + (604 - pos)).substring(String.valueOf(
                        604 - pos).length()));
                // A missing file is downloaded, and the download task starts playback itself when
                // it succeeds.
                if (!f.exists()) {
                    if (!TajweedUtils.haveNetworkConnection(QuranActivity.this)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
                    } else {
                        startDownload((604 - pos));
                    }
                } else {
                    // An existing file with no player starts a new one; otherwise the same button
                    // toggles pause and resume.
                    if (medias == null) {
                        play((604 - pos));
                    } else {
                        if (medias.isPlaying()) {
                            pause();
                        } else {
                            resume();
                        }
                    }
                }
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stop();
            }
        });

        getSupportActionBar().setCustomView(v);
        // Setting the stored index also fires onPageSelected, which saves the position and
        // rebuilds the action bar again.
        mViewPager.setCurrentItem(pos);
        // Runs last, so a search intent can overwrite the stored position and restart the
        // activity.
        doSearchAction();
    }

    @Override
    protected void onDestroy() {
        // Playback is released before the activity goes away.
        stop();
        // Save lastViewed Page ON HistoryTable
        SharedPreferences preferences = getSharedPreferences("position", MODE_PRIVATE);
        // Converts the stored index back to a page number: index 554 gives page 50.
        int page = 604 - preferences.getInt("position_read", -1);
        int sura = preferences.getInt("sourate_number",
                PageSourateEnum.getSourate(page));
        String date = Constants.DateUtils.DF.format(new Date());
        // Add Row
        historyDataBase.insertHistoryLine(sura, page, date);

        super.onDestroy();
    }

    /**
     * Called on every page change; it stops audio, saves the index, and replaces the action bar
     * view so its buttons are bound to the new page.
     */
    private void savePosition(int position) {
        stop();
        // Save PageNumber
        SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("position_read", position);
        // The page opened on keeps the sourate chosen for it, where two start on the same page.
        if (position != settings.getInt("position_read", -1)) {
            editor.putInt("sourate_number",
                    PageSourateEnum.getSourate((604 - position)) - 1);
        }
        editor.commit();

        // Re-read from preferences after commit, so the field matches what was just written.
        pos = settings.getInt("position_read", 603);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.sourate_action_bar,
                getmViewPager(), false);

        TextView sourateTitle = (TextView) v.findViewById(R.id.sourate_title);
        sourateTitle
                .setText(souratesTitles[settings.getInt("sourate_number", 0)]);

        play = (ImageButton) v.findViewById(R.id.play);
        stop = (ImageButton) v.findViewById(R.id.stop);
        // The chosen reciter is read from the old spinner before it is replaced, then applied to
        // the new one, so a page change keeps it.
        int chosen = qari.getSelectedItemPosition();
        qari = (Spinner) v.findViewById(R.id.qari_list);
        qari.setSelection(chosen);
        // Captures position rather than pos, so the page it plays or downloads is fixed when the
        // view is built.
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File f = new File(PATH
                        + "/quran_belberex_media/"
                        + qari.getSelectedItemPosition()
                        + "/Page"
                        + ("000" + (604 - position)).substring(String.valueOf(
                        604 - position).length()));
                if (!f.exists()) {
                    if (!TajweedUtils.haveNetworkConnection(QuranActivity.this)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
                    } else {
                        startDownload((604 - position));
                    }
                } else {
                    if (medias == null) {
                        play((604 - position));
                    } else {
                        if (medias.isPlaying()) {
                            pause();
                        } else {
                            resume();
                        }
                    }
                }
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stop();
            }
        });

        getSupportActionBar().setCustomView(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always stops audio and goes to the sourate list, finishing this activity, but the
        // key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
            Intent myIntent = new Intent(this.getApplicationContext(),
                    SourateListActivity.class);
            startActivity(myIntent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;
        int itemId = item.getItemId();
        // The info item opens the colour legend built in onCreate; tapping an entry does nothing.
        if (itemId == R.id.action_info) {
            final NormalListDialog dialog = new NormalListDialog(this, colorItems);
            dialog.title("Signification des couleurs")//
                    .showAnim(bas_in)//
                    .dismissAnim(bas_out)//
                    .show();

            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

        } else if (android.R.id.home == itemId) {
            stop();
            Intent i = new Intent(getApplicationContext(),
                    SourateListActivity.class);
            // Clears activities above an existing sourate list and reuses it rather than stacking
            // a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);

        }
        return ret;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * A search intent carries the target page as a string in EXTRA_DATA_KEY; it is saved as an
     * index and the activity restarts so onCreate opens there.
     */
    private void doSearchAction() {
        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            // Extract the page number
            int page = Integer.parseInt((String) intent.getExtras().get(
                    SearchManager.EXTRA_DATA_KEY));
            // Save PageNumber
            SharedPreferences settings = getSharedPreferences("position", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Page 50 is stored as index 554, and its sourate minus one as the zero-based title
            // index.
            editor.putInt("position_read", 604 - page);
            editor.putInt("sourate_number",
                    PageSourateEnum.getSourate(page) - 1);
            editor.commit();

            Intent myIntent = new Intent(this.getApplicationContext(),
                    QuranActivity.class);
            // Relaunches without the search action, so the new activity opens at the saved
            // position instead of searching again.
            startActivity(myIntent);
            finish();
        }
    }

    /**
     * Takes a page number, not a pager index, and builds the same padded file name as the play
     * button.
     */
    private void play(int i) {
        // The icon switches to pause first; the error path below switches it back if loading
        // fails.
        play.setImageResource(R.drawable.ic_action_pause);

        medias = new MediaPlayer();
        medias.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            medias.setDataSource(PATH
                    + "/quran_belberex_media/"
                    + qari.getSelectedItemPosition()
                    + "/Page"
                    + ("000" + (i)).substring(String.valueOf(i).length()));
            // Prepares synchronously from local storage, so start can follow at once.
            medias.prepare();
            medias.start();
            medias.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // Stopping first releases the finished player so the next page's click starts a
                // new one rather than toggling this one.
                public void onCompletion(MediaPlayer mp) {
                    // Previous Page and Play
                    stop();
                    // Moving to a lower index is the next page number; from index 0, page 604, it
                    // wraps to index 603, page 1.
                    if (mViewPager.getCurrentItem() == 0) {
                        mViewPager.setCurrentItem(603);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    }
                    // Rebuilds the action bar so the play button clicked next belongs to the new
                    // page and plays, or downloads, its audio.
                    savePosition(mViewPager.getCurrentItem());
                    play.performClick();
                }
            });
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
            e1.printStackTrace();
            // An unprepared player is dropped, so the next click tries the file afresh.
            medias.release();
            medias = null;
            play.setImageResource(R.drawable.ic_action_play);
        }
    }

    private void pause() {
        if (medias != null) {
            play.setImageResource(R.drawable.ic_action_play);
            medias.pause();

        }
    }

    private void resume() {
        if (medias != null) {
            play.setImageResource(R.drawable.ic_action_pause);
            medias.start();
        }
    }

    /**
     * Releases the player and nulls the field, so a later play click loads a new one.
     */
    private void stop() {
        if (medias != null) {
            play.setImageResource(R.drawable.ic_action_play);
            medias.stop();
            medias.release();
            medias = null;
        }

    }

    /**
     * Downloads one page's audio for the reciter chosen now, with the server taken from
     * preferences or Constants.SERVER by default.
     */
    private void startDownload(int position) {
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        mProgressDialog.setMessage(getString(R.string.telech));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        int i = qari.getSelectedItemPosition();
        String qariUrl = getSharedPreferences("settings", MODE_PRIVATE).getString(Constants.PREF_SERVER, Constants.SERVER)
                + (i == 0 ? QuranActivity.QARI_1 : QuranActivity.QARI_2);
        // The URL ends in "PageNNN.mp3"; the task saves it without ".mp3" under the reciter's
        // folder, the name play() opens.
        new DownloadFileAsync(position, i).execute(qariUrl + "Page"
                + ("000" + (position)).substring(String.valueOf(position).length()) + ".mp3");
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quran_page, menu);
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

    /**
     * Runs on a background thread; onPostExecute plays the page if the task returned null, or
     * shows the connection message for the returned error text.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private final int position;
        // The reciter chosen when the download started, whichever the spinner shows meanwhile
        private final int qari;

        public DownloadFileAsync(int position, int qari) {
            this.position = position;
            this.qari = qari;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            // The reciter folder is created if missing before any file is opened in it.
            File dir = new File(PATH
                    + "/quran_belberex_media/"
                    + qari);
            dir.mkdirs();
            int count;
            try {
                for (String pageUrl : aurl) {
                    URL url = new URL(pageUrl);
                    URLConnection connection = url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    InputStream input = new BufferedInputStream(url.openStream());
                    // Takes the text between the last slash and the last dot: ".../Page005.mp3"
                    // gives "Page005".
                    String fileName = pageUrl.substring(pageUrl.lastIndexOf("/") + 1, pageUrl.lastIndexOf("."));
                    // The expected size is looked up for this reciter and file, not taken from the
                    // server response.
                    long size = MediaEnum.getSize(qari, fileName);

                    OutputStream output = new FileOutputStream(PATH
                            + "/quran_belberex_media/"
                            + qari + "/" + fileName);

                    byte data[] = new byte[128];

                    int i = 0;
                    while ((count = input.read(data)) != -1) {

                        i++;
                        // Progress estimated from the number of 128-byte chunks read
                        publishProgress("" + (int) (128.0F * i * 100.0F / size));

                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A partial file would pass for the page's audio: it is removed, and nothing plays.
                new File(dir, "Page" + ("000" + (position)).substring(String.valueOf(position).length())).delete();
                return String.valueOf(e);
            }
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            if (mProgressDialog != null)
                mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String error) {
            try {
                if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (final IllegalArgumentException e) {
                Log.e("Error", "ProgressDialog", e.fillInStackTrace());
            } catch (final Exception e) {
                Log.e("Error", "ProgressDialog", e.fillInStackTrace());
            } finally {
                mProgressDialog = null;
                if (error == null) {
                    // Playback starts only when doInBackground finished without an exception.
                    play(position);
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.internet_connextion), Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /*****************************************************************************************************************/
    public class DetailOnPageChangeListener extends
            ViewPager.SimpleOnPageChangeListener {

        private int currentPage;

        /**
         * Every selection saves the position, then looks up the page's hizb index to announce a
         * juz, hizb or quarter boundary.
         */
        public void onPageSelected(int position) {

            savePosition(position);

            currentPage = position;
            int hizbJuzzIndex = JuzzEnum.getHizbJuzzIndex((604 - position));
            if (hizbJuzzIndex != 0) {
                // Each juz spans 8 index steps and each hizb 4: index 8 gives juz 2, index 4 gives
                // hizb 2, and index 5 gives hizb 2 with quarter 1.
                int juzzNb = (hizbJuzzIndex / 8) + 1;
                int hizb = (hizbJuzzIndex / 4) + 1;
                int rubu = hizbJuzzIndex % 4;
                // Multiples of 8 announce the juz, other multiples of 4 the hizb, and the
                // remainder 1, 2 or 3 a quarter, half or three quarters of that hizb.
                if (hizbJuzzIndex % 8 == 0) {
                    if (juzzNb != 1) {
                        Toast.makeText(getApplicationContext(), getString(R.string.juzzNbr) + " " + juzzNb, Toast.LENGTH_SHORT).show();
                    }
                } else if (rubu == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.hizbNbr) + " " + hizb, Toast.LENGTH_SHORT).show();
                } else {
                    if (rubu == 1) {
                        Toast.makeText(getApplicationContext(), getString(R.string.rubu) + " " + hizb, Toast.LENGTH_SHORT).show();
                    } else if (rubu == 2) {
                        Toast.makeText(getApplicationContext(), getString(R.string.nisf) + " " + hizb, Toast.LENGTH_SHORT).show();
                    } else if (rubu == 3) {
                        Toast.makeText(getApplicationContext(), getString(R.string.thalath) + " " + hizb, Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }

        public final int getCurrentPage() {
            return currentPage;
        }

    }

    /*****************************************************************************************************************/
    // The {@link android.support.v4.view.PagerAdapter} that provides the
    // fragment for each page. FragmentStatePagerAdapter keeps only the
    // state of pages that are not visible.
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the fragments built in onCreate; the adapter returns them rather than creating new
         * ones, so each keeps its image-path arguments.
         */
        private final List<Fragment> fragments;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given
            // page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
