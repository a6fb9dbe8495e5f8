/*
 * Runs a card round in which the player drags cards onto the locomotive image and only cards
 * tagged "1" count as correct. onCreate binds the views and frame listener, then nextInstruction
 * deals a round: it draws cards, tags them, loads their images and attaches touch listeners. A
 * touch starts a drag, the locomotive's drag listener hands the drop to onCardsDrop, and that
 * method counts correct drops until updateStars starts another round or moves to results. The
 * fields bDragIsActive and viewInDragMode are shared by the touch, frame and locomotive listeners
 * so that only one card is dragged at a time.
 */
package com.solvira.mirroring;

import android.app.FragmentManager;
import android.content.ClipData;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameCardBorders extends BaseActivity {

    private final static String TAG = GameCardBorders.class.getName();

    /**
     * The "a" views only receive stain images, while the "c" views show the dealt cards and are
     * the ones that can be dragged.
     */
    private ImageView img1a;
    private ImageView img2a;
    private ImageView img3a;
    private ImageView img4a;
    private ImageView img5a;
    private ImageView img6a;
    private ImageView img1c;
    private ImageView img2c;
    private ImageView img3c;
    private ImageView img4c;
    private ImageView img5c;
    private ImageView img6c;
    private ImageView imgCorrect1;
    private ImageView imgCorrect2;
    private ImageView imgCorrect3;
    private int nUsedCards; // correct cards already dropped in this round

    private TextView textTitle;
    private TextView textLesson;

    /**
     * Set when a drag starts, then read by the frame listener and by onCardsDrop to show or hide
     * the card being dragged.
     */
    private ImageView viewInDragMode;
    private boolean bDragIsActive = false;

    private ImageView animationLoco;
    private AnimationDrawable makeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_card_borders);

        super.onCreate(savedInstanceState);

        animationLoco = (ImageView) findViewById(R.id.imageLocoAnim);
        animationLoco.setOnDragListener(new PairsDragListener());
        animationLoco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                HelpDialogFragment dialog = HelpDialogFragment.newInstance(R.string.game_borders_two, R.drawable.anim_help_borders);
                dialog.show(fm, "GameCardBordersHelp Fragment");
            }
        });

        imgCorrect1 = (ImageView) findViewById(R.id.imageCorrect1);
        imgCorrect2 = (ImageView) findViewById(R.id.imageCorrect2);
        imgCorrect3 = (ImageView) findViewById(R.id.imageCorrect3);

        img1a = (ImageView) findViewById(R.id.imageView1a);
        img2a = (ImageView) findViewById(R.id.imageView2a);
        img3a = (ImageView) findViewById(R.id.imageView3a);
        img4a = (ImageView) findViewById(R.id.imageView4a);
        // Views 5 and 6 are only looked up in six-card mode; otherwise their fields stay null, and
        // every later use of them sits behind the same check.
        if (nVisibleCards == Constants.MAX_CARD_6) {
            img5a = (ImageView) findViewById(R.id.imageView5a);
            img6a = (ImageView) findViewById(R.id.imageView6a);
        }

        img1c = (ImageView) findViewById(R.id.imageView1c);
        img2c = (ImageView) findViewById(R.id.imageView2c);
        img3c = (ImageView) findViewById(R.id.imageView3c);
        img4c = (ImageView) findViewById(R.id.imageView4c);
        if (nVisibleCards == Constants.MAX_CARD_6) {
            img5c = (ImageView) findViewById(R.id.imageView5c);
            img6c = (ImageView) findViewById(R.id.imageView6c);
        }

        if (nVisibleCards == Constants.MAX_CARD_4) {
            findViewById(R.id.layoutCard5).setVisibility(View.GONE);
            findViewById(R.id.layoutCard6).setVisibility(View.GONE);
        }

        textTitle = (TextView) findViewById(R.id.textTitle);
        textLesson = (TextView) findViewById(R.id.textLesson);
        textTitle.setText(R.string.game_borders_two);
        String strLessonTitle = strChapterPosition + getResources().getString(nResourceChapterTitle);
        textLesson.setText(strLessonTitle);

        // A drop anywhere on the frame, a drag that leaves it, or one that ends with no drop
        // taken shows the dragged card again. A correct drop on the locomotive hides it.
        findViewById(R.id.wholeFrame).setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                    case DragEvent.ACTION_DROP:
                    case DragEvent.ACTION_DRAG_ENDED:
                        bDragIsActive = false;
                        // For EXITED and DROP the card is always shown again; for ENDED only when
                        // no listener accepted the drop. A drop on the frame sends DROP and then
                        // ENDED, so the drop sound can play more than once for a single drag.
                        if (event.getAction() != DragEvent.ACTION_DRAG_ENDED || !event.getResult()) {
                            viewInDragMode.setVisibility(View.VISIBLE);
                        }
                        SettingsData.getInstance().playDropSound();
                        break;
                }

                return true;
            }
        });

        // The background image is optional; if it fails to load, onCreate returns before
        // nextInstruction, so no round is dealt.
        if (strCardBackgroundFile != null && !strCardBackgroundFile.isEmpty()) {
            try {
                ImageView background = (ImageView) findViewById(R.id.imageCardBackground);
                assignAssetImage(background, strCardBackgroundFile);
            } catch (IOException ex) {
                Log.e(TAG, "Image is not loaded! " + ex.getMessage());
                Toast.makeText(this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        nextInstruction();
    }

    /**
     * Deals one round and resets the per-round state that onCardsDrop relies on; it is called
     * again from updateStars each time a round is won.
     */
    private void nextInstruction() {

        // Starts each round as a success; any wrong drop in onCardsDrop clears it, and updateStars
        // receives the final value.
        bLastResult = true;
        nUsedCards = 0;

        // Prepare cards to rearrange
        ArrayList<CardData> arrCard = CardSetAllData.getInstance().getRandomCardBorders(arrSelectedCards, nVisibleCards, nCorrectCards);
        if (arrCard != null) {

            // This local counter hides the field of the same name, so it only counts correct cards
            // in this draw, at most three because the switch stops storing file names after three.
            // Example: cards [wrong, correct, wrong, correct] give file names 1 and 2 from cards 2
            // and 4 and tag img2c and img4c with "1".
            int nCorrectCards = 0;
            String correctCardFileName1 = ""; // file names of the correct cards, in card order
            String correctCardFileName2 = "";
            String correctCardFileName3 = "";

            // When the draw has the wrong size, nothing is loaded and no listeners are set, so the
            // previous round's views stay as they were.
            if (arrCard.size() == nVisibleCards) {

                // Tags are reset because the same views are reused each round, and a stale "1"
                // would count a wrong card as correct.
                img1c.setTag("0");
                img2c.setTag("0");
                img3c.setTag("0");
                img4c.setTag("0");
                if (nVisibleCards == Constants.MAX_CARD_6) {
                    img5c.setTag("0");
                    img6c.setTag("0");
                }
                for (int j = 0; j < nVisibleCards; j++) {
                    if (arrCard.get(j).isCorrect()) {
                        switch (nCorrectCards) {
                            case 0:
                                correctCardFileName1 = arrCard.get(j).getImageFileName();
                                nCorrectCards++;
                                break;
                            case 1:
                                correctCardFileName2 = arrCard.get(j).getImageFileName();
                                nCorrectCards++;
                                break;
                            case 2:
                                correctCardFileName3 = arrCard.get(j).getImageFileName();
                                nCorrectCards++;
                                break;
                            default:
                                break;
                        }
                        switch (j) {
                            case 0:
                                img1c.setTag("1");
                                break;
                            case 1:
                                img2c.setTag("1");
                                break;
                            case 2:
                                img3c.setTag("1");
                                break;
                            case 3:
                                img4c.setTag("1");
                                break;
                            case 4:
                                img5c.setTag("1");
                                break;
                            case 5:
                                img6c.setTag("1");
                                break;
                            default:
                                Log.e(TAG, "Unexpected index for selected image!");
                                break;
                        }
                    }
                }

                try {
                    // Correct slots 1 and 2 are filled once the count reaches MAX_CORRECT_CARD_2,
                    // and slot 3 only when it equals MAX_CORRECT_CARD_3. The first slot turns to
                    // 90, 180 or 270 degrees, since nextInt(3)+1 yields 1 to 3.
                    if (nCorrectCards >= Constants.MAX_CORRECT_CARD_2) {
                        assignAssetImage(imgCorrect1, correctCardFileName1);
                        assignAssetImage(imgCorrect2, correctCardFileName2);
                        imgCorrect1.animate().rotation((random.nextInt(3) + 1) * 90).start();
                        imgCorrect2.animate().rotation(45).start();
                    }

                    if (nCorrectCards == Constants.MAX_CORRECT_CARD_3) {
                        assignAssetImage(imgCorrect3, correctCardFileName3);
                        imgCorrect3.animate().rotation(-45).start();
                    }

                    // The size check above guarantees indexes 0 to nVisibleCards-1, so these fixed
                    // indexes exist for the four- and six-card layouts.
                    assignAssetImage(img1c, arrCard.get(0).getImageFileName());
                    assignAssetImage(img2c, arrCard.get(1).getImageFileName());
                    assignAssetImage(img3c, arrCard.get(2).getImageFileName());
                    assignAssetImage(img4c, arrCard.get(3).getImageFileName());
                    if (nVisibleCards == Constants.MAX_CARD_6) {
                        assignAssetImage(img5c, arrCard.get(4).getImageFileName());
                        assignAssetImage(img6c, arrCard.get(5).getImageFileName());
                    }
                    if (bCardStain) {
                        // getCardStainFileName is called separately for each overlay view.
                        assignAssetImage(img1a, getCardStainFileName());
                        assignAssetImage(img2a, getCardStainFileName());
                        assignAssetImage(img3a, getCardStainFileName());
                        assignAssetImage(img4a, getCardStainFileName());
                        if (nVisibleCards == Constants.MAX_CARD_6) {
                            assignAssetImage(img5a, getCardStainFileName());
                            assignAssetImage(img6a, getCardStainFileName());
                        }
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "Image is not loaded! " + ex.getMessage());
                    Toast.makeText(this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each round installs fresh listeners, replacing those from the previous round.
                img1c.setOnTouchListener(new PairsTouchListener(img1c));
                img2c.setOnTouchListener(new PairsTouchListener(img2c));
                img3c.setOnTouchListener(new PairsTouchListener(img3c));
                img4c.setOnTouchListener(new PairsTouchListener(img4c));
                if (nVisibleCards == Constants.MAX_CARD_6) {
                    img5c.setOnTouchListener(new PairsTouchListener(img5c));
                    img6c.setOnTouchListener(new PairsTouchListener(img6c));
                }

                // Cards dropped correctly last round were left invisible, so every card is shown
                // again here.
                img1c.setVisibility(View.VISIBLE);
                img2c.setVisibility(View.VISIBLE);
                img3c.setVisibility(View.VISIBLE);
                img4c.setVisibility(View.VISIBLE);
                if (nVisibleCards == Constants.MAX_CARD_6) {
                    img5c.setVisibility(View.VISIBLE);
                    img6c.setVisibility(View.VISIBLE);
                }

                if (bCardRotation) {
                    Random random = new Random();
                    // Each card gets its own step size. This one lands on a multiple of 15 from 0
                    // to 345 degrees, while img6c below lands on a multiple of 40 from 0 to 320.
                    img1c.animate().rotation(random.nextInt(24) * 15).start();
                    img2c.animate().rotation(random.nextInt(4) * 90).start();
                    img3c.animate().rotation(random.nextInt(12) * 30).start();
                    img4c.animate().rotation(random.nextInt(4) * 90).start();
                    if (nVisibleCards == Constants.MAX_CARD_6) {
                        img5c.animate().rotation(random.nextInt(8) * 45).start();
                        img6c.animate().rotation(random.nextInt(9) * 40).start();
                    }
                }
            }
        } else {
            Log.e(TAG, "getRandomCardBorders failed!");
        }
    }

    @Override
    public void onBackPressed() {

        // Back always opens the lesson menu for nLesson instead of just closing this screen.
        ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }

    /**
     * Has the View parameter so a layout onClick attribute can call it.
     */
    public void onBack(View view) {

        onBackPressed();
    }

    /**
     * The locomotive drawable must be an AnimationDrawable resource, or the cast below throws.
     */
    public void onAnimate(boolean correct) {

        Log.i(TAG, "onAnimate IN");

        if (correct) {
            animationLoco.setImageResource(R.drawable.anim_loco_ok);
        } else {
            animationLoco.setImageResource(R.drawable.anim_loco_wrong);
        }

        makeAnimation = (AnimationDrawable) animationLoco.getDrawable();
        // Stops any frames still running before start() plays the new animation.
        makeAnimation.setVisible(false, true);
        makeAnimation.start();
    }

    /**
     * Judges the card held in viewInDragMode by its tag. A missing tag counts as 0 and is treated
     * as wrong, and the v parameter is not read.
     */
    public void onCardsDrop(View v, ImageView viewInDragMode) {

        int tagNr = 0;

        // Tag "1" marks a correct card
        Object tag = viewInDragMode.getTag();
        if (tag != null) {
            tagNr = Integer.parseInt(viewInDragMode.getTag().toString());
        }

        // Example: in a round with two correct cards, the second correct drop makes nUsedCards
        // reach the field nCorrectCards, and updateStars then gets false if any wrong drop
        // happened earlier in the round.
        if (tagNr == 1)  {
            viewInDragMode.setVisibility(View.INVISIBLE);
            onAnimate(true);
            SettingsData.getInstance().playPositiveSound();
            nUsedCards++;
            if (nUsedCards >= nCorrectCards) {
                updateStars(bLastResult);
            }
        } else {
            // A wrong drop on the locomotive is still an accepted drop, so the frame listener will
            // not show the card again; it is made visible here.
            viewInDragMode.setVisibility(View.VISIBLE);
            onAnimate(false);
            bLastResult = false;
            SettingsData.getInstance().playNegativeSound();
        }
    }

    /**
     * addStarAndContinue decides whether another round follows or the results screen opens.
     */
    private void updateStars(boolean bLastResult) {

        if (addStarAndContinue(bLastResult)) {
            nextInstruction();
        } else {
            transitionToResults();
        }
    }

    /**
     * Starts a drag only on ACTION_DOWN and only when no other drag is running. The card is hidden
     * while its shadow moves, and the card itself is passed as the drag's local state.
     */
    class PairsTouchListener implements View.OnTouchListener {

        private ImageView activeView;

        public PairsTouchListener(ImageView viewTemp) {
            activeView = viewTemp;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (!bDragIsActive) {
                    bDragIsActive = true;
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(activeView);
                    activeView.startDrag(data, shadowBuilder, activeView, 0);
                    activeView.setVisibility(View.INVISIBLE);
                    viewInDragMode = activeView;

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Attached only to the locomotive. It returns true for every event so that it stays subscribed
     * after ACTION_DRAG_STARTED and its accepted drops make ACTION_DRAG_ENDED report a successful
     * result.
     */
    class PairsDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DROP:
                    // The flag is cleared before judging the drop so the next touch can start a
                    // drag even if handling the drop starts a new round.
                    bDragIsActive = false;
                    onCardsDrop(v, viewInDragMode);
                    break;
            }

            return true;
        }
    }
}
