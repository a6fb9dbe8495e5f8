package com.solvira.mirroring;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

/**
 * Lets the player switch the effect sounds and the menu melody on and off.
 */
public class SettingsActivity extends Activity {

    /**
     * Category name for logging
     */
    private static String TAG = SettingsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        MirroringApplication application = (MirroringApplication) getApplication();
        application.trackSreen(TAG);

        ((CheckBox) findViewById(R.id.checkSound)).setChecked(SettingsData.getInstance().soundOnOff);
        ((CheckBox) findViewById(R.id.checkMelody)).setChecked(SettingsData.getInstance().melodyOnOff);
    }

    public void onSoundChecked(View v) {
        // Saved on every tap, so the choice is kept however the screen is left.
        SettingsData.getInstance().soundOnOff = ((CheckBox) v).isChecked();
        SettingsData.getInstance().saveSettingsPreferences(this);
    }

    public void onMelodyChecked(View v) {
        SettingsData settings = SettingsData.getInstance();
        settings.melodyOnOff = ((CheckBox) v).isChecked();
        // The melody starts or stops on the tap itself, so the player hears the choice at once.
        if (settings.melodyOnOff)
            settings.playMenuSound();
        else
            settings.playStopMenuSound();
        settings.saveSettingsPreferences(this);
    }

    /**
     * Gives back the melody this screen may have started, before the next screen starts its own
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the melody whether melodyOnOff is on or off.
        SettingsData.getInstance().playStopMenuSound();
    }

    /**
     * Takes the user back to the main menu, whose sound button then shows the new choice
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ApplicationFlowData.getInstance().startMainMenuActivity(SettingsActivity.this);
    }
}
