/*
 * Checks that the sound effect and melody switches, set from the settings screen or the main
 * menu's sound button, really silence playback and outlast a restart. The test reaches
 * SettingsData's private sound pool and menu player through settingsField. It reads effect
 * playback from Robolectric's shadow SoundPool, which records the resources played.
 */
package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Plays one positive, one negative, one drop and one help sound, then reports whether any of
     * the nine effect resources was recorded. Checking all nine means the answer doesn't depend on
     * which ok or wrong resource a call picks.
     */
    private static boolean effectsPlay() throws Exception {
        SoundPool pool = (SoundPool) settingsField("mSoundPool");
        // Clears the earlier plays, so only the four calls below are counted.
        shadowOf(pool).clearPlayed();
        SettingsData.getInstance().playPositiveSound();
        SettingsData.getInstance().playNegativeSound();
        SettingsData.getInstance().playDropSound();
        SettingsData.getInstance().playHelpSound();
        int[] sounds = {R.raw.zz_ok1, R.raw.zz_ok2, R.raw.zz_ok3, R.raw.zz_wrong1, R.raw.zz_wrong2,
                R.raw.zz_wrong3, R.raw.zz_wrong4, R.raw.zz_drop, R.raw.zz_help};
        int played = 0;
        for (int sound : sounds) {
            played += shadowOf(pool).wasResourcePlayed(sound) ? 1 : 0;
        }
        return played > 0;
    }

    @Test
    public void unticksSilenceEffectsAndMelodyAndSurviveARestart() throws Exception {
        MenuMain main = startMainMenu();
        // The test holds on to this one player object and checks it again after the restart at the
        // end.
        MediaPlayer melody = (MediaPlayer) settingsField("mSoundMenuPlayer");
        assertTrue(melody.isPlaying());
        assertTrue(effectsPlay());

        clickRow(main, 2);
        // Row 2 of the main menu opens settings. There, both boxes start ticked.
        SettingsActivity settings = (SettingsActivity) openCovering(main);
        CheckBox sound = settings.findViewById(R.id.checkSound);
        CheckBox melodyBox = settings.findViewById(R.id.checkMelody);
        assertTrue(sound.isChecked() && melodyBox.isChecked());
        sound.performClick();
        melodyBox.performClick();
        assertFalse(effectsPlay());
        assertFalse(melody.isPlaying());
        // Ticking the melody box again restarts the same player, while the sound box stays
        // unticked.
        melodyBox.performClick();
        assertTrue(melody.isPlaying());

        settings.onBackPressed();
        MenuMain back = (MenuMain) openCovering(settings);
        ImageView button = back.findViewById(R.id.imageSound);
        // Back on the main menu, the sound button shows the on icon because the melody is playing
        // again. Clicking it stops the melody.
        assertEquals(R.drawable.btn_soundon, drawableOf(button));
        button.performClick();
        assertFalse(melody.isPlaying());

        // a new process starts with both on until the saved choice is loaded
        SettingsData.getInstance().soundOnOff = true;
        // Both fields are forced on, yet the restarted settings screen shows both boxes unticked,
        // so the saved choice from before replaces these values.
        SettingsData.getInstance().melodyOnOff = true;
        MenuMain restarted = startMainMenu();
        clickRow(restarted, 2);
        SettingsActivity again = (SettingsActivity) startNext(restarted);
        assertFalse(((CheckBox) again.findViewById(R.id.checkSound)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkMelody)).isChecked());
        // Ticking the melody after the restart plays the same player object held from the start.
        again.findViewById(R.id.checkMelody).performClick();
        assertTrue(melody.isPlaying());
    }
}
