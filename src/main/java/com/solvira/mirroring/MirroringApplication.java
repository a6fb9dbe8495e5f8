package com.solvira.mirroring;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the analytics tracker: no analytics service can be had here, so each screen view
 * and event is only written to the log.
 */
public class MirroringApplication extends Application {

    private static final String TAG = MirroringApplication.class.getSimpleName();

    /**
     * Writes the screen name to the log at info level; activities pass their TAG.
     */
    public void trackSreen(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    /**
     * Category and action are joined with one space.
     */
    public void trackEvent(String category, String action) {
        Log.i(TAG, "event: " + category + " " + action);
    }
}
