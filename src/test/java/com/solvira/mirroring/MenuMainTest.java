/*
 * Tests the main menu. On first start the progress dialog shows while the database is filled, and
 * then the menu lists its five rows. The melody button in the lesson list switches the shared menu
 * player, and the choice is saved across a restart. `SettingsData` is reset before each test, so
 * no test sees a player or choice left by another.
 */
package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static org.junit.Assert.*;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

    /** Each test starts the app anew, but SettingsData would outlive a test in this JVM. */
    @Before
    public void newProcess() throws Exception {
        // Replaces the static `mInstance` with a fresh `SettingsData`.
        Field instance = SettingsData.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, new SettingsData());
    }

    @Test
    public void firstStartFillsDatabaseAndListsMainMenu() throws Exception {
        MenuMain main = startMainMenu();
        // The dialog must have been shown and then hidden once the database was ready.
        assertTrue(ShadowDialog.getShownDialogs().contains(main.pDialog));
        assertFalse(main.pDialog.isShowing());

        String[] names = {"Lesson 1", "Lesson 2", "Settings", "Buy", "Info"};
        assertEquals(names.length, list(main).getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(main, i).findViewById(R.id.textMenu)).getText().toString());
            assertNotNull(((ImageView) row(main, i).findViewById(R.id.imageMenuIcon)).getDrawable());
        }
        // The first lesson shows an empty check and the second a lock.
        assertEquals(R.drawable.checked_empty, drawableOf(row(main, 0).findViewById(R.id.imageMenuStatus)));
        assertEquals(R.drawable.checked_locker, drawableOf(row(main, 1).findViewById(R.id.imageMenuStatus)));
        assertEquals(R.drawable.ico_settings, drawableOf(row(main, 2).findViewById(R.id.imageMenuIcon)));
    }

    @Test
    public void melodyButtonSwitchesInTheLessonListAndTheChoiceSurvivesARestart() throws Exception {
        MenuMain main = startMainMenu();
        // The melody player is read from the private settings field, so the test sees the same
        // player that the buttons switch.
        MediaPlayer melody = (MediaPlayer) settingsField("mSoundMenuPlayer");
        assertTrue(melody.isPlaying());
        clickRow(main, 0);
        // The main menu is paused and stopped around the start of the lesson list, as when the
        // list covers it.
        ImageView sound = openCovering(main).findViewById(R.id.imageSound);
        assertEquals(R.drawable.btn_soundon, drawableOf(sound));
        sound.performClick();
        assertEquals(R.drawable.btn_soundoff, drawableOf(sound));
        assertFalse(melody.isPlaying());
        sound.performClick();
        assertTrue(melody.isPlaying());
        // The third click leaves the melody off, which is the choice the restart below must read
        // back.
        sound.performClick();

        MenuMain restarted = startMainMenu();
        // The restarted menu's button must show the saved off state.
        assertEquals(R.drawable.btn_soundoff, drawableOf(restarted.findViewById(R.id.imageSound)));
        restarted.findViewById(R.id.imageSound).performClick();
        assertEquals(R.drawable.btn_soundon, drawableOf(restarted.findViewById(R.id.imageSound)));

        // the lesson list opens before the main menu is gone, so both play the melody
        clickRow(restarted, 0);
        startNext(restarted).findViewById(R.id.imageSound).performClick();
        assertFalse(melody.isPlaying());
    }
}
