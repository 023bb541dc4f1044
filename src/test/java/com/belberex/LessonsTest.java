/*
 * Robolectric tests that drive the lesson part of the app end to end: the lesson menu, the reader
 * activity with its drawer and swipe gestures, the content of every lesson page and the basmala
 * audio buttons. The helpers at the top write the "configPref" preferences so a reader starts on a
 * chosen lesson. They also run the main looper before reading the fragment in
 * R.id.frame_container, and send back presses and flings to an activity. The tests then check that
 * navigation writes lastPosition back to the same preferences. Activity-to-activity steps go
 * through QuranScreensTest.started, which yields the Intent of the activity started for a given
 * class.
 */
package com.belberex;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belberex.activities.ChoiceActivity;
import com.belberex.activities.MainActivity;
import com.belberex.activities.MainMenuListActivity;
import com.belberex.activities.SplashQuranActivity;
import com.belberex.components.ExampleTextView;
import com.belberex.components.MyGridView;
import com.belberex.components.QuranTextView;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RobolectricTestRunner supplies the Android framework, resources and shadows, so activities,
 * fragments and media players run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /** The 13 lesson pages, in drawer order. */
    private static final Class<?>[] PAGES = {IntroductionFragment.class, ReglesGeneralesFragment.class,
            ReglesBasmalaFragment.class, PointsArticulationFragment.class, TraitsDistinctifsFragment.class,
            ReglesMimFragment.class, ReglesNounFragment.class, ReglesAllongementFragment.class,
            ReglesRaeFragment.class, ReglesAssimilationFragment.class, ReglesArretRepriseFragment.class,
            ReglesSaktFragment.class, ReglesAlifatFragment.class};

    /**
     * This is the preferences file the app reads, opened with mode 0, which is MODE_PRIVATE.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("configPref", 0);
    }

    /** A start of the reader on the given lesson, after the very first start. */
    private static MainActivity startLesson(int position) {
        // commit() writes synchronously, so the values are in place before setup() creates the
        // activity; first set to "N" marks a later start, on which the drawer is not opened.
        config().edit().putInt("lastPosition", position).putString("first", "N").commit();
        // setup() runs create, start, postCreate, resume and makes the activity visible, so the
        // chosen lesson fragment has been requested by the time it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(Activity activity) {
        // Fragment transactions run on the main looper; without idling, findFragmentById could
        // still return the previous page or null.
        shadowOf(getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void pressBack(Activity activity) {
        // Only the key-down event is sent, straight to onKeyDown, so the tests depend on the
        // activity acting on key down.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A fast horizontal fling across the page, as a finger makes it on the screen. */
    private static void swipe(Activity activity, float fromX, float toX) {
        // Idling first makes sure the current page is attached before the gesture reaches it.
        shown(activity);
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and y = 300, so only x changes; e.g. 40 to 300 covers
        // 260 px in 20 ms, a rightward fling, while 300 to 40 is the same fling to the left.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource id a drawable was loaded from, so images and button
        // faces are compared by resource id; 0 means the drawable did not come from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void collect(View view, List<View> out) {
        // A collected view is not searched further, so text views inside a collected table are
        // checked through the table branch of the caller and not added on their own.
        if (view instanceof ExampleTextView || view instanceof QuranTextView || view instanceof TableLayout) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void menuOpensTheChosenLessonAndBackLeadsToMenuThenChooser() {
        MainMenuListActivity menu = Robolectric.buildActivity(MainMenuListActivity.class).setup().get();
        // The menu's list is the first child of the content frame, the root view set by the
        // activity.
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        String[] titles = menu.getResources().getStringArray(R.array.nav_drawer_items_complete);
        // The menu has 14 rows: the 13 lessons plus a final row at index 13.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals(titles[5], list.getAdapter().getItem(5));

        // Clicks row 5 with no row view; position and id are both 5.
        list.performItemClick(null, 5, 5);
        Intent toReader = QuranScreensTest.started(menu, MainActivity.class);
        // The chosen position is stored as lastPosition and the menu finishes, so the reader is
        // its only way forward.
        assertEquals(5, config().getInt("lastPosition", -1));
        assertTrue(menu.isFinishing());

        // The reader is started with the menu's own intent; row 5 gives ReglesMimFragment, which
        // is PAGES[5], titled with the same string as the menu row.
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, toReader).setup().get();
        assertTrue(shown(reader) instanceof ReglesMimFragment);
        assertEquals(titles[5], reader.getSupportActionBar().getTitle());

        // Back from the reader starts the menu again; back from that menu starts the chooser and
        // finishes the menu.
        pressBack(reader);
        Intent back = QuranScreensTest.started(reader, MainMenuListActivity.class);
        MainMenuListActivity menuAgain = Robolectric.buildActivity(MainMenuListActivity.class, back).setup().get();
        pressBack(menuAgain);
        QuranScreensTest.started(menuAgain, ChoiceActivity.class);
        assertTrue(menuAgain.isFinishing());

        // The last row, the Mushaf, goes on to the Quran part through the reader.
        MainMenuListActivity menu3 = Robolectric.buildActivity(MainMenuListActivity.class).setup().get();
        ListView list3 = (ListView) ((ViewGroup) menu3.findViewById(android.R.id.content)).getChildAt(0);
        // Row 13 is the row after the last lesson, which the reader turns into a start of the
        // splash screen.
        list3.performItemClick(null, 13, 13);
        MainActivity mushaf = Robolectric.buildActivity(MainActivity.class,
                QuranScreensTest.started(menu3, MainActivity.class)).setup().get();
        QuranScreensTest.started(mushaf, SplashQuranActivity.class);
        assertTrue(mushaf.isFinishing());
    }

    @Test
    public void everyLessonPageOpensWithItsExamplesTablesAndImagesFilled() {
        // A single ForegroundColorSpan on any example text on any page is enough, so the flag is
        // accumulated across all pages.
        boolean coloured = false;
        for (int position = 0; position < PAGES.length; position++) {
            MainActivity reader = startLesson(position);
            Fragment page = shown(reader);
            assertSame(PAGES[position], page.getClass());
            // isShown is true only if the layout and all its ancestors are visible and it is
            // attached to a window.
            assertTrue(page.getView().findViewById(R.id.mainLayout).isShown());

            List<View> views = new ArrayList<>();
            collect(page.getView(), views);
            for (View view : views) {
                // The page class and the view's id entry name label each failing assertion;
                // getResourceEntryName throws for a view with no resource id, so every collected
                // view needs one.
                String where = PAGES[position].getSimpleName() + " "
                        + reader.getResources().getResourceEntryName(view.getId());
                if (view instanceof TextView) {
                    CharSequence text = ((TextView) view).getText();
                    assertTrue(where, text.length() > 0);
                    coloured |= text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(),
                            ForegroundColorSpan.class).length > 0;
                } else if (view instanceof TableLayout) {
                    TableLayout table = (TableLayout) view;
                    // A table needs at least five rows, and every cell must be a TextView with
                    // text; any other cell type fails the cast.
                    assertTrue(where, table.getChildCount() >= 5);
                    for (int r = 0; r < table.getChildCount(); r++) {
                        TableRow row = (TableRow) table.getChildAt(r);
                        for (int c = 0; c < row.getChildCount(); c++) {
                            assertTrue(where, ((TextView) row.getChildAt(c)).getText().length() > 0);
                        }
                    }
                }
            }
            if (page instanceof ReglesNounFragment) {
                // Beyond the minimum of five rows, these two noun tables are held to exact row
                // counts of 7 and 16.
                assertEquals(7, ((TableLayout) page.getView().findViewById(R.id.rg5_ex2)).getChildCount());
                assertEquals(16, ((TableLayout) page.getView().findViewById(R.id.rg18_ex)).getChildCount());
            }
            if (page instanceof ReglesArretRepriseFragment) {
                TableRow header = (TableRow) ((TableLayout) page.getView().findViewById(R.id.rg12_ex)).getChildAt(0);
                assertEquals(6, header.getChildCount());
                // the cells share the row by weight, the sixth twice as wide as the others
                assertTrue(header.getChildAt(5).getWidth() > 3 * header.getChildAt(0).getWidth() / 2);
            }
            if (page instanceof ReglesRaeFragment) {
                // The two ra examples must not carry the same text.
                assertNotEquals(((TextView) page.getView().findViewById(R.id.rg13_ex)).getText().toString(),
                        ((TextView) page.getView().findViewById(R.id.rg14_ex)).getText().toString());
            }
        }
        assertTrue("examples are coloured where the rule lies", coloured);
    }

    @Test
    public void articulationGridsShowTheirNamedImages() {
        // Position 3 opens PointsArticulationFragment.
        View page = shown(startLesson(3)).getView();
        int[] grids = {R.id.articulations_1, R.id.articulations_2, R.id.articulations_3, R.id.articulations_4,
                R.id.articulations_5, R.id.articulations_6, R.id.articulations_7, R.id.articulations_8,
                R.id.articulations_9, R.id.articulations_10, R.id.articulations_11, R.id.articulations_12,
                R.id.articulations_13};
        // Grid sizes run parallel to the grids array and add up to 28 images.
        int[] sizes = {3, 3, 2, 3, 1, 1, 1, 2, 2, 2, 2, 4, 2};
        List<Integer> seen = new ArrayList<>();
        for (int g = 0; g < grids.length; g++) {
            MyGridView grid = (MyGridView) page.findViewById(grids[g]);
            assertEquals(sizes[g], grid.getAdapter().getCount());
            for (int i = 0; i < sizes[g]; i++) {
                // A null convertView makes the adapter build a fresh ImageView for each item.
                ImageView image = (ImageView) grid.getAdapter().getView(i, null, grid);
                int id = resId(image.getDrawable());
                assertNotEquals(0, id);
                // seen spans all grids, so no drawable resource may appear twice among the 28
                // images.
                assertFalse("each image is its own", seen.contains(id));
                seen.add(id);
            }
        }
        MyGridView twelve = (MyGridView) page.findViewById(R.id.articulations_12);
        // The fourth item of grid 12 must be img_12_2.
        assertEquals(R.drawable.img_12_2, resId(((ImageView) twelve.getAdapter().getView(3, null, twelve)).getDrawable()));
        // Inside the scrolling page the grid is not cut to one row: its height holds both rows.
        assertTrue(twelve.getMeasuredHeight() >= 2 * twelve.getChildAt(0).getMeasuredHeight());
    }

    @Test
    public void swipesGoToTheNextAndPreviousLessonWithinBounds() {
        MainActivity reader = startLesson(0);
        Fragment first = shown(reader);
        // On the first page a rightward fling has no previous page to go to.
        swipe(reader, 40, 300);
        assertSame("the first page does not go back", first, shown(reader));

        // A leftward fling moves forward one page and stores the new position.
        swipe(reader, 300, 40);
        assertTrue(shown(reader) instanceof ReglesGeneralesFragment);
        assertEquals(1, config().getInt("lastPosition", -1));
        swipe(reader, 40, 300);
        assertSame(first, shown(reader));

        // Position 12 is the last entry of PAGES.
        MainActivity last = startLesson(12);
        Fragment alifat = shown(last);
        swipe(last, 300, 40);
        assertSame("the last page stays", alifat, shown(last));
        // A forward fling on the last page neither changes the page nor finishes the activity.
        assertFalse(last.isFinishing());
        swipe(last, 40, 300);
        assertTrue(shown(last) instanceof ReglesSaktFragment);
    }

    @Test
    public void drawerOpensOnFirstStartAndItsChoiceIsRememberedForNextStart() {
        // Nothing has been written to the preferences, so this is a first start: the drawer opens
        // and the introduction shows.
        MainActivity reader = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) reader.findViewById(R.id.drawer_layout);
        ListView rows = (ListView) reader.findViewById(R.id.list_slidermenu);
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(reader) instanceof IntroductionFragment);

        View row = rows.getAdapter().getView(7, null, rows);
        // The counter shows position + 1, so row 7 reads "8", next to the matching
        // nav_drawer_items title.
        assertEquals("8", ((TextView) row.findViewById(R.id.drawer_counter)).getText().toString());
        assertEquals(reader.getResources().getStringArray(R.array.nav_drawer_items)[7],
                ((TextView) row.findViewById(R.id.drawer_title)).getText().toString());
        // Row 7 selects ReglesAllongementFragment, which is PAGES[7].
        rows.performItemClick(row, 7, 7);
        // Robolectric draws no frames: step the closing slide as the frames would.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(reader) instanceof ReglesAllongementFragment);

        // A new start with no seeded preferences reopens the remembered lesson and, as it is no
        // longer a first start, leaves the drawer closed.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(again) instanceof ReglesAllongementFragment);
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // After a rotation, opening and closing the drawer without a choice keeps the lesson shown.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and builds a new one, as a configuration change does.
        turned.recreate();
        DrawerLayout turnedDrawer = (DrawerLayout) turned.get().findViewById(R.id.drawer_layout);
        // With animate false the drawer opens and closes at once, with no frames to step.
        turnedDrawer.openDrawer(GravityCompat.START, false);
        turnedDrawer.closeDrawer(GravityCompat.START, false);
        assertTrue(shown(turned.get()) instanceof ReglesAllongementFragment);
    }

    /** A player that refuses to start, as one in an error state does. */
    @Implements(MediaPlayer.class)
    public static class RefusingPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException();
        }
    }

    @Test
    @Config(shadows = RefusingPlayer.class)
    public void basmalaButtonThatCannotStartItsClipStaysOnPlay() {
        for (int clip : new int[] {R.raw.ex_1, R.raw.ex_2, R.raw.ex_3, R.raw.ex_4, R.raw.ex_5, R.raw.ex_6, R.raw.ex_7}) {
            // The media shadow rejects a data source that has no registered MediaInfo; each clip
            // gets a 300 ms duration and no preparation delay, keyed by its android.resource URI.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belberex/" + clip),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        Button first = (Button) shown(startLesson(2)).getView().findViewById(R.id.playPause_1);
        first.performClick();
        // The test passes only if the failed start leaves the button on its play face.
        assertEquals(R.drawable.son_play, resId(first.getBackground()));
    }

    @Test
    public void basmalaButtonPlaysThenPausesItsOwnClipAndSwapsItsFace() {
        // final so the anonymous create listener can add to it.
        final List<MediaPlayer> players = new ArrayList<>();
        int[] clips = {R.raw.ex_1, R.raw.ex_2, R.raw.ex_3, R.raw.ex_4, R.raw.ex_5, R.raw.ex_6, R.raw.ex_7};
        for (int clip : clips) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belberex/" + clip),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        // The listener records players in creation order, which the test takes to be clip order.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        MainActivity reader = startLesson(2);
        View page = shown(reader).getView();
        // Opening the page creates seven players, one per clip, before any button is pressed.
        assertEquals(7, players.size());

        Button third = (Button) page.findViewById(R.id.playPause_3);
        assertEquals(R.drawable.son_play, resId(third.getBackground()));
        third.performClick();
        assertTrue(players.get(2).isPlaying());
        // The data source confirms that the third player belongs to the third button's clip.
        assertEquals(DataSource.toDataSource("android.resource://com.belberex/" + R.raw.ex_3),
                shadowOf(players.get(2)).getDataSource());
        // Pressing one button leaves the other clips idle.
        assertFalse(players.get(0).isPlaying() || players.get(3).isPlaying());
        assertEquals(R.drawable.son_pause, resId(third.getBackground()));

        third.performClick();
        assertFalse(players.get(2).isPlaying());
        // A second click pauses the clip and does not stop it, so it stays in the PAUSED state.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(2)).getState());
        assertEquals(R.drawable.son_play, resId(third.getBackground()));

        // Leaving the page releases every clip, played or not.
        reader.drawFragment(3, false, Gravity.CENTER);
        // Idling applies the page change, and with it the release of the old page's players.
        shown(reader);
        for (int i = 0; i < players.size(); i++) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(i)).getState());
        }
    }
}
