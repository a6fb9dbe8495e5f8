/*
 * Tests the results screen and how ApplicationFlowData records game outcomes in the database.
 * Cases come in three ways: a GameCards game played through ten rounds, a results intent built by
 * hand, or saveLastActivityStatus called with no screen at all. States are then read back from the
 * database by menu id. The assertions tie game ids to containers: chapter 11 holds games 101 to
 * 103, chapter 12 holds 104 and 105, and lesson 1 completes only once both chapters have.
 */
package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static com.solvira.mirroring.MenuElementData.EnumMenuStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvira.mirroring.database.entities.GameEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Builds the intent the results screen reads. There are ten star flags, all true except the
     * tenth, which is allRight, so false means exactly one wrong answer, shown last. The time is
     * passed as whole seconds: 75 is expected to show as "01:15".
     */
    private static Activity results(int chapter, int game, int seconds, boolean allRight) throws Exception {
        // Copied into an ArrayList because Collections.nCopies returns a list that can't be
        // changed, and the tenth entry must be set.
        ArrayList<Boolean> stars = new ArrayList<>(Collections.nCopies(10, true));
        stars.set(9, allRight);
        Intent intent = new Intent(Constants.ACTION_RESULTS).putExtra(Constants.MENU_ID, game)
                .putExtra(Constants.MENU_PARENT_ID, chapter).putExtra(Constants.MENU_ACTIVITY_TYPE, R.string.xml_animal)
                .putExtra(Constants.MENU_ACTIVITY_TIME, seconds).putExtra(Constants.MENU_ACTIVITY_POSITION, "1-1 (1/3) ")
                .putExtra(Constants.MENU_ACTIVITY_STARS, stars);
        // The position prefix ends in a space. In the played-game test below, the same prefix is
        // shown followed by the game title.
        return start(intent);
    }

    private static void save(int chapter, int game, String time, MenuElementData.EnumMenuStatus status) {
        // Records an outcome straight through ApplicationFlowData with the application context,
        // with no game or results screen involved.
        ApplicationFlowData.getInstance().saveLastActivityStatus(RuntimeEnvironment.getApplication(), chapter, game, time, status);
    }

    private static GameEntity game(int id) {
        try {
            // The release in finally runs even when the lookup throws, so each read gives back the
            // database it took.
            return database().getGame(id);
        } finally {
            releaseDatabase();
        }
    }

    private static int gameState(int id) {
        return game(id).getMenuState();
    }

    private static int menuState(int id) {
        try {
            return database().getMenu(id).getMenuState();
        } finally {
            releaseDatabase();
        }
    }

    @Test
    public void finishedGameShowsStarsSavesItsResultAndGoesOn() throws Exception {
        // Opens game 101 of chapter 11 with the animal content type.
        Activity game = startGame(11, 101, R.string.xml_animal);
        // Each round drops the first card tagged "1" out of six onto the animation image. The test
        // expects all ten drops to count as right, since every star then shows eval_blue.
        for (int round = 0; round < 10; round++) {
            ((GameCards) game).onCardsDrop(game.findViewById(R.id.imageLocoAnim), cardsTagged(game, 6, "1").get(0));
        }
        Activity results = startNext(game);
        assertEquals("1-1 (1/3) Shapes", ((TextView) results.findViewById(R.id.textLesson)).getText().toString());
        String time = ((TextView) results.findViewById(R.id.textTime)).getText().toString();
        // Only the mm:ss shape is checked, because the elapsed time depends on the clock while the
        // test runs.
        assertTrue(time.matches("\\d\\d:\\d\\d"));
        LinearLayout stars = results.findViewById(R.id.layoutStars);
        for (int i = 0; i < 10; i++) {
            assertEquals(R.drawable.eval_blue, drawableOf((ImageView) stars.getChildAt(i)));
        }
        // The game is already saved as completed while the results screen is showing, before any
        // of its buttons is pressed.
        assertEquals(COMPLETED.getMenuState(), gameState(101));

        results.findViewById(R.id.buttonNext).performClick();
        Activity next = startNext(results);
        assertEquals(GameCards.class, next.getClass());
        // Next stays in GameCards and moves on to the following id in the chapter, 101 to 102.
        assertEquals(102, next.getIntent().getIntExtra(Constants.MENU_ID, 0));

        results.findViewById(R.id.buttonRepeat).performClick();
        assertEquals(101, startNext(results).getIntent().getIntExtra(Constants.MENU_ID, 0));

        // Back leads to the chapter list, whose first row shows the run's time and the checked_yes
        // status.
        results.onBackPressed();
        Activity chapter = startNext(results);
        assertEquals(time, ((TextView) row(chapter, 0).findViewById(R.id.textMenuInfo2)).getText().toString());
        assertEquals(R.drawable.checked_yes, drawableOf(row(chapter, 0).findViewById(R.id.imageMenuStatus)));
    }

    @Test
    public void wrongAnswerLeavesGameUncompletedAndNextAfterLastGameOpensTheList() throws Exception {
        // Game 103 is the last one in chapter 11, so this case also covers the Next button at the
        // end of a chapter.
        Activity results = results(11, 103, 75, false);
        assertEquals(R.drawable.eval_red, drawableOf((ImageView) ((LinearLayout) results.findViewById(R.id.layoutStars)).getChildAt(9)));
        assertEquals("01:15", ((TextView) results.findViewById(R.id.textTime)).getText().toString());
        // A single wrong answer keeps the game uncompleted, and so also its chapter 11 and lesson
        // 1.
        assertEquals(UNCOMPLETED.getMenuState(), gameState(103));
        assertEquals(UNCOMPLETED.getMenuState(), menuState(11));
        assertEquals(UNCOMPLETED.getMenuState(), menuState(1));

        results.findViewById(R.id.buttonNext).performClick();
        // With no game after 103, Next opens the lesson menu for chapter 11 instead of another
        // game.
        Intent list = shadowOf(results).getNextStartedActivity();
        assertEquals(Constants.ACTION_LESSON_MENU, list.getAction());
        assertEquals(11, list.getIntExtra(Constants.MENU_ID, 0));
    }

    @Test
    public void chapterAndLessonCompleteOnlyWhenAllTheirGamesAre() {
        save(11, 101, "00:40", COMPLETED);
        save(11, 102, "00:40", COMPLETED);
        // Two of the three games done still leaves chapter 11 uncompleted.
        assertEquals(UNCOMPLETED.getMenuState(), menuState(11));
        save(11, 103, "00:40", COMPLETED);
        assertEquals(COMPLETED.getMenuState(), menuState(11));
        // Chapter 11 is complete, but lesson 1 is not, because chapter 12 isn't yet.
        assertEquals(UNCOMPLETED.getMenuState(), menuState(1));

        save(12, 104, "00:40", COMPLETED);
        save(12, 105, "00:40", COMPLETED);
        assertEquals(COMPLETED.getMenuState(), menuState(12));
        assertEquals(COMPLETED.getMenuState(), menuState(1));
    }

    @Test
    public void completedGameKeepsItsStateAndOnlyAFasterCompletedRunReplacesItsBest() {
        save(11, 101, "01:30", COMPLETED);
        // A later uncompleted run neither downgrades the saved state nor touches the best time.
        save(11, 101, "02:00", UNCOMPLETED);
        assertEquals(COMPLETED.getMenuState(), gameState(101));
        assertEquals("01:30", game(101).getBestScore());
        // Faster than 01:30 but uncompleted, so the best time stays 01:30.
        save(11, 101, "00:20", UNCOMPLETED);
        assertEquals("01:30", game(101).getBestScore());
        // A completed run with a faster time, 00:50 against 01:30, replaces the best time.
        save(11, 101, "00:50", COMPLETED);
        assertEquals("00:50", game(101).getBestScore());
    }
}
