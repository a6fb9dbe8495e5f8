/*
 * Runs a letter-finding round game in which the player taps every card marked correct among 6, 8
 * or 12 shown letter cards. onCreate binds the card views, hides the unused card rows and wires
 * the help dialog, then calls nextInstruction to deal the first round. nextInstruction fetches
 * cards from CardSetAllData and encodes each card's state in its view tag. onLetterClick reads and
 * rewrites that tag, and changeBlinkingState, driven by callTimerMethod, reads it too. When all
 * correct cards are found, updateStars asks the base activity whether to deal another round or
 * show results.
 */
package com.solvira.mirroring;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Card views come in pairs: the "c" views show the letter images and take taps, and the matching
 * "a" views show stain images when staining is on. Tag values on "c" views are "0" for a wrong
 * card not yet tapped, "1" for a correct card not yet found, and "2" for any tapped card.
 */
public class GameLetters extends BaseActivity {

    /**
     * One instance is attached to each letter card on every round, so all taps are sent to
     * onLetterClick.
     */
    public class LettersClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onLetterClick((ImageView) view);
        }
    }

    /**
     * Category name for logging
     */
    private static final String TAG = GameLetters.class.getSimpleName();
    /**
     * Views 7 and 8 are bound only at the 8-card level or above, and views 9 to 12 only at the
     * 12-card level, so they stay null below those levels; every later use is behind the same
     * checks.
     */
    private ImageView img1a, img2a, img3a, img4a, img5a, img6a, img7a, img8a, img9a, img10a, img11a, img12a;
    private ImageView img1c, img2c, img3c, img4c, img5c, img6c, img7c, img8c, img9c, img10c, img11c, img12c;
    /**
     * TextView which provides screen title
     */
    private TextView textTitle;
    /**
     * TextView which provides lesson title
     */
    private TextView textLesson;
    /**
     * Counts correct cards tapped in the current round; it is compared with nCorrectCards to end
     * the round.
     */
    private int nUsedLetters;   // used for correct letters found

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView because window features must be
        // set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_letters);
        super.onCreate(savedInstanceState);

        MirroringApplication application = (MirroringApplication) getApplication();
        application.trackSreen(TAG);

        img1a = (ImageView) findViewById(R.id.imageView1a);
        img2a = (ImageView) findViewById(R.id.imageView2a);
        img3a = (ImageView) findViewById(R.id.imageView3a);
        img4a = (ImageView) findViewById(R.id.imageView4a);
        img5a = (ImageView) findViewById(R.id.imageView5a);
        img6a = (ImageView) findViewById(R.id.imageView6a);
        // These thresholds must match those in nextInstruction, callTimerMethod and the layout
        // hiding below, or a null view would be dereferenced.
        if (nVisibleCards >= Constants.MAX_CARD_8) {
            img7a = (ImageView) findViewById(R.id.imageView7a);
            img8a = (ImageView) findViewById(R.id.imageView8a);
        }
        if (nVisibleCards >= Constants.MAX_CARD_12) {
            img9a = (ImageView) findViewById(R.id.imageView9a);
            img10a = (ImageView) findViewById(R.id.imageView10a);
            img11a = (ImageView) findViewById(R.id.imageView11a);
            img12a = (ImageView) findViewById(R.id.imageView12a);
        }

        img1c = (ImageView) findViewById(R.id.imageView1c);
        img2c = (ImageView) findViewById(R.id.imageView2c);
        img3c = (ImageView) findViewById(R.id.imageView3c);
        img4c = (ImageView) findViewById(R.id.imageView4c);
        img5c = (ImageView) findViewById(R.id.imageView5c);
        img6c = (ImageView) findViewById(R.id.imageView6c);
        if (nVisibleCards >= Constants.MAX_CARD_8) {
            img7c = (ImageView) findViewById(R.id.imageView7c);
            img8c = (ImageView) findViewById(R.id.imageView8c);
        }
        if (nVisibleCards >= Constants.MAX_CARD_12) {
            img9c = (ImageView) findViewById(R.id.imageView9c);
            img10c = (ImageView) findViewById(R.id.imageView10c);
            img11c = (ImageView) findViewById(R.id.imageView11c);
            img12c = (ImageView) findViewById(R.id.imageView12c);
        }

        // Removes the card containers that this level does not use so they take no space in the
        // layout.
        if (nVisibleCards <= Constants.MAX_CARD_6) {
            findViewById(R.id.layoutCard7).setVisibility(View.GONE);
            findViewById(R.id.layoutCard8).setVisibility(View.GONE);
        }
        if (nVisibleCards <= Constants.MAX_CARD_8) {
            findViewById(R.id.layoutCard12).setVisibility(View.GONE);
        }

        textTitle = (TextView) findViewById(R.id.textTitle);
        // The title, lesson text, help icon and correct-card image all open the same help dialog
        // under the same fragment tag.
        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                HelpDialogFragment dialogHelp = HelpDialogFragment.newInstance(R.string.game_letters, R.drawable.anim_help_letters);
                dialogHelp.show(fm, "GameLettersHelp Fragment");
            }
        });
        textLesson = (TextView) findViewById(R.id.textLesson);
        textLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                HelpDialogFragment dialogHelp = HelpDialogFragment.newInstance(R.string.game_letters, R.drawable.anim_help_letters);
                dialogHelp.show(fm, "GameLettersHelp Fragment");
            }
        });
        findViewById(R.id.imageHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                HelpDialogFragment dialogHelp = HelpDialogFragment.newInstance(R.string.game_letters, R.drawable.anim_help_letters);
                dialogHelp.show(fm, "GameLettersHelp Fragment");
            }
        });
        findViewById(R.id.imageCorrect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                HelpDialogFragment dialogHelp = HelpDialogFragment.newInstance(R.string.game_letters, R.drawable.anim_help_letters);
                dialogHelp.show(fm, "GameLettersHelp Fragment");
            }
        });

        textTitle.setText(R.string.game_letters);

        // The chapter position text is put in front of the chapter title, and the result becomes
        // the lesson line.
        String strLessonTitle = strChapterPosition + getResources().getString(nResourceChapterTitle);
        textLesson.setText(strLessonTitle);

        // The background is loaded only when a file name is set and not empty.
        if (strCardBackgroundFile != null && !strCardBackgroundFile.isEmpty()) {
            try { // set card background
                ImageView background = (ImageView) findViewById(R.id.imageCardBackground);
                assignAssetImage(background, strCardBackgroundFile);
            } catch (IOException ex) {
                Log.e(TAG, "Image is not loaded! " + ex.getMessage());
                Toast.makeText(GameLetters.this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Returning here skips nextInstruction, so when the background fails to load no
                // round is dealt.
                return;
            }
        }

        // Deals the first round; later rounds are dealt from updateStars.
        nextInstruction();
    }

    /**
     * Deals one round: resets the round state, fetches nVisibleCards cards with nCorrectCards of
     * them correct, tags the correct ones, loads every image, attaches tap listeners, makes all
     * cards visible and optionally rotates them. A null card list is logged and the round is
     * abandoned; a list of the wrong size is skipped without logging.
     */
    private void nextInstruction() {
        // A round starts as flawless; the first wrong tap clears this flag, and it is passed on
        // when scoring the round.
        bLastResult = true;
        nUsedLetters = 0;
        String correctCardFileName = "";

        // The request is built from the selected cards and the visible and correct card counts.
        ArrayList<CardData> arrCard = CardSetAllData.getInstance().getRandomLettersFind(arrSelectedCards, nVisibleCards, nCorrectCards);
        if (arrCard == null) {
            Log.e(TAG, "getRandomLetters failed!");
            return;
        }
        // Every card is reset to "0" and full opacity first, which clears the "2" tags and the
        // dimming left by the previous round.
        if (arrCard != null && arrCard.size() == nVisibleCards) {
            img1c.setTag("0");
            img1c.setAlpha(1.0f);
            img2c.setTag("0");
            img2c.setAlpha(1.0f);
            img3c.setTag("0");
            img3c.setAlpha(1.0f);
            img4c.setTag("0");
            img4c.setAlpha(1.0f);
            img5c.setTag("0");
            img5c.setAlpha(1.0f);
            img6c.setTag("0");
            img6c.setAlpha(1.0f);

            if (nVisibleCards >= Constants.MAX_CARD_8) {
                img7c.setTag("0");
                img7c.setAlpha(1.0f);
                img8c.setTag("0");
                img8c.setAlpha(1.0f);
            }

            if (nVisibleCards >= Constants.MAX_CARD_12) {
                img9c.setTag("0");
                img9c.setAlpha(1.0f);
                img10c.setTag("0");
                img10c.setAlpha(1.0f);
                img11c.setTag("0");
                img11c.setAlpha(1.0f);
                img12c.setTag("0");
                img12c.setAlpha(1.0f);
            }

            // Marks each correct position with tag "1". For example, with correct cards at indices
            // 1 and 4, img2c and img5c become "1" and the rest stay "0".
            for(int j = 0; j < nVisibleCards; j++) {
                if (arrCard.get(j).isCorrect()) {
                    // With several correct cards, this keeps the file of the last one found in
                    // list order; that file is the one shown in the correct-card view.
                    correctCardFileName = arrCard.get(j).getImageFileName();
                    switch (j) {
                        case 0: img1c.setTag("1"); break;
                        case 1: img2c.setTag("1"); break;
                        case 2: img3c.setTag("1"); break;
                        case 3: img4c.setTag("1"); break;
                        case 4: img5c.setTag("1"); break;
                        case 5: img6c.setTag("1"); break;
                        case 6: img7c.setTag("1"); break;
                        case 7: img8c.setTag("1"); break;
                        case 8: img9c.setTag("1"); break;
                        case 9: img10c.setTag("1"); break;
                        case 10: img11c.setTag("1"); break;
                        case 11: img12c.setTag("1"); break;
                        default:
                            Log.e(TAG, "Unexpected index for selected image!");
                            break;
                    }
                }
            }

            // display selected letters
            try {
                // An IOException anywhere in this block returns before listeners are attached and
                // before the cards are made visible.
                if (bShowCorrectCard) {
                    // display correct card
                    assignAssetImage((ImageView) findViewById(R.id.imageCorrect), correctCardFileName);
                }

                assignAssetImage(img1c, arrCard.get(0).getImageFileName());
                assignAssetImage(img2c, arrCard.get(1).getImageFileName());
                assignAssetImage(img3c, arrCard.get(2).getImageFileName());
                assignAssetImage(img4c, arrCard.get(3).getImageFileName());
                assignAssetImage(img5c, arrCard.get(4).getImageFileName());
                assignAssetImage(img6c, arrCard.get(5).getImageFileName());

                if (nVisibleCards >= Constants.MAX_CARD_8) {
                    assignAssetImage(img7c, arrCard.get(6).getImageFileName());
                    assignAssetImage(img8c, arrCard.get(7).getImageFileName());
                }

                if (nVisibleCards >= Constants.MAX_CARD_12) {
                    assignAssetImage(img9c, arrCard.get(8).getImageFileName());
                    assignAssetImage(img10c, arrCard.get(9).getImageFileName());
                    assignAssetImage(img11c, arrCard.get(10).getImageFileName());
                    assignAssetImage(img12c, arrCard.get(11).getImageFileName());
                }

                // Each stain view gets its own call to getCardStainFileName.
                if (bCardStain) {
                    // set card stain
                    assignAssetImage(img1a, getCardStainFileName());
                    assignAssetImage(img2a, getCardStainFileName());
                    assignAssetImage(img3a, getCardStainFileName());
                    assignAssetImage(img4a, getCardStainFileName());
                    assignAssetImage(img5a, getCardStainFileName());
                    assignAssetImage(img6a, getCardStainFileName());

                    if (nVisibleCards >= Constants.MAX_CARD_8) {
                        assignAssetImage(img7a, getCardStainFileName());
                        assignAssetImage(img8a, getCardStainFileName());
                    }

                    if (nVisibleCards >= Constants.MAX_CARD_12) {
                        assignAssetImage(img9a, getCardStainFileName());
                        assignAssetImage(img10a, getCardStainFileName());
                        assignAssetImage(img11a, getCardStainFileName());
                        assignAssetImage(img12a, getCardStainFileName());
                    }
                }

            } catch (IOException ex) {
                // The failure is both logged and shown to the player in a short toast.
                Log.e(TAG, "Image is not loaded! " + ex.getMessage());
                Toast.makeText(GameLetters.this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            // New listener instances replace those from the previous round on every deal.
            img1c.setOnClickListener(new LettersClickListener());
            img2c.setOnClickListener(new LettersClickListener());
            img3c.setOnClickListener(new LettersClickListener());
            img4c.setOnClickListener(new LettersClickListener());
            img5c.setOnClickListener(new LettersClickListener());
            img6c.setOnClickListener(new LettersClickListener());
            if (nVisibleCards >= Constants.MAX_CARD_8) {
                img7c.setOnClickListener(new LettersClickListener());
                img8c.setOnClickListener(new LettersClickListener());
            }
            if (nVisibleCards >= Constants.MAX_CARD_12) {
                img9c.setOnClickListener(new LettersClickListener());
                img10c.setOnClickListener(new LettersClickListener());
                img11c.setOnClickListener(new LettersClickListener());
                img12c.setOnClickListener(new LettersClickListener());
            }

            // Correct cards hidden when found in the last round, and cards left hidden by
            // blinking, are shown again here.
            img1c.setVisibility(View.VISIBLE);
            img2c.setVisibility(View.VISIBLE);
            img3c.setVisibility(View.VISIBLE);
            img4c.setVisibility(View.VISIBLE);
            img5c.setVisibility(View.VISIBLE);
            img6c.setVisibility(View.VISIBLE);
            if (nVisibleCards >= Constants.MAX_CARD_8) {
                img7c.setVisibility(View.VISIBLE);
                img8c.setVisibility(View.VISIBLE);
            }
            if (nVisibleCards >= Constants.MAX_CARD_12) {
                img9c.setVisibility(View.VISIBLE);
                img10c.setVisibility(View.VISIBLE);
                img11c.setVisibility(View.VISIBLE);
                img12c.setVisibility(View.VISIBLE);
            }

            // Each card uses its own step and count, so angles fall on fixed grids: for example,
            // 15 * nextInt(24) gives 0 to 345 degrees in 15-degree steps, and a draw of 5 gives 75
            // degrees.
            if (bCardRotation) {
                // random rotation angles
                Random random = new Random();
                // rotation() animates to an absolute angle, so each round turns the card from its
                // current angle to the new one.
                img1c.animate().rotation(15 * random.nextInt(24)).start();
                img2c.animate().rotation(90 * random.nextInt(4)).start();
                img3c.animate().rotation(30 * random.nextInt(12)).start();
                img4c.animate().rotation(90 * random.nextInt(4)).start();
                img5c.animate().rotation(45 * random.nextInt(8)).start();
                img6c.animate().rotation(15 * random.nextInt(24)).start();
                if (nVisibleCards >= Constants.MAX_CARD_8) {
                    img7c.animate().rotation(30 * random.nextInt(12)).start();
                    img8c.animate().rotation(40 * random.nextInt(9)).start();
                }
                if (nVisibleCards >= Constants.MAX_CARD_12) {
                    img9c.animate().rotation(30 * random.nextInt(12)).start();
                    img10c.animate().rotation(40 * random.nextInt(9)).start();
                    img11c.animate().rotation(30 * random.nextInt(12)).start();
                    img12c.animate().rotation(40 * random.nextInt(9)).start();
                }
            }
        }
    }

    /**
     * This method is executed by Android when user taps back button. The execution of this method
     * is equivalent to taping on home button. It takes user to LessonMenu
     */
    @Override
    public void onBackPressed() {
        // super is not called; the lesson menu is started for the current lesson instead.
        ApplicationFlowData.getInstance().startLessonMenuActivity(GameLetters.this, nLesson);
    }

    /**
     * This method is called when back button is pressed
     *
     * @param v parameter is not used
     */
    public void onBack(View v) {
        // Routes the on-screen back control through the same path as the hardware back key.
        onBackPressed();
    }

    /**
     * Handles a tap on a letter card by its tag. A "1" card is hidden, marked "2" and counted,
     * with a positive sound. Any other tag, including an already tapped "2" card, is dimmed,
     * marked "2" and counts as a mistake, with a negative sound.
     */
    public void onLetterClick(ImageView viewClicked) {
        int tagNr = 0;
        Object tag = viewClicked.getTag();
        // A view without a tag is treated as "0", a wrong card.
        if (tag != null) {
            tagNr = Integer.parseInt(viewClicked.getTag().toString());
        }
        // Hiding the found card also keeps it from blinking back, since its tag becomes "2".
        if (tagNr == 1) {  // correct
            viewClicked.setVisibility(View.INVISIBLE);
            viewClicked.setTag("2");    // marked as used
            SettingsData.getInstance().playPositiveSound();
            nUsedLetters++;
            // The round ends when the count reaches nCorrectCards. For example, with 2 correct
            // cards the second correct tap calls updateStars, passing false if any wrong tap came
            // first.
            if (nUsedLetters >= nCorrectCards)
                updateStars(bLastResult);
        }
        else {
            // The card is dimmed to 0.6 opacity and forced visible, so a wrong tap stays on
            // screen; the "2" tag stops blinking from hiding it again.
            viewClicked.setAlpha(0.6f);
            viewClicked.setVisibility(View.VISIBLE);
            viewClicked.setTag("2");    // marked as used
            // One wrong tap marks the whole round as not flawless.
            bLastResult = false;
            SettingsData.getInstance().playNegativeSound();
        }
    }

    /**
     * The parameter shadows the field of the same name. The base activity's addStarAndContinue
     * decides whether another round is dealt or the results screen is shown.
     */
    private void updateStars(boolean bLastResult) {
        if (addStarAndContinue(bLastResult)) {
            nextInstruction();
        } else {
            transitionToResults();
        }
    }

    /**
     * This method is executed periodically by timer task
     */
    @Override
    protected void callTimerMethod() {
        // The base timer logic runs first; blinking uses its countSeconds value.
        super.callTimerMethod();

        // Blinking applies only to cards in play at this level, with the same thresholds used when
        // binding views.
        if (bCardBlink) {
            // blink cards
            changeBlinkingState(img1c);
            changeBlinkingState(img2c);
            changeBlinkingState(img3c);
            changeBlinkingState(img4c);
            changeBlinkingState(img5c);
            changeBlinkingState(img6c);
            if (nVisibleCards >= Constants.MAX_CARD_8) {
                changeBlinkingState(img7c);
                changeBlinkingState(img8c);
            }
            if (nVisibleCards >= Constants.MAX_CARD_12) {
                changeBlinkingState(img9c);
                changeBlinkingState(img10c);
                changeBlinkingState(img11c);
                changeBlinkingState(img12c);
            }
        }
    }

    /**
     * Toggles one card on the timer tick, parsing its tag the same way onLetterClick does, with no
     * tag taken as "0".
     */
    private void changeBlinkingState(ImageView img) {
        int tagNr = 0;
        Object tag = img.getTag();
        if (tag != null) {
            tagNr = Integer.parseInt(img.getTag().toString());
        }
        // Tapped cards ("2") are left alone, so found cards stay hidden and wrong cards stay
        // dimmed and visible.
        if (tagNr == 1 || tagNr == 0) {  // blink only non-used cards
            // An odd second hides the card and an even second shows it; for example, countSeconds
            // 7 hides it and 8 shows it.
            img.setVisibility(countSeconds % 2 == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
