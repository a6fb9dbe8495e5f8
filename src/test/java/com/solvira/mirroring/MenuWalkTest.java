package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuWalkTest {

    /**
     * Reads the text of a freshly built row at that position.
     */
    private static String name(Activity menu, int position) {
        return ((TextView) row(menu, position).findViewById(R.id.textMenu)).getText().toString();
    }

    /**
     * Walks from the main menu through Lesson 1 and Chapter 1 to each of its three games. It then
     * goes back one level at a time, using each screen's next started intent as the next screen.
     */
    @Test
    public void walkFromMainMenuToEachGameAndBack() throws Exception {
        MenuMain main = startMainMenu();
        clickRow(main, 0);
        Activity lesson = startNext(main);
        assertEquals("Lesson 1", ((TextView) lesson.findViewById(R.id.textLessonTitle)).getText().toString());
        assertEquals("Chapter 1", name(lesson, 0));
        // The chapter rows are numbered by their background images, `num1` and `num2`.
        assertEquals(R.drawable.num1, drawableOf(row(lesson, 0).findViewById(R.id.imageMenuBackground)));
        assertEquals(R.drawable.num2, drawableOf(row(lesson, 1).findViewById(R.id.imageMenuBackground)));

        clickRow(lesson, 0);
        Activity chapter = startNext(lesson);
        // Chapter 1 lists its three games.
        assertEquals(3, list(chapter).getAdapter().getCount());
        assertEquals("1. Shapes", name(chapter, 0));
        View diffRow = row(chapter, 1);
        assertNotNull(((ImageView) diffRow.findViewById(R.id.imageMenuIcon)).getDrawable());
        // The second game row shows both the diff and rotate markers.
        assertEquals(View.VISIBLE, diffRow.findViewById(R.id.imageMenuDiff).getVisibility());
        assertEquals(View.VISIBLE, diffRow.findViewById(R.id.imageMenuRotate).getVisibility());
        assertEquals(R.drawable.checked_empty, drawableOf(diffRow.findViewById(R.id.imageMenuStatus)));

        // The expected screen class for each game row, in row order.
        Class<?>[] screens = {GameCards.class, GameCards.class, GameCardBorders.class};
        Activity game = null;
        for (int g = 0; g < 3; g++) {
            clickRow(chapter, g);
            game = startNext(chapter);
            assertEquals(screens[g], game.getClass());
            // The title counts the games of the chapter: row `g` reads `"1-1 ("` plus `g + 1` plus
            // `"/3) Shapes"`.
            assertEquals("1-1 (" + (g + 1) + "/3) Shapes", ((TextView) game.findViewById(R.id.textLesson)).getText().toString());
        }

        // Back from a game opens its chapter, back from the chapter opens its lesson, and back
        // from the lesson starts the main menu action.
        game.onBackPressed();
        Activity chapterAgain = startNext(game);
        assertEquals("Chapter 1", ((TextView) chapterAgain.findViewById(R.id.textLessonTitle)).getText().toString());
        chapterAgain.onBackPressed();
        Activity lessonAgain = startNext(chapterAgain);
        assertEquals("Lesson 1", ((TextView) lessonAgain.findViewById(R.id.textLessonTitle)).getText().toString());
        lessonAgain.onBackPressed();
        assertEquals(Constants.ACTION_MAIN_MENU, shadowOf(lessonAgain).getNextStartedActivity().getAction());
    }

    @Test
    public void lettersGameAndLockedRows() throws Exception {
        MenuMain main = startMainMenu();
        // The second lesson row is locked, so clicking it opens the payment screen.
        clickRow(main, 1);
        assertEquals(Constants.ACTION_PAYMENT_ACTIVITY, shadowOf(main).getNextStartedActivity().getAction());

        clickRow(main, 0);
        Activity lesson = startNext(main);
        clickRow(lesson, 1);
        Activity chapter = startNext(lesson);
        // The second game of chapter 2 is locked and opens the payment screen. The first one
        // starts the letters game.
        assertEquals(R.drawable.checked_locker, drawableOf(row(chapter, 1).findViewById(R.id.imageMenuStatus)));
        clickRow(chapter, 1);
        assertEquals(Constants.ACTION_PAYMENT_ACTIVITY, shadowOf(chapter).getNextStartedActivity().getAction());
        clickRow(chapter, 0);
        assertEquals(GameLetters.class, startNext(chapter).getClass());
    }
}
