/*
 * Keeps the app-wide sound settings and plays every sound effect and the looping menu melody from
 * one shared instance. loadSettingsPreferences must run first: it reads the two on/off flags from
 * private preferences and builds the sound pool and melody player once. The effect methods play
 * only while soundOnOff is set; the melody follows melodyOnOff and the counter of open
 * playMenuSound calls. switchSound flips the melody flag, updates a button icon and saves both
 * flags.
 */
package com.solvira.mirroring;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.widget.ImageView;

import java.util.Random;

/**
 * Holds global data about settings for application.
 */
public class SettingsData {

    private static final String TAG = SettingsData.class.getName();

    /**
     * Created in the static block when the class loads, so getInstance never returns null and
     * every caller shares these fields.
     */
    private static SettingsData mInstance;

    private SoundPool mSoundPool;
    /**
     * Sample ids returned by SoundPool.load; they stay 0 until loadSettingsPreferences has built
     * the pool.
     */
    private int mSoundDropCorrect1, mSoundDropCorrect2, mSoundDropCorrect3, mSoundDropLost, mSoundHelp;
    private int mSoundDropError1, mSoundDropError2, mSoundDropError3, mSoundDropError4;
    private MediaPlayer mSoundMenuPlayer;
    /**
     * Picks which variant of the positive or negative effect to play.
     */
    protected Random random = new Random();

    /**
     * Counts playMenuSound calls not yet matched by playStopMenuSound; the melody pauses when this
     * drops to zero, so nested screens can share one player, and at once when it is switched off.
     */
    private int mPlayCounter = 0;

    /**
     * Gates the short effects from the sound pool; melodyOnOff gates only the looping menu melody.
     * Both are stored under their own names as preference keys.
     */
    boolean soundOnOff = true;
    boolean melodyOnOff = true;

    static {
        mInstance = new SettingsData();
    }

    public static SettingsData getInstance() {
        return mInstance;
    }


    /**
     * Writes both flags to the "appdata" preferences file that loadSettingsPreferences reads.
     */
    public void saveSettingsPreferences(Context ctxApplication) {

        SharedPreferences sharedPref = ctxApplication.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("soundOnOff", soundOnOff);
        editor.putBoolean("melodyOnOff", melodyOnOff);

        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }


    /**
     * Flags default to true when no value has been stored yet.
     */
    public void loadSettingsPreferences(Context ctxApplication) {

        SharedPreferences sharedPref = ctxApplication.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        soundOnOff = sharedPref.getBoolean("soundOnOff", true);
        melodyOnOff = sharedPref.getBoolean("melodyOnOff", true);

        // Later calls only re-read the flags and keep the loaded sounds and player.
        if(mSoundPool==null) {
            // Up to three effects can sound at once.
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

            // SoundPool loads asynchronously, so a sample played right after this may stay silent
            // until decoding ends.
            mSoundDropError1 = mSoundPool.load(ctxApplication, R.raw.zz_wrong1, 1);
            mSoundDropError2 = mSoundPool.load(ctxApplication, R.raw.zz_wrong2, 1);
            mSoundDropError3 = mSoundPool.load(ctxApplication, R.raw.zz_wrong3, 1);
            mSoundDropError4 = mSoundPool.load(ctxApplication, R.raw.zz_wrong4, 1);
            mSoundDropCorrect1 = mSoundPool.load(ctxApplication, R.raw.zz_ok1, 1);
            mSoundDropCorrect2 = mSoundPool.load(ctxApplication, R.raw.zz_ok2, 1);
            mSoundDropCorrect3 = mSoundPool.load(ctxApplication, R.raw.zz_ok3, 1);
            mSoundDropLost = mSoundPool.load(ctxApplication, R.raw.zz_drop, 1);
            mSoundHelp = mSoundPool.load(ctxApplication, R.raw.zz_help, 1);

            mSoundMenuPlayer = MediaPlayer.create(ctxApplication, R.raw.zz_menu);
            // Loops until playStopMenuSound pauses it.
            mSoundMenuPlayer.setLooping(true);
        }
    }


