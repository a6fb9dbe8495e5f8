/*
 * Plays each game type from dealing to the results screen under Robolectric. Cards tagged `"1"`
 * are right answers and cards tagged `"0"` are wrong ones. `playDragGame` gives one wrong answer
 * in the first round and then only right ones, so star 1 must turn red and stars 2 to 10 blue.
 * After the tenth round the game must start the results screen with ten answers. The card games
 * get their answers through direct drop calls or real drag events, and the letter game through
 * clicks.
 */
package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Finds star n through the view id `"imageStar"` plus n.
     */
    private static ImageView star(Activity game, int n) {
        return game.findViewById(game.getResources().getIdentifier("imageStar" + n, "id", game.getPackageName()));
    }

    /**
     * A dealt card has an image and is visible.
     */
    private static void assertDealt(Activity game, int count) {
        for (ImageView card : cards(game, count)) {
            assertNotNull(card.getDrawable());
            assertEquals(View.VISIBLE, card.getVisibility());
        }
    }

    /**
     * The looper is idled so the dialog shows, and the first fragment found is taken as the help
     * dialog.
     */
    private static void assertHelpShows(Activity game, View helpOpener) {
        helpOpener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment help = (DialogFragment) game.getFragmentManager().getFragments().get(0);
        ImageView animation = help.getDialog().findViewById(R.id.imageHelpAnim);
        assertTrue(((AnimationDrawable) animation.getDrawable()).isRunning());
        help.dismiss();
    }

    /** Drops cards on the loco: one wrong answer, then right ones to the tenth star. */
    private static void playDragGame(Activity game, int count, int correctPerRound) throws Exception {
        ImageView loco = game.findViewById(R.id.imageLocoAnim);
        // A wrong card dropped on the loco stays visible and makes the loco show its wrong
        // animation.
        ImageView wrong = cardsTagged(game, count, "0").get(0);
        drop(game, loco, wrong);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(R.drawable.anim_loco_wrong, drawableOf(loco));
        for (int round = 1; round <= 10; round++) {
            List<ImageView> right = cardsTagged(game, count, "1");
            // Each round must deal exactly `correctPerRound` right cards.
            assertEquals(correctPerRound, right.size());
            for (ImageView card : right) {
                drop(game, loco, card);
            }
            // Only round 1 holds the wrong answer, so only its star is red.
            assertEquals(round == 1 ? R.drawable.eval_red : R.drawable.eval_blue, drawableOf(star(game, round)));
            // No deal is checked after round 10, because the game ends there.
            if (round < 10) {
                assertDealt(game, count);
            }
        }
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(Constants.ACTION_RESULTS, results.getAction());
        assertEquals(10, ((List<?>) results.getSerializableExtra(Constants.MENU_ACTIVITY_STARS)).size());
    }

    private static void drop(Activity game, ImageView loco, ImageView card) {
        // Calls `onCardsDrop` directly with the loco and the card, without any drag events.
        if (game instanceof GameCards) {
            ((GameCards) game).onCardsDrop(loco, card);
        } else {
            ((GameCardBorders) game).onCardsDrop(loco, card);
        }
    }

    @Test
    public void findGameDealsOnColouredBackgroundAndEndsInResults() throws Exception {
        // Starts chapter 11, game 101, whose title must read `"1-1 (1/3) Shapes"`.
        Activity game = startGame(11, 101, R.string.xml_animal);
        assertTrue(game instanceof GameCards);
        assertEquals("1-1 (1/3) Shapes", ((TextView) game.findViewById(R.id.textLesson)).getText().toString());
        assertDealt(game, 6);
        // With six cards, the seventh card slot is hidden.
        assertEquals(View.GONE, game.findViewById(R.id.layoutCard7).getVisibility());
        // The correct card and the background must show chosen images, not the card back or the
        // plain game background.
        assertNotEquals(R.drawable.card_back, drawableOf(game.findViewById(R.id.imageCorrect)));
        assertNotEquals(R.drawable.game_bckg, drawableOf(game.findViewById(R.id.imageCardBackground)));
        assertHelpShows(game, game.findViewById(R.id.imageLocoAnim));
        playDragGame(game, 6, 1);
    }

    @Test
    public void diffGameDealsOneDifferentCardAmongEight() throws Exception {
        Activity game = startGame(11, 102, R.string.xml_animal);
        assertEquals(game.getString(R.string.game_cards_diff), ((TextView) game.findViewById(R.id.textTitle)).getText().toString());
        assertDealt(game, 8);
        // Seven of the eight cards are wrong, so exactly one is right.
        assertEquals(7, cardsTagged(game, 8, "0").size());
        playDragGame(game, 8, 1);
    }

    @Test
    public void bordersGameNeedsBothCorrectCardsUnderStains() throws Exception {
        Activity game = startGame(11, 103, R.string.xml_animal);
        assertTrue(game instanceof GameCardBorders);
        assertDealt(game, 6);
        // The first card slot shows a stain instead of the plain frame, and a second correct card
        // is shown.
        assertNotEquals(R.drawable.card_frame, drawableOf(game.findViewById(R.id.imageView1a)));
        assertNotEquals(R.drawable.card_back, drawableOf(game.findViewById(R.id.imageCorrect2)));
        assertHelpShows(game, game.findViewById(R.id.imageLocoAnim));
        // Each round here needs both right cards dropped before its star is set.
        playDragGame(game, 6, 2);
    }

    /** Drags a card with a finger: down on it, over the frame, onto the target, drop, end. */
    private static void drag(Activity game, ImageView card, View target) {
        // A touch down reaches the card before any drag event is dispatched.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View root = game.getWindow().getDecorView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The centre of the target in window coordinates, where the drop happens.
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        root.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 1, 1, 0, 0, 0, card, null, null, null, null, false));
        root.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, 1, 1, 0, 0, 0, card, null, null, null, null, false));
        root.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, x, y, 0, 0, 0, card, null, null, null, null, false));
        // Whether the drop was handled is passed into the ended event as its result.
        boolean dropped = root.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, card, null, null, null, null, false));
        root.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, x, y, 0, 0, 0, card, null, null, null, null, dropped));
    }

    @Test
    public void bordersGameKeepsACorrectCardDroppedOnTheLocoHidden() throws Exception {
        Activity game = startGame(11, 103, R.string.xml_animal);
        // Idling lets posted work run before the cards are read and dragged.
        shadowOf(Looper.getMainLooper()).idle();
        List<ImageView> right = cardsTagged(game, 6, "1");
        drag(game, right.get(0), game.findViewById(R.id.imageLocoAnim));
        assertEquals(View.INVISIBLE, right.get(0).getVisibility());
        // After one right card, star 1 stays empty because the second card is still missing.
        assertEquals(R.drawable.eval_empty, drawableOf(star(game, 1)));
        drag(game, right.get(1), game.findViewById(R.id.imageLocoAnim));
        // With no wrong answer in this round, star 1 turns blue.
        assertEquals(R.drawable.eval_blue, drawableOf(star(game, 1)));
    }

    @Test
    public void letterGameDimsWrongLettersAndCountsRightOnes() throws Exception {
        Activity game = startGame(12, 104, R.string.xml_letters);
        assertTrue(game instanceof GameLetters);
        assertEquals("1-2 (1/2) Letters", ((TextView) game.findViewById(R.id.textLesson)).getText().toString());
        // the letters blink: a slow start may already have hidden them for an odd second
        while (((GameLetters) game).countSeconds % 2 == 1) {
            // The loop waits for an even second, when the letters are shown again.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertDealt(game, 8);
        assertHelpShows(game, game.findViewById(R.id.imageHelp));

        ImageView wrong = cardsTagged(game, 8, "0").get(0);
        wrong.performClick();
        // A wrong letter is dimmed to 0.6 alpha instead of being removed.
        assertEquals(0.6f, wrong.getAlpha(), 0.001f);
        for (int round = 1; round <= 10; round++) {
            List<ImageView> right = cardsTagged(game, 8, "1");
            assertEquals(2, right.size());
            right.get(0).performClick();
            // The first right letter hides itself, and the second completes the round.
            assertEquals(View.INVISIBLE, right.get(0).getVisibility());
            right.get(1).performClick();
            assertEquals(round == 1 ? R.drawable.eval_red : R.drawable.eval_blue, drawableOf(star(game, round)));
        }
        assertEquals(Constants.ACTION_RESULTS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void infoPageShowsTheBundledHtml() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The info screen's web view loads `info.html` from the app assets.
        assertEquals("file:///android_asset/info.html", shadowOf((android.webkit.WebView) info.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
