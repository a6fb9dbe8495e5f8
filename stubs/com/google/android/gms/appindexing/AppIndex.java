// Stand-in for Google Play services' app indexing, which can't be had here: start and end of a
// viewed page are only written to the log.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        private static final String TAG = "AppIndex";

        /**
         * Only logs, where the real call reports the view.
         */
        public void start(GoogleApiClient client, Action action) {
            Log.d(TAG, "start " + action.title + " " + action.appUri);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.d(TAG, "end " + action.title + " " + action.appUri);
        }
    }
}
