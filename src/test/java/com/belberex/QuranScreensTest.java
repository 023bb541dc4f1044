/*
 * Drives the app's screens under Robolectric and checks what they show and start: the sourate list
 * opening the reader, the reader saving each page, the history list, the reciter and recitation
 * screens with a downloaded file, and the rate dialog. The screens share state through the
 * "position" preferences, which `position()` reads back to check where a tap or a page change sent
 * the reader. Pager items run backwards from page 604, so item = 604 − page. The static helpers
 * `started`, `row`, `text`, `position` and `staticPath` are also used by SearchTest. Before each
 * test, `setUp` grants the storage permissions.
 */
package com.belberex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belberex.activities.HistoryListActivity;
import com.belberex.activities.QariChoiceActivity;
import com.belberex.activities.RecitationsActivity;
import com.belberex.activities.SourateListActivity;
import com.belberex.quran.QuranActivity;
import com.belberex.utils.MediaEnum;
import com.belberex.utils.RateThisApp;
import com.dekr.flyco.DialogMenuItem;
import com.dekr.flyco.NormalListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sourate list, the reader, the history and the recitation downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuranScreensTest.GlobalSearch.class)
public class QuranScreensTest {

    /** The device's search service, which lists the searchables of global search (none here). */
    @Implements(SearchManager.class)
    public static class GlobalSearch extends ShadowSearchManager {
        @Implementation
        protected List<SearchableInfo> getSearchablesInGlobalSearch() {
            return new ArrayList<>();
        }
    }

    /**
     * Set again in every `setUp`, because Robolectric gives each test its own Application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so screens that check these permissions find them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screen the activity started, with its intent. */
    static Intent started(Activity activity, Class<?> expected) {
        // `getNextStartedActivity` takes the intent off the shadow's queue, so each call checks
        // the next launch in order. It gives null when nothing was started, which the assertion
        // below reports.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Mode 0 is MODE_PRIVATE. The tests read the keys "position_read", a pager item (604 − page),
     * and "sourate_number", a zero-based sourate index.
     */
    static SharedPreferences position() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("position", 0);
    }

    /**
     * Builds the row from the adapter with no recycled view instead of taking an on-screen child,
     * so it works for rows never laid out, such as position 113 of 114. The view is not attached
     * to the list.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Throws ClassCastException when the view with that id is not a TextView, and
     * NullPointerException when no view has the id.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The reader shows the sourate name in the action bar's custom view, not in its title.
     */
    private static String sourateTitle(QuranActivity reader) {
        return text(reader.getSupportActionBar().getCustomView(), R.id.sourate_title);
    }

    @Test
    public void sourateListShowsEverySourateAndOpensTheReaderOnItsFirstPage() {
        SourateListActivity list = Robolectric.buildActivity(SourateListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.hadith_list);
        String[] names = list.getResources().getStringArray(R.array.list_sourates);
        // One row per sourate.
        assertEquals(114, rows.getAdapter().getCount());
        assertEquals(list.getString(R.string.list_sourates), list.getSupportActionBar().getTitle());

        // Rows are zero-based: row 18 shows sourate number 19.
        View maryam = row(rows, 18);
        assertEquals(names[18], text(maryam, R.id.sourate));
        assertEquals("19", text(maryam, R.id.number));
        assertEquals("305", text(maryam, R.id.page));
        assertEquals("Mecquoise - Versets : 98", text(maryam, R.id.index));
        // These rows cover both labels with their verse counts; for example, row 1 (sourate 2)
        // gives "Médinoise - Versets : 286".
        assertEquals("Médinoise - Versets : 286", text(row(rows, 1), R.id.index));
        assertEquals("Mecquoise - Versets : 52", text(row(rows, 13), R.id.index));
        assertEquals("Médinoise - Versets : 78", text(row(rows, 21), R.id.index));
        assertEquals("Médinoise - Versets : 3", text(row(rows, 109), R.id.index));

        // The view, position and id passed here are what the list's item listener receives.
        rows.performItemClick(maryam, 18, 18);
        started(list, QuranActivity.class);
        assertTrue(list.isFinishing());

        // The reader is built without the list's intent, so the page it opens on has to reach it
        // through shared state such as the position preferences.
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // Page 305 from the row above gives item 604 − 305 = 299.
        assertEquals(604 - 305, pager.getCurrentItem());
        assertEquals(reader.getResources().getStringArray(R.array.list_sourates_short)[18], sourateTitle(reader));

        // Ya-Sin starts partway down page 440, below the end of Fatir
        rows.performItemClick(row(rows, 35), 35, 35);
        // The title is checked against row 35, not against the sourate that opens the page, so the
        // chosen sourate is carried beside the page.
        reader = Robolectric.buildActivity(QuranActivity.class).setup().get();
        assertEquals(reader.getResources().getStringArray(R.array.list_sourates_short)[35], sourateTitle(reader));
    }

