/*
 * Tests the word search under Robolectric. A query sent to the sourate list as ACTION_SEARCH
 * starts the results screen, and tapping a result writes the verse's page and sourate into the
 * position preferences. The suggestion provider is also queried directly, and a picked suggestion
 * sent back to the list opens its page. The QuranScreensTest helpers read those preferences and
 * rows. `setUp` clears QuranRepo's static database before each test, so every test opens it again
 * in its own storage.
 */
package com.belberex;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.belberex.activities.SourateListActivity;
import com.belberex.activities.SourateSearchResultActivity;
import com.belberex.quran.QuranActivity;
import com.belberex.quran.database.QuranRepo;
import com.belberex.quran.database.QuranSuggestionsProvider;
import com.belberex.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

import static com.belberex.QuranScreensTest.position;
import static com.belberex.QuranScreensTest.row;
import static com.belberex.QuranScreensTest.started;
import static com.belberex.QuranScreensTest.staticPath;
import static com.belberex.QuranScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The search of a word in the verses, and the suggestions while typing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuranScreensTest.GlobalSearch.class)
public class SearchTest {

    // found in four verses: 6:112 (page 142), 10:24 (page 211), 17:93 (page 291) and 43:35 (page 492)
    private static final String WORD = "زخرف";

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // QuranRepo keeps its database open in a static field; an earlier test's one is closed now
        Field db = QuranRepo.class.getDeclaredField("mDataBase");
        db.setAccessible(true);
        // The target is null because the field is static.
        db.set(null, null);
    }

    private static SourateSearchResultActivity search(String query) {
        // SearchManager.QUERY is the extra that a search intent carries the typed text in.
        Intent typed = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        SourateListActivity list = Robolectric.buildActivity(SourateListActivity.class, typed).setup().get();
        // The results screen is built from the intent the list started, so it gets whatever extras
        // the list put there.
        Intent results = started(list, SourateSearchResultActivity.class);
        return Robolectric.buildActivity(SourateSearchResultActivity.class, results).setup().get();
    }

    @Test
    public void aWordListsTheVersesHoldingItAndATapOpensTheirPage() {
        SourateSearchResultActivity results = search(WORD);
        ListView rows = (ListView) results.findViewById(android.R.id.list);
        assertEquals(View.GONE, results.findViewById(R.id.noResult).getVisibility());
        // One row per verse named in the comment on WORD.
        assertEquals(4, rows.getAdapter().getCount());
        String[] names = results.getResources().getStringArray(R.array.list_sourates);
        int kahf = -1;
        // No row order is assumed: the loop looks for the row whose title matches the format built
        // below, which has no space before the aya_n string.
        for (int i = 0; i < 4; i++) {
            String title = text(row(rows, i), R.id.indexVerse);
            if (title.equals(names[16] + " " + results.getString(R.string.sura) + " 17" + results.getString(R.string.aya_n) + " 93")) {
                kahf = i;
            }
        }
        assertTrue("no row names 17:93", kahf >= 0);
        assertTrue(text(row(rows, kahf), R.id.arabicVerse).contains("زُخۡرُفٍ"));

        rows.performItemClick(row(rows, kahf), kahf, kahf);
        started(results, QuranActivity.class);
        // Page 291 gives item 604 − 291 = 313, and index 16 is sourate 17.
        assertEquals(604 - 291, position().getInt("position_read", -1));
        assertEquals(16, position().getInt("sourate_number", -1));
    }

    @Test
    public void aCopyOfTheVersesThatFailedIsMadeAgainByTheNextSearch() throws Exception {
        // The nested helper is reached by its binary name with `$`, and its static PATH plus
        // PATH_DB gives the database folder.
        File folder = new File(staticPath(Class.forName(QuranRepo.class.getName() + "$DatabaseOpenHelper"))
                + Constants.PATH_DB);
        // The file is deleted before the folder, because `delete` does not remove a folder that
        // still holds files.
        new File(folder, Constants.QuranDatabase.DB_NAME).delete();
        folder.delete();
        // storage where the folder cannot be made
        folder.getParentFile().mkdirs();
        // A plain file in the folder's place.
        folder.createNewFile();
        try {
            search(WORD);
            fail("a search without its verses");
        } catch (SQLiteException expected) {
        }

        // With the blocking file gone, the next search copies the database again and finds the
        // same four verses.
        folder.delete();
        SourateSearchResultActivity results = search(WORD);
        assertEquals(4, ((ListView) results.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aWordFoundNowhereShowsNoResult() {
        // Latin letters that appear in no verse.
        SourateSearchResultActivity results = search("xyz");
        assertEquals(View.VISIBLE, results.findViewById(R.id.noResult).getVisibility());
        assertEquals(View.GONE, results.findViewById(android.R.id.list).getVisibility());
    }

    @Test
    public void suggestionsNameSourateAndVerseAndAPickedOneOpensItsPage() {
        Robolectric.setupContentProvider(QuranSuggestionsProvider.class, Constants.QURAN_PROVIDER);
        // The suggestion path with a row limit of 50, well above the four expected rows.
        Uri uri = Uri.parse("content://" + Constants.QURAN_PROVIDER + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50");
        // The word is passed as the first selection argument, with " ?" as the selection.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[] { WORD }, null);
        assertEquals(4, c.getCount());
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.list_sourates);
        String page = null;
        while (c.moveToNext()) {
            assertEquals(Intent.ACTION_SEARCH, c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)));
            // `names[42]` is sourate 43, shown with its verse as "43:35".
            if (c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)).equals(names[42] + " 43:35")) {
                page = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
            }
        }
        assertEquals("492", page);

        // SearchView sends the picked row to the singleTop sourate list
        ActivityController<SourateListActivity> list = Robolectric.buildActivity(SourateListActivity.class).setup();
        // `newIntent` gives the running list only the page as EXTRA_DATA_KEY, with no QUERY.
        list.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.EXTRA_DATA_KEY, page));
        started(list.get(), QuranActivity.class);
        // 604 − 492 = 112, and index 42 is sourate 43.
        assertEquals(604 - 492, position().getInt("position_read", -1));
        assertEquals(42, position().getInt("sourate_number", -1));
    }
}
