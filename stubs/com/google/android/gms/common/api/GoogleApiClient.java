// Stand-in for Google Play services' GoogleApiClient, which can't be had here: connecting and
// disconnecting are only written to the log, so the app indexing calls of the game screens can run.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    /**
     * Only logs, where the real client connects.
     */
    public void connect() {
        Log.d(TAG, "connect");
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