    @Test
    public void readerSavesEachPageChangeToastsAJuzStartAndShowsTheLegend() {
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class).setup().get();
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // With no saved position, the reader opens on item 603, which is page 1.
        assertEquals(603, pager.getCurrentItem());

        // page 22 starts the second juz, inside Al-Baqara
        pager.setCurrentItem(604 - 22);
        // The value is checked right after `setCurrentItem` with no looper idling, so it must be
        // saved during the page change itself.
        assertEquals(604 - 22, position().getInt("position_read", -1));
        // Index 1, the same index used for the title below.
        assertEquals(1, position().getInt("sourate_number", -1));
        assertEquals(reader.getString(R.string.juzzNbr) + " 2", ShadowToast.getTextOfLatestToast());
        assertEquals(reader.getResources().getStringArray(R.array.list_sourates_short)[1], sourateTitle(reader));

        // Opens the sign legend, shown here through the `NormalListDialog` in the stubs folder.
        shadowOf(reader).clickMenuItem(R.id.action_info);
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend instanceof NormalListDialog && legend.isShowing());
        // That dialog builds its views in code without ids, so the list is found by walking the
        // window's views.
        ListView signs = findList(legend.getWindow().getDecorView());
        String[] titles = reader.getResources().getStringArray(R.array.harakat_titles);
        assertEquals(titles.length, signs.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            DialogMenuItem item = (DialogMenuItem) signs.getAdapter().getItem(i);
            assertEquals(titles[i], item.operName);
            // A resId of 0 would mean the title has no image.
            assertNotEquals("no drawable for " + titles[i], 0, item.resId);
        }
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null. The loop
     * condition tests for a ViewGroup before each cast, so a leaf view runs no iterations.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void leavingTheReaderWritesAHistoryLineThatReopensAndClears() {
        HistoryListActivity empty = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        // A new application has no history, so the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.histEmpty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(android.R.id.list).getVisibility());

        // Seeds page 300 (item 304) and sourate index 17. `commit()` writes synchronously, so the
        // reader reads these values at setup.
        position().edit().putInt("position_read", 604 - 300).putInt("sourate_number", 17).commit();
        ActivityController<QuranActivity> reader = Robolectric.buildActivity(QuranActivity.class).setup();
        // Runs the whole teardown so that the history line is written on the way out, whichever of
        // these steps writes it.
        reader.pause().stop().destroy();

        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        ListView rows = (ListView) history.findViewById(android.R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        View line = row(rows, 0);
        String[] names = history.getResources().getStringArray(R.array.list_sourates);
        // Index 17 is shown as sourate 18, and item 304 is shown as page 300.
        assertEquals(names[17] + " (18)", text(line, R.id.suraAya));
        assertEquals(history.getString(R.string.page_n) + " 300", text(line, R.id.suraPh));
        assertFalse(text(line, R.id.dateTime).isEmpty());

        // The preferences are cleared first, so the values checked after the tap come from the
        // history line, not from leftovers.
        position().edit().clear().commit();
        rows.performItemClick(line, 0, 0);
        started(history, QuranActivity.class);
        assertEquals(604 - 300, position().getInt("position_read", -1));
        assertEquals(17, position().getInt("sourate_number", -1));

        HistoryListActivity again = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        shadowOf(again).clickMenuItem(R.id.action_clear_history);
        // Clearing restarts the history screen. The next line builds it from that intent to check
        // it is empty.
        Intent restart = started(again, HistoryListActivity.class);
        HistoryListActivity cleared = Robolectric.buildActivity(HistoryListActivity.class, restart).setup().get();
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.histEmpty).getVisibility());
    }

    @Test
    public void reciterChoiceListsTheSouratesAndDeletesADownloadedOne() throws Exception {
        QariChoiceActivity choice = Robolectric.buildActivity(QariChoiceActivity.class).setup().get();
        ListView qorra = (ListView) choice.findViewById(android.R.id.list);
        // One row per entry of the recitations array.
        assertEquals(choice.getResources().getStringArray(R.array.recitations).length, qorra.getAdapter().getCount());
        qorra.performItemClick(row(qorra, 1), 1, 1);
        Intent open = started(choice, RecitationsActivity.class);
        // The tapped row's position goes to the recitations screen as QARI_KEY.
        assertEquals(1, open.getIntExtra("QARI_KEY", -1));

        RecitationsActivity none = Robolectric.buildActivity(RecitationsActivity.class, open).setup().get();
        ListView rows = (ListView) none.findViewById(android.R.id.list);
        assertEquals(114, rows.getAdapter().getCount());
        // Checks rows 0, 37, 74 and 111, spread over the list, while no file is downloaded.
        for (int i = 0; i < 114; i += 37) {
            View line = row(rows, i);
            assertEquals(View.VISIBLE, line.findViewById(R.id.recit_ko).getVisibility());
            assertEquals(View.VISIBLE, line.findViewById(R.id.download).getVisibility());
            assertEquals(View.GONE, line.findViewById(R.id.delete).getVisibility());
        }

        // Sourates 112 to 114 lie on page 604 alone: its one file, at its full size, makes them downloaded.
        // The screen looks in the storage folder it read when first loaded, the delete in today's: on a device
        // both are one; under Robolectric each test has its own, so the file goes in both.
        File page = new File(Environment.getExternalStorageDirectory(), "quran_belberex_media/1/Page604");
        // The second path is built from RecitationsActivity's static PATH, read by reflection.
        for (File f : new File[] { page, new File(staticPath(RecitationsActivity.class) + "/quran_belberex_media/1/Page604") }) {
            f.getParentFile().mkdirs();
            try (RandomAccessFile file = new RandomAccessFile(f, "rw")) {
                // `setLength` gives the file the exact expected size without writing any content.
                // The try block closes each file before the screen looks at it.
                file.setLength(MediaEnum.getSize(1, "Page604"));
            }
        }
        // A new instance, built after the files exist, so it finds them.
        RecitationsActivity downloaded = Robolectric.buildActivity(RecitationsActivity.class, open).setup().get();
        rows = (ListView) downloaded.findViewById(android.R.id.list);
        View nass = row(rows, 113);
        assertEquals(View.VISIBLE, nass.findViewById(R.id.recit_ok).getVisibility());
        // Sourate 111 is outside the 112–114 range that page 604 alone holds, so it stays not
        // downloaded.
        assertEquals(View.GONE, row(rows, 110).findViewById(R.id.recit_ok).getVisibility());

        // The confirm dialog is reused: after the first confirm its title changes to "deleted",
        // and the same button is tapped again.
        nass.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(downloaded.getString(R.string.you_sure), text(confirm.getWindow().getDecorView(), R.id.title_text));
        confirm.findViewById(R.id.confirm_button).performClick();
        assertFalse(page.exists());
        assertEquals(downloaded.getString(R.string.deleted), text(confirm.getWindow().getDecorView(), R.id.title_text));
        confirm.findViewById(R.id.confirm_button).performClick();
        // The row is rebuilt from the adapter so it reflects the state after the delete.
        nass = row(rows, 113);
        assertEquals(View.VISIBLE, nass.findViewById(R.id.recit_ko).getVisibility());
        assertEquals(View.VISIBLE, nass.findViewById(R.id.download).getVisibility());

        // The home button leads back to the reciter choice, and going back from there leads to the
        // sourate list.
        shadowOf(downloaded).clickMenuItem(android.R.id.home);
        started(downloaded, QariChoiceActivity.class);
        choice.onBackPressed();
        started(choice, SourateListActivity.class);
    }

    /** The external storage folder a class read when it was loaded. */
    static String staticPath(Class<?> owner) throws Exception {
        // `getDeclaredField` looks only at fields declared on `owner`, not at inherited ones, and
        // throws NoSuchFieldException if there is none. `get(null)` works because the field is
        // static.
        Field path = owner.getDeclaredField("PATH");
        path.setAccessible(true);
        return (String) path.get(null);
    }

    @Test
    public void rateDialogShowsWhenDueLaterAsksAgainAndNoStopsIt() {
        AlertDialog ask = openListsUntilAsked();
        assertEquals(app.getString(R.string.rate_title), shadowOf(ask).getTitle());
        // "Later" starts the count again: no new dialog may appear until another LAUNCHES
        // openings, and the dialog that does appear is a new one.
        click(ask, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog again = openListsUntilAsked();
        assertNotEquals(ask, again);

        // "No" stops the asking: LAUNCHES more openings leave the same dialog as the latest.
        click(again, DialogInterface.BUTTON_NEGATIVE);
        for (int i = 0; i < RateThisApp.LAUNCHES; i++) {
            Robolectric.buildActivity(SourateListActivity.class).setup();
        }
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStorePage() {
        // One short of LAUNCHES, so the single opening below is the one that asks.
        app.getSharedPreferences(RateThisApp.PREF_NAME, 0).edit().putInt(RateThisApp.KEY_COUNT, RateThisApp.LAUNCHES - 1).commit();
        Robolectric.buildActivity(SourateListActivity.class).setup();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened by package name through the market scheme.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /** Opens the sourate list LAUNCHES times: only the last opening asks. */
    private static AlertDialog openListsUntilAsked() {
        // Taken before the loop so each earlier opening can be shown to add no dialog. It is null
        // on a fresh run.
        Dialog before = ShadowDialog.getLatestDialog();
        // Starts at 1, so LAUNCHES − 1 openings happen here and the opening after the loop is the
        // LAUNCHES-th.
        for (int i = 1; i < RateThisApp.LAUNCHES; i++) {
            Robolectric.buildActivity(SourateListActivity.class).setup();
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(SourateListActivity.class).setup();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask != before && ask.isShowing());
        return ask;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog passes button clicks through the main looper's queue, so the looper is idled
        // to run the listener before the test checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
