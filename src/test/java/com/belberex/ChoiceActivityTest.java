/*
 * Robolectric tests of the start chooser and of its settings screen. They check which screen each
 * action starts by draining the shadow activity's queue of started intents. Every chooser is built
 * with a launcher intent, because the last test shows that the stored "direct" setting redirects
 * only such a start. The "settings" preferences hold "direct", which picks the start screen, and
 * "lecture", which picks the reading; the tests write and read these keys directly. Storage
 * permissions are granted or left ungranted to steer the Quran entry.
 */
package com.belberex;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.belberex.activities.ChoiceActivity;
import com.belberex.activities.MainMenuListActivity;
import com.belberex.activities.SettingsActivity;
import com.belberex.activities.SplashQuranActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The screen that the activity started last, if any; the permission request is left out. */
    private static String startedClass(android.app.Activity activity) {
        String started = null;
        // The queue is drained completely, so the next call starts empty. Only the first intent
        // that names a component is kept, and the permission request, which names none, is
        // skipped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started == null && next.getComponent() != null) {
                started = next.getComponent().getClassName();
            }
        }
        return started;
    }

    private static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE. SettingsActivity writes "direct" and "lecture" into this same
        // file, as settingsShowAndSaveBothGroups shows.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    @Test
    public void chooserShowsBothChoicesAndOpensEachPart() {
        // setup runs create, start, resume and makes the activity visible, so the views are laid
        // out and isShown can be true.
        ChoiceActivity chooser = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup().get();
        assertEquals(chooser.getString(R.string.app_name), chooser.getSupportActionBar().getTitle());
        View quran = chooser.findViewById(R.id.quran);
        View dars = chooser.findViewById(R.id.dars);
        assertTrue(quran.isShown() && dars.isShown());

        // Without the storage permission, the Quran waits for the answer to its request.
        quran.performClick();
        // The chooser asks for storage with request code 123, and the same code is passed back to
        // onRequestPermissionsResult below.
        assertEquals(123, shadowOf(chooser).getLastRequestedPermission().requestCode);
        assertNull(startedClass(chooser));
        assertFalse(chooser.isFinishing());
        String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        // The permissions are granted in the shadow as well as reported in the callback, so any
        // check made after the callback finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        chooser.onRequestPermissionsResult(123, storage,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertEquals(SplashQuranActivity.class.getName(), startedClass(chooser));
        assertTrue(chooser.isFinishing());

        // A new chooser is built for each case because the first one is already finishing.
        ChoiceActivity again = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup().get();
        again.findViewById(R.id.dars).performClick();
        assertEquals(MainMenuListActivity.class.getName(), startedClass(again));

        ChoiceActivity third = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup().get();
        // A RoboMenuItem carries only the id, which is all the options handler reads.
        third.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), startedClass(third));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        ChoiceActivity chooser = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup().get();
        chooser.onBackPressed();
        assertFalse(chooser.isFinishing());
        assertEquals(chooser.getString(R.string.quitter), ShadowToast.getTextOfLatestToast());

        // Advancing the main looper by 2.1 s lets the two-second window of the first press run
        // out. The next press then only warns again, and the press right after it closes the
        // screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        chooser.onBackPressed();
        assertFalse(chooser.isFinishing());
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void settingsShowAndSaveBothGroups() {
        // With direct 2 the Dars radio is checked and with lecture 1 the Warch radio is checked.
        // After the other radios are clicked, direct reads 1 and lecture reads 0, so each group
        // saves its choice at click time.
        settings().edit().putInt("direct", 2).putInt("lecture", 1).commit();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.radioDars)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioWarch)).isChecked());

        screen.findViewById(R.id.radioQuran).performClick();
        screen.findViewById(R.id.radioHafs).performClick();
        assertEquals(1, settings().getInt("direct", -1));
        assertEquals(0, settings().getInt("lecture", -1));

        // Back arrives through onKeyDown and must lead to the chooser.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ChoiceActivity.class.getName(), startedClass(screen));
    }

    @Test
    public void directSettingRoutesOnlyALauncherStart() {
        // The permissions are granted first, so the Quran route is not held up by a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        settings().edit().putInt("direct", 1).commit();
        // setup alone sets off the redirect: direct 1 opens the Quran splash and direct 2 opens
        // the lessons menu.
        ActivityController<ChoiceActivity> quranStart = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup();
        assertEquals(SplashQuranActivity.class.getName(), startedClass(quranStart.get()));

        settings().edit().putInt("direct", 2).commit();
        ActivityController<ChoiceActivity> darsStart = Robolectric.buildActivity(ChoiceActivity.class, launcher()).setup();
        assertEquals(MainMenuListActivity.class.getName(), startedClass(darsStart.get()));

        // Up from Settings or from the sourate list comes back with a plain intent: the chooser stays.
        ChoiceActivity back = Robolectric.buildActivity(ChoiceActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        assertNull(startedClass(back));
        assertFalse(back.isFinishing());
    }
}