    public void playDropSound() {

        if (soundOnOff && mSoundPool != null)
        {
            // Full left and right volume, priority 1, no repeats (loop 0), normal rate.
            mSoundPool.play(mSoundDropLost, 1, 1, 1, 0, 1f);
        }
        // A null pool means loadSettingsPreferences has not run; the call logs and does nothing.
        if (mSoundPool == null) {
            Log.e(TAG, "mSoundPool == null");
        }
    }

    public void playHelpSound() {

        if (soundOnOff && mSoundPool != null)
        {
            mSoundPool.play(mSoundHelp, 1, 1, 1, 0, 1f);
        }
        if (mSoundPool == null) {
            Log.e(TAG, "mSoundPool == null");
        }
    }


    public void playMenuSound() {
        if(SettingsData.getInstance().melodyOnOff) {
            if(mSoundMenuPlayer!=null) {
                ++mPlayCounter;
                // A second caller only raises the count; the melody is not restarted.
                if (!mSoundMenuPlayer.isPlaying())
                    mSoundMenuPlayer.start();
            }
        }
    }

    public void playStopMenuSound() {
        if(mSoundMenuPlayer!=null) {
            --mPlayCounter;
            // Pauses at once when the melody is switched off, whatever the count. Resetting to 0
            // keeps extra stop calls from pushing the count below zero.
            if(mPlayCounter<=0 || !melodyOnOff) {
                mPlayCounter=0;
                mSoundMenuPlayer.pause();
            }
        }
    }


    public void playPositiveSound() {

        if (soundOnOff && mSoundPool != null)
        {
            // nextInt(3) gives 0..2, so the switch gets 1..3 with equal chance.
            switch ((random.nextInt(3) + 1)) {
                case 1:
                    mSoundPool.play(mSoundDropCorrect1, 1, 1, 1, 0, 1f);
                    break;
                case 2:
                    mSoundPool.play(mSoundDropCorrect2, 1, 1, 1, 0, 1f);
                    break;
                case 3:
                    mSoundPool.play(mSoundDropCorrect3, 1, 1, 1, 0, 1f);
                    break;
            }
        }
        if (mSoundPool == null) {
            Log.e(TAG, "mSoundPool == null");
        }
    }


    public void playNegativeSound() {

        if (soundOnOff && mSoundPool != null)
        {
            // nextInt(4)+1 gives 1..4, one case per error sample.
            switch (random.nextInt(4) + 1) {
                case 1:
                    mSoundPool.play(mSoundDropError1, 1, 1, 1, 0, 1f);
                    break;
                case 2:
                    mSoundPool.play(mSoundDropError2, 1, 1, 1, 0, 1f);
                    break;
                case 3:
                    mSoundPool.play(mSoundDropError3, 1, 1, 1, 0, 1f);
                    break;
                case 4:
                    mSoundPool.play(mSoundDropError4, 1, 1, 1, 0, 1f);
                    break;
            }
        }
        if (mSoundPool == null) {
            Log.e(TAG, "mSoundPool == null");
        }
    }


    /**
     * Affects only the melody flag, not the effect sounds. With a count of 2, switching off pauses
     * at once and resets the count to 0. Switching back on raises it to 1 and starts the melody.
     */
    public void switchSound(final ImageView btnSound)  {

        melodyOnOff = !melodyOnOff;

        if(melodyOnOff) {
            playMenuSound();
            btnSound.setImageResource(R.drawable.btn_soundon);
        }
        else {
            playStopMenuSound();
            btnSound.setImageResource(R.drawable.btn_soundoff);
        }

        // Saves through the button's context so the choice survives restarts.
        saveSettingsPreferences(btnSound.getContext());
    }
}
