package com.solvira.mirroring;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

public class InfoActivity extends Activity {

    /**
     * Category name for logging
     */
    private static String TAG = InfoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        MirroringApplication application = (MirroringApplication) getApplication();
        application.trackSreen(TAG);

        WebView wv = (WebView) findViewById(R.id.webview);
        wv.setBackgroundColor(Color.WHITE);
        // The page is loaded from the app's bundled assets; the file name comes from a string
        // resource, so each translation can supply its own page.
        String strFile = "file:///android_asset/" + getString(R.string.infopage_filename);
        wv.loadUrl(strFile);
    }

    /**
     * This method is executed by Android when user taps back button. It takes user to the main menu
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and then the main menu is started
        // explicitly.
        super.onBackPressed();
        ApplicationFlowData.getInstance().startMainMenuActivity(InfoActivity.this);
    }

    /**
     * This method is called when back button is pressed
     *
     * @param v parameter is not used
     */
    public void onBack(View v) {
        onBackPressed();
    }
}
