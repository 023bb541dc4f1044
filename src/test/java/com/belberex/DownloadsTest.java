/*
 * Robolectric tests of the page and audio downloads. The files are served over real HTTP by an
 * embedded HttpServer on a free local port, and they are kept in a temporary folder. setUp grants
 * storage, turns Wi-Fi on, points the "server" setting at that port, and makes AsyncTask work run
 * inline. The tests then idle the main looper to deliver results, and check the files on storage,
 * the dialogs, the toasts and the screen started next. storePages builds page folders whose files
 * take their exact lengths from the TajweedUtils size maps. Each test serves only the files it
 * expects to be fetched, so any other request fails.
 */
package com.belberex;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.belberex.activities.MainActivity;
import com.belberex.activities.RecitationsActivity;
import com.belberex.activities.SourateListActivity;
import com.belberex.activities.SplashQuranActivity;
import com.belberex.quran.QuranActivity;
import com.belberex.utils.MediaEnum;
import com.belberex.utils.TajweedUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.PageServer;

import static com.belberex.QuranScreensTest.position;
import static com.belberex.QuranScreensTest.row;
import static com.belberex.QuranScreensTest.started;
import static com.belberex.QuranScreensTest.staticPath;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloads from the page and audio server, here the stub server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    /**
     * The server is started for each test and stopped in tearDown.
     */
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        network(true);
        // Port 0 asks the system for any free port, and the real port is read back when the
        // setting is written.
        server = PageServer.start(served.getRoot(), 0);
        // This is the base URL for downloads in the app's settings file, which sends the requests
        // in these tests to the local server.
        app.getSharedPreferences("settings", 0).edit()
                .putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // Each download runs as the screen starts it, then its results are delivered by idling the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The device's Wi-Fi, connected or not, and its mobile network, off, under the type names the app looks for. */
    private void network(boolean wifi) {
        ShadowConnectivityManager device = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both network types are set on every call, so network(false) leaves mobile off too, and a
        // later network(true) turns Wi-Fi back on.
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            boolean on = wifi && type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // mTypeName is a private field of NetworkInfo, so the name is written by reflection.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            device.setNetworkInfo(type, info);
        }
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, which frees its port before the next test.
        server.stop(0);
    }

    /** Stores the pages of a reading's folder at their full sizes, but for the missing ones. */
    private static File storePages(String folder, SparseArray<Long> sizes, int... missing) throws Exception {
        File dir = new File(staticPath(SplashQuranActivity.class), folder);
        // mkdirs creates the folder on first use; every page file is then rebuilt.
        dir.mkdirs();
        for (int page = 1; page <= 604; page++) {
            File file = new File(dir, "page" + page + ".dat");
            // Each file is recreated and then sized by setLength. Only the length matters here,
            // because the app's checks in these tests compare sizes.
            file.delete();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // The map must hold a size for every page from 1 to 604, since a null Long fails
                // when it is unboxed.
                out.setLength(sizes.get(page));
            }
        }
        // The pages listed as missing are deleted after all files are written, which leaves
        // exactly those gaps.
        for (int page : missing) {
            new File(dir, "page" + page + ".dat").delete();
        }
        return dir;
    }

    private static void idle(long millis) {
        // Runs the tasks posted to the main looper while advancing the fake clock by millis;
        // idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void splashDownloadsExactlyTheMissingPagesOfTheReadingThenOpensTheSourateList() throws Exception {
        SparseArray<Long> hafs = TajweedUtils.initMapHafsSize();
        // Pages 1, 300 and 604 are left out: the first page, one from the middle and the last.
        File dir = storePages("quran_belberex_dat", hafs, 1, 300, 604);
        // The server holds only the missing pages: a request for any other would fail and stop the download.
        for (int page : new int[] { 1, 300, 604 }) {
            // Each served file is sized from the same map, so a fetched page can be compared with
            // its mapped size.
            PageServer.fill(served.getRoot(), "share/HAFS_SHARE_TOKEN/page" + page + ".jpg", hafs.get(page));
        }
        SplashQuranActivity splash = Robolectric.buildActivity(SplashQuranActivity.class).setup().get();
        // The progress dialog appears as soon as the download begins.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Idling lets the download result reach the main thread, which closes the dialog and
        // starts the next screen.
        idle(1000);
        assertFalse(progress.isShowing());
        started(splash, SourateListActivity.class);
        // The total bytes of the folder are checked after the download, and page 300 is checked
        // against its own mapped size.
        assertEquals(80495379, TajweedUtils.dirSize(dir));
        assertEquals((long) hafs.get(300), new File(dir, "page300.dat").length());

        SparseArray<Long> warch = TajweedUtils.initMapWarchSize();
        File warchDir = storePages("warch_belberex_dat", warch, 2);
        PageServer.fill(served.getRoot(), "share/WARCH_SHARE_TOKEN/page2.jpg", warch.get(2));
        // lecture 1 selects the Warch reading, so the splash checks warch_belberex_dat and fetches
        // from the Warch share.
        app.getSharedPreferences("settings", 0).edit().putInt("lecture", 1).commit();
        SplashQuranActivity warchSplash = Robolectric.buildActivity(SplashQuranActivity.class).setup().get();
        idle(1000);
        started(warchSplash, SourateListActivity.class);
        assertEquals((long) warch.get(2), new File(warchDir, "page2.dat").length());
    }

    @Test
    public void splashOpensACompleteQuranWithoutDownloadingAndWarnsWhenOffline() throws Exception {
        // All 604 pages are stored at full size, so nothing is fetched and no dialog appears.
        storePages("quran_belberex_dat", TajweedUtils.initMapHafsSize());
        SplashQuranActivity splash = Robolectric.buildActivity(SplashQuranActivity.class).setup().get();
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        started(splash, SourateListActivity.class);

        // Page 5 is missing and the network is off: the splash only warns, without a progress
        // dialog.
        storePages("quran_belberex_dat", TajweedUtils.initMapHafsSize(), 5);
        network(false);
        Robolectric.buildActivity(SplashQuranActivity.class).setup();
        assertEquals(app.getString(R.string.internet_connextion), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Online, a page the server lacks stops the download: the warning, and back to the lessons, whose
        // Mushaf entry would lead here again.
        network(true);
        // The failed splash must reset lastPosition from 13 to 0, which the last assertion checks.
        app.getSharedPreferences("configPref", 0).edit().putInt("lastPosition", 13).commit();
        // Clears the earlier offline toast, so the next check sees only this run's warning.
        ShadowToast.reset();
        SplashQuranActivity failed = Robolectric.buildActivity(SplashQuranActivity.class).setup().get();
        idle(1000);
        assertEquals(app.getString(R.string.internet_connextion), ShadowToast.getTextOfLatestToast());
        started(failed, MainActivity.class);
        assertEquals(0, app.getSharedPreferences("configPref", 0).getInt("lastPosition", -1));
    }

    @Test
    public void splashWaitsForTheStoragePermissionBeforeLookingForPages() throws Exception {
        storePages("quran_belberex_dat", TajweedUtils.initMapHafsSize());
        String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        // The permissions are denied at the start, so the splash must request them instead of
        // reading storage.
        shadowOf(app).denyPermissions(storage);
        ActivityController<SplashQuranActivity> splash = Robolectric.buildActivity(SplashQuranActivity.class).setup();
        idle(1000);
        assertEquals(123, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        // Drops the permission request intent; nothing else may have been started.
        shadowOf(splash.get()).getNextStartedActivity();
        assertNull("nothing but the request", shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(app).grantPermissions(storage);
        // Reporting the grant resumes the check, and the complete folder then leads to the sourate
        // list.
        splash.get().onRequestPermissionsResult(123, storage,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        idle(1000);
        started(splash.get(), SourateListActivity.class);
    }

    @Test
    public void readerPlayDownloadsTheMissingPageAudioIntoTheRecitationsFolderThenPlaysAndPauses() throws Exception {
        // The served size comes from MediaEnum for reciter 0 and Page001, and the stored file must
        // end up with that length.
        long size = MediaEnum.getSize(0, "Page001");
        PageServer.fill(served.getRoot(), "share/QARI_1_SHARE_ID/Page001.mp3", size);
        // Audio is stored under quran_belberex_media, then the reciter index, then the page name,
        // with no extension.
        File audio = new File(staticPath(QuranActivity.class) + "/quran_belberex_media/0/Page001");
        // ShadowMediaPlayer prepares a path only when media info is registered for it: here 60000
        // ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the tests can count and inspect them.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ImageButton play = (ImageButton) reader.getSupportActionBar().getCustomView().findViewById(R.id.play);

        play.performClick();
        // The click only starts the download; no player exists until the looper runs.
        assertTrue(players.isEmpty());
        idle(0);
        assertEquals(size, audio.length());
        // The audio must not be written into the page image folder.
        assertFalse(new File(staticPath(QuranActivity.class) + "/quran_belberex_dat/0").exists());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // While playing, the button shows the pause icon.
        assertEquals(R.drawable.ic_action_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
        assertEquals(R.drawable.ic_action_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // With the second reciter chosen, the end of the page fetches and plays that reciter's next page.
        PageServer.fill(served.getRoot(), "share/QARI_2_SHARE_ID/Page002.mp3", MediaEnum.getSize(1, "Page002"));
        File next = new File(staticPath(QuranActivity.class) + "/quran_belberex_media/1/Page002");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((Spinner) reader.getSupportActionBar().getCustomView().findViewById(R.id.qari_list)).setSelection(1);
        // When the first page completes with reciter 1 selected, Page002 is fetched into folder 1
        // and played by a second player.
        shadowOf(players.get(0)).invokeCompletionListener();
        idle(0);
        assertEquals(MediaEnum.getSize(1, "Page002"), next.length());
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void readerKeepsNoAudioFromAFailedDownloadAndDropsAPlayerThatCannotPrepare() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // The saved reading position 604 - 3 places the reader on the page whose audio is Page003.
        position().edit().putInt("position_read", 604 - 3).commit();
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ImageButton play = (ImageButton) reader.getSupportActionBar().getCustomView().findViewById(R.id.play);
        File audio = new File(staticPath(QuranActivity.class) + "/quran_belberex_media/0/Page003");
        // The file is deleted so the first click has to download it.
        audio.delete();

        // The server lacks the page: a warning, and nothing stored or played.
        play.performClick();
        idle(0);
        // The server lacks the file: a warning is shown, and no file is stored and no player is
        // created.
        assertEquals(app.getString(R.string.internet_connextion), ShadowToast.getTextOfLatestToast());
        assertFalse(audio.exists());
        assertTrue(players.isEmpty());

        // A stored file the player cannot read: the button stays on play, and the next click tries it afresh.
        PageServer.fill(served.getRoot(), "share/QARI_1_SHARE_ID/Page003.mp3", MediaEnum.getSize(0, "Page003"));
        // Any player that reads this path throws an IOException, so preparing it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio.getPath()), new IOException("unreadable"));
        play.performClick();
        idle(0);
        assertTrue(audio.exists());
        assertEquals(R.drawable.ic_action_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        // The second click created a new player, and the failed one was released, which puts it in
        // the END state.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void recitationDownloadFetchesTheSourateMissingPagesAndMarksItsRowDownloaded() throws Exception {
        // Al-Adiyat (100) lies on pages 599 and 600: 599 is stored, 600 is the only one served.
        File stored = new File(staticPath(RecitationsActivity.class) + "/quran_belberex_media/0/Page599");
        // Page599 is stored at full size, so only Page600 is missing for sourate 100.
        stored.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(stored, "rw")) {
            out.setLength(MediaEnum.getSize(0, "Page599"));
        }
        // QARI_KEY 0 selects the first reciter, whose files go to folder 0.
        Intent open = new Intent(app, RecitationsActivity.class).putExtra("QARI_KEY", 0);
        RecitationsActivity screen = Robolectric.buildActivity(RecitationsActivity.class, open).setup().get();
        ListView rows = (ListView) screen.findViewById(android.R.id.list);

        // Page 600 not yet on the server: a warning, and the row stays to download.
        row(rows, 99).findViewById(R.id.download).performClick();
        idle(0);
        assertEquals(app.getString(R.string.internet_connextion), ShadowToast.getTextOfLatestToast());
        // After the failure the download button is still visible.
        assertEquals(View.VISIBLE, row(rows, 99).findViewById(R.id.download).getVisibility());

        // The recitations screen fetches from the share path SHARE_ID_1, not from QARI_1_SHARE_ID,
        // which the reader uses.
        PageServer.fill(served.getRoot(), "share/SHARE_ID_1/Page600.mp3", MediaEnum.getSize(0, "Page600"));
        row(rows, 99).findViewById(R.id.download).performClick();
        // The dialog is already showing before idling, because the result that closes it is
        // delivered only when the main looper runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(0);
        File fetched = new File(Environment.getExternalStorageDirectory(), "quran_belberex_media/0/Page600");
        assertEquals(MediaEnum.getSize(0, "Page600"), fetched.length());
        // Row 99 is looked up again so that the refreshed view is the one checked.
        View adiyat = row(rows, 99);
        // Once every page of the sourate is stored, the row shows the done mark and the delete
        // button.
        assertEquals(View.VISIBLE, adiyat.findViewById(R.id.recit_ok).getVisibility());
        assertEquals(View.VISIBLE, adiyat.findViewById(R.id.delete).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
