/*
 * Ends a game. It reads the lesson, chapter, title resource, seconds and per-answer results from
 * the intent, shows the title, the time as mm:ss and one star per answer, and records the outcome
 * through `ApplicationFlowData`. The lesson, chapter and title resource are kept in fields, so the
 * Next, Repeat, Menu and Back actions can later leave for the right screen.
 */
package com.solvira.mirroring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows the stars and time of a finished game and saves its result once.
 */
public class ResultsActivity extends Activity {

    /**
     * Category name for logging
     */
    private static String TAG = ResultsActivity.class.getSimpleName();

    /**
     * These hold -1 when the starting intent lacks the extra.
     */
    private int nLesson;
    private int nChapter;
    private int nResourceChapterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_results);

        MirroringApplication application = (MirroringApplication) getApplication();
        application.trackSreen(TAG);

        Intent i = getIntent();
        nLesson = i.getIntExtra(Constants.MENU_PARENT_ID, -1);
        nChapter = i.getIntExtra(Constants.MENU_ID, -1);
        // The title resource must be present, because it is passed straight to `getString` when
        // the title is built.
        nResourceChapterTitle = i.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
        int countSeconds = i.getIntExtra(Constants.MENU_ACTIVITY_TIME, 0);
        ArrayList<Boolean> arrResults = (ArrayList<Boolean>) i.getSerializableExtra(Constants.MENU_ACTIVITY_STARS);

        ((TextView) findViewById(R.id.textLesson)).setText(i.getStringExtra(Constants.MENU_ACTIVITY_POSITION) + getString(nResourceChapterTitle));

        DecimalFormat myFormatter = new DecimalFormat("00");
        // Whole minutes and remaining seconds, each padded to two digits: 125 seconds gives `"02"`
        // and `"05"`, shown as `"02:05"`.
        String timerText = myFormatter.format(countSeconds / 60) + ":" + myFormatter.format(countSeconds % 60);
        ((TextView) findViewById(R.id.textTime)).setText(timerText);

        // one star for each answer: blue when right, red when wrong
        boolean allCorrect = arrResults.size() == BaseActivity.NUMBER_OF_STARS;
        // `allCorrect` starts true only when exactly `NUMBER_OF_STARS` answers arrived, and any
        // wrong answer below clears it.
        LinearLayout layoutStars = (LinearLayout) findViewById(R.id.layoutStars);
        // The loop stops at the shorter of the answer list and the star views, so extra answers or
        // extra stars are left alone.
        for (int j = 0; j < arrResults.size() && j < layoutStars.getChildCount(); j++) {
            ImageView star = (ImageView) layoutStars.getChildAt(j);
            if (arrResults.get(j)) {
                star.setImageResource(R.drawable.eval_blue);
            } else {
                star.setImageResource(R.drawable.eval_red);
                allCorrect = false;
            }
        }

        // saved once, not again when the screen is recreated
        if (savedInstanceState == null) {
            // `COMPLETED` is stored only when every answer was right and the count matched;
            // otherwise `UNCOMPLETED` is stored.
            ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, timerText,
                    allCorrect ? MenuElementData.EnumMenuStatus.COMPLETED : MenuElementData.EnumMenuStatus.UNCOMPLETED);
        }
    }

    public void onNext(View v) {
        ApplicationFlowData.getInstance().startNextLessonMenuActivity(this, nLesson, nChapter);
    }

    public void onRepeat(View v) {
        // Restarts the same game with the same lesson, chapter and title resource.
        ApplicationFlowData.getInstance().startApplicationActivity(this, nLesson, nChapter, nResourceChapterTitle);
    }

    public void onMenu(View v) {
        ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the lesson menu of `nLesson` instead of returning to the finished game.
        onMenu(null);
    }
}
