/*
 * Checks the page-to-sourate mapping in PageSourateEnum against fixed pages and against the start
 * pages in QuranEnum, then checks the Arabic database bundled in the assets. Pages run from 1 to
 * 604 and sourates from 1 to 114; a page shared by two sourates counts for both lists.
 */
package com.belberex;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belberex.enums.PageSourateEnum;
import com.belberex.enums.QuranEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageSourateEnumTest {

    @Test
    public void pagesAtSourateBoundaries() {
        assertEquals(Arrays.asList(1), PageSourateEnum.listPagesSourate(1));
        List<Integer> baqara = PageSourateEnum.listPagesSourate(2);
        // Sourate 2 covers pages 2 to 49, 48 pages in a row.
        assertEquals(48, baqara.size());
        assertEquals(2, (int) baqara.get(0));
        assertEquals(49, (int) baqara.get(47));
        assertEquals(Arrays.asList(604), PageSourateEnum.listPagesSourate(114));
        // page 106 holds the end of An-Nisa and the start of Al-Ma'ida: it belongs to both
        List<Integer> nisa = PageSourateEnum.listPagesSourate(4);
        assertEquals(106, (int) nisa.get(nisa.size() - 1));
        assertEquals(106, (int) PageSourateEnum.listPagesSourate(5).get(0));
        // a page is named after the last sourate that starts on it or before
        assertEquals(1, PageSourateEnum.getSourate(1));
        assertEquals(2, PageSourateEnum.getSourate(49));
        assertEquals(3, PageSourateEnum.getSourate(50));
        assertEquals(5, PageSourateEnum.getSourate(106));
        assertEquals(36, PageSourateEnum.getSourate(440));
        assertEquals(114, PageSourateEnum.getSourate(604));
    }

    @Test
    public void everySourateStartsOnItsQuranEnumPageRightAfterThePreviousOne() {
        int lastPage = 1;
        // Each sourate must start on the page where the previous one ends, as 4 and 5 share page
        // 106, or on the page after it.
        for (int n = 1; n <= 114; n++) {
            List<Integer> pages = PageSourateEnum.listPagesSourate(n);
            int first = pages.get(0);
            assertEquals("sourate " + n, QuranEnum.getItemByPosition(n).getPage(), first);
            assertEquals("sourate " + n, true, first == lastPage || first == lastPage + 1);
            lastPage = pages.get(pages.size() - 1);
        }
        assertEquals(604, lastPage);
    }

    @Test
    public void quranDbHoldsEveryVerseAndAPlainWordFindsIt() throws Exception {
        // The database is opened from a temporary copy; the relative path resolves against the
        // working directory, so the test must run from the module directory.
        File copy = File.createTempFile("quran", ".db");
        Files.copy(new File("src/main/assets/db/quran.ar.db").toPath(), copy.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT count(*), max(page_number) FROM QURAN", null);
        c.moveToFirst();
        // There is one row per verse, 6236 in all, and the highest page is 604.
        assertEquals(6236, c.getInt(0));
        assertEquals(604, c.getInt(1));
        c.close();
        // The % on both sides makes LIKE match the phrase anywhere in the column without
        // diacritics, and exactly one verse contains it.
        c = db.rawQuery("SELECT _id, surah_num, ayah_num, page_number FROM QURAN WHERE text_without_tashkeel LIKE ?",
                new String[] { "%قل هو الله أحد%" });
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // That verse is row 6222, sourate 112, verse 1, on page 604.
        assertEquals(Arrays.asList(6222, 112, 1, 604),
                Arrays.asList(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)));
        c.close();
        db.close();
    }
}
