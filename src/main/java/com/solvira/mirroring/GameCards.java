/*
 * Runs one screen of a card-matching game: each round deals 6 or 8 cards from a card set, marks
 * the correct card by tagging its view "1", and lets the player drag a card onto the loco image.
 * nextInstruction deals a round. PairsTouchListener starts a drag and records the dragged view in
 * viewInDragMode. PairsDragListener on the loco passes a drop to onCardsDrop, which plays the ok
 * or wrong animation and either retries or scores the round through updateStars. bDragIsActive and
 * viewInDragMode are shared by the listeners so that only one card is dragged at a time and the
 * right view is restored when the drag ends.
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

/**
 * Card-matching game screen: the player drags one of 6 or 8 "c" cards onto the loco image, and a
 * card tagged "1" counts as correct.
 */
public class GameCards extends BaseActivity
{
    private static final String TAG = GameCards.class.getSimpleName();

    private ImageView   img1a;
    private ImageView   img1c;
    private ImageView   img2a;
    private ImageView   img2c;
    private ImageView   img3a;
    private ImageView   img3c;
    private ImageView   img4a;
    private ImageView   img4c;
    private ImageView   img5a;
    private ImageView   img5c;
    private ImageView   img6a;
    private ImageView   img6c;
    private ImageView   img7a;
    private ImageView   img7c;
    private ImageView   img8a;
    private ImageView   img8c;
    /**
     * Card currently being dragged, set on touch and read by both drag listeners; it is null until
     * the first drag starts.
     */
    private ImageView   viewInDragMode;
    private ImageView   animationLoco;

    private TextView    textTitle;
    private TextView    textLesson;

    private AnimationDrawable makeAnimation;

    /**
     * Guards against starting a second drag while one is running; set on touch-down and cleared by
     * either drag listener.
     */
    private boolean     bDragIsActive = false;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Window features must be requested before content is added, so this has to come before
        // setContentView.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );

        setContentView( R.layout.activity_game_cards );
        super.onCreate( savedInstanceState );

        MirroringApplication application = (MirroringApplication)getApplication();
        application.trackSreen( TAG );

        animationLoco = (ImageView)findViewById( R.id.imageLocoAnim );

        // attach drag listeners
        animationLoco.setOnDragListener( new PairsDragListener() );
        // Tapping the loco shows a help dialog whose text and animation match the current mode:
        // find the same card or find the different one.
        animationLoco.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                FragmentManager fm = getFragmentManager();
                SettingsData.getInstance().playHelpSound();
                if( bShowCorrectCard )
                {
                    HelpDialogFragment helpDialog = HelpDialogFragment.newInstance( R.string.game_cards_find, R.drawable.anim_help_find_same);
                    helpDialog.show( fm, "GameCardHelp Fragment" );
                }
                else
                {
                    HelpDialogFragment helpDialog = HelpDialogFragment.newInstance( R.string.game_cards_diff, R.drawable.anim_help_find_diff);
                    helpDialog.show( fm, "GameCardsHelp Fragment" );
                }
            }
        });

        img1a = (ImageView)findViewById( R.id.imageView1a );
        img2a = (ImageView)findViewById( R.id.imageView2a );
        img3a = (ImageView)findViewById( R.id.imageView3a );
        img4a = (ImageView)findViewById( R.id.imageView4a );
        img5a = (ImageView)findViewById( R.id.imageView5a );
        img6a = (ImageView)findViewById( R.id.imageView6a );
        // The seventh and eighth views are looked up only in 8-card mode, so img7a, img8a, img7c
        // and img8c stay null with 6 cards; every later use is guarded by the same check.
        if( nVisibleCards == Constants.MAX_CARD_8 )
        {
            img7a = (ImageView)findViewById( R.id.imageView7a );
            img8a = (ImageView)findViewById( R.id.imageView8a );
        }
        img1c = (ImageView)findViewById( R.id.imageView1c );
        img2c = (ImageView)findViewById( R.id.imageView2c );
        img3c = (ImageView)findViewById( R.id.imageView3c );
        img4c = (ImageView)findViewById( R.id.imageView4c );
        img5c = (ImageView)findViewById( R.id.imageView5c );
        img6c = (ImageView)findViewById( R.id.imageView6c );
        if( nVisibleCards == Constants.MAX_CARD_8 )
        {
            img7c = (ImageView)findViewById( R.id.imageView7c );
            img8c = (ImageView)findViewById( R.id.imageView8c );
        }

        // In 6-card mode the containers of cards 7 and 8 are removed from the layout (GONE) rather
        // than just hidden, so the remaining cards take up the space.
        if( nVisibleCards == Constants.MAX_CARD_6 )
        {
            findViewById( R.id.layoutCard7 ).setVisibility(View.GONE);
            findViewById( R.id.layoutCard8 ).setVisibility(View.GONE);
        }

        textTitle = (TextView)findViewById( R.id.textTitle );
        textLesson = (TextView)findViewById( R.id.textLesson );

        if( bShowCorrectCard )
        {
            textTitle.setText( R.string.game_cards_find );
        }
        else
        {
            textTitle.setText( R.string.game_cards_diff );
        }

        // The lesson label is the chapter position text followed directly by the chapter title,
        // with no separator added here.
        String strLessonTitle = strChapterPosition + getResources().getString( nResourceChapterTitle );
        textLesson.setText( strLessonTitle );

        // set drag listener on the whole frame
        findViewById( R.id.wholeFrame ).setOnDragListener( new View.OnDragListener()
        {
            @Override
            public boolean onDrag( View v, DragEvent event )
            {
                switch( event.getAction() )
                {
                    // DROP and EXITED reach this frame listener, and DRAG_ENDED reaches every
                    // listener that returned true, so the dragged card is made visible again
                    // however the drag finishes; a wrong drop is also restored in onCardsDrop.
                    case DragEvent.ACTION_DROP:
                    case DragEvent.ACTION_DRAG_ENDED:
                    case DragEvent.ACTION_DRAG_EXITED:
                        bDragIsActive = false;
                        viewInDragMode.setVisibility( View.VISIBLE );
                        SettingsData.getInstance().playDropSound();
                        break;
                    default:
                        break;
                }
                // Returning true for every action, including DRAG_STARTED, keeps this view
                // subscribed to the later events of the drag.
                return( true );
            }
        });

        // set background
        if( strCardBackgroundFile != null && ! strCardBackgroundFile.isEmpty() )
        {
            try
            {
                ImageView background = (ImageView)findViewById( R.id.imageCardBackground );
                assignAssetImage( background, strCardBackgroundFile );
            }
            catch( IOException ex )
            {
                Log.e( TAG, "Image is not loaded! " + ex.getMessage() );
                Toast.makeText( this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT ).show();
                // Returning here skips nextInstruction, so when the background fails to load no
                // cards are dealt for the first round.
                return;
            }
        }

        // get first instruction
        nextInstruction();
    }

    /**
     * Deals one round: fetches nVisibleCards cards, resets and sets the correctness tags, loads
     * the images, attaches touch listeners and shows the cards. onCreate calls it for the first
     * round and updateStars calls it after each correct drop while the game continues.
     */
    private void nextInstruction()
    {
        // A new round starts with no mistakes; a wrong drop clears this, so the star decision
        // reflects whether the first attempt was correct.
        bLastResult = true;
        // use the selected models
        ArrayList<CardData> arrCard;

        if( bShowCorrectCard )
        {
            arrCard = CardSetAllData.getInstance().getRandomCardsFind( arrSelectedCards, nVisibleCards );
        }
        else
        {
            arrCard = CardSetAllData.getInstance().getRandomCardsDiff( arrSelectedCards, nVisibleCards );
        }

        if( arrCard != null )
        {
            // all OK
            String     correctCardFileName = "";

            // A list of any other length leaves the previous round's views untouched, with no log
            // message.
            if( arrCard.size() == nVisibleCards )
            {
                // set buttons back to no selected state
                img1c.setTag( "0" );
                img2c.setTag( "0" );
                img3c.setTag( "0" );
                img4c.setTag( "0" );
                img5c.setTag( "0" );
                img6c.setTag( "0" );
                if( nVisibleCards == Constants.MAX_CARD_8 )
                {
                    img7c.setTag( "0" );
                    img8c.setTag( "0" );
                }

                // List position j maps to view j+1. If more than one card reports isCorrect, each
                // of them is tagged "1" and the picture shown in imageCorrect is the last one.
                for( int j=0; j<nVisibleCards; j++ )
                {
                    if( arrCard.get(j).isCorrect() )
                    {
                        correctCardFileName = arrCard.get(j).getImageFileName();
                        switch( j )
                        {
                            case 0:
                                img1c.setTag( "1" );
                                break;
                            case 1:
                                img2c.setTag( "1" );
                                break;
                            case 2:
                                img3c.setTag( "1" );
                                break;
                            case 3:
                                img4c.setTag( "1" );
                                break;
                            case 4:
                                img5c.setTag( "1" );
                                break;
                            case 5:
                                img6c.setTag( "1" );
                                break;
                            case 6:
                                img7c.setTag( "1" );
                                break;
                            case 7:
                                img8c.setTag( "1" );
                                break;
                            default:
                                Log.e( TAG, "Unexpected index for selected image!" );
                        }
                    }
                }

                try
                {
                    // Set up the selected image and loaded images
                    if( bShowCorrectCard )
                    {
                        // Only find mode shows the target card the player must match; in diff mode
                        // the player has to spot the odd card without it.
                        assignAssetImage( (ImageView)findViewById( R.id.imageCorrect), correctCardFileName );
                    }

                    assignAssetImage( img1c, arrCard.get(0).getImageFileName() );
                    assignAssetImage( img2c, arrCard.get(1).getImageFileName() );
                    assignAssetImage( img3c, arrCard.get(2).getImageFileName() );
                    assignAssetImage( img4c, arrCard.get(3).getImageFileName() );
                    assignAssetImage( img5c, arrCard.get(4).getImageFileName() );
                    assignAssetImage( img6c, arrCard.get(5).getImageFileName() );

                    if( nVisibleCards == Constants.MAX_CARD_8 )
                    {
                        assignAssetImage( img7c, arrCard.get(6).getImageFileName() );
                        assignAssetImage( img8c, arrCard.get(7).getImageFileName() );
                    }

                    // When enabled, each card's "a" view gets a stain image. getCardStainFileName
                    // is called once per card, so each card may get its own file.
                    if( bCardStain )
                    {
                        assignAssetImage( img1a, getCardStainFileName() );
                        assignAssetImage( img2a, getCardStainFileName() );
                        assignAssetImage( img3a, getCardStainFileName() );
                        assignAssetImage( img4a, getCardStainFileName() );
                        assignAssetImage( img5a, getCardStainFileName() );
                        assignAssetImage( img6a, getCardStainFileName() );
                        if( nVisibleCards == Constants.MAX_CARD_8 )
                        {
                            assignAssetImage( img7a, getCardStainFileName() );
                            assignAssetImage( img8a, getCardStainFileName() );
                        }
                    }
                }
                catch( IOException ex )
                {
                    Log.e( TAG, "Image is not loaded! " + ex.getMessage() );
                    Toast.makeText( this, "Image is not loaded! " + ex.getMessage(), Toast.LENGTH_SHORT ).show();
                    // Returning here skips attaching the listeners and showing the cards, so a
                    // failed image load leaves this round unplayable.
                    return;
                }

                // A new listener is attached every round, replacing the one from the previous
                // round on the same view.
                img1c.setOnTouchListener( new PairsTouchListener( img1c ) );
                img2c.setOnTouchListener( new PairsTouchListener( img2c ) );
                img3c.setOnTouchListener( new PairsTouchListener( img3c ) );
                img4c.setOnTouchListener( new PairsTouchListener( img4c ) );
                img5c.setOnTouchListener( new PairsTouchListener( img5c ) );
                img6c.setOnTouchListener( new PairsTouchListener( img6c ) );
                if( nVisibleCards == Constants.MAX_CARD_8 )
                {
                    img7c.setOnTouchListener( new PairsTouchListener( img7c ) );
                    img8c.setOnTouchListener( new PairsTouchListener( img8c ) );
                }

                // Cards are made visible again because a card dropped correctly was hidden at the
                // start of its drag.
                img1c.setVisibility( View.VISIBLE );
                img2c.setVisibility( View.VISIBLE );
                img3c.setVisibility( View.VISIBLE );
                img4c.setVisibility( View.VISIBLE );
                img5c.setVisibility( View.VISIBLE );
                img6c.setVisibility( View.VISIBLE );
                if( nVisibleCards == Constants.MAX_CARD_8 )
                {
                    img7c.setVisibility( View.VISIBLE );
                    img8c.setVisibility( View.VISIBLE );
                }

                // Each card gets its own random angle step. For example, nextInt(24)*15 gives 0 to
                // 345 degrees in 15-degree steps, nextInt(4)*90 gives 0, 90, 180 or 270, and
                // nextInt(9)*40 gives 0 to 320 in 40-degree steps.
                if( bCardRotation )
                {
                    Random random = new Random();
                    img1c.animate().rotation( random.nextInt( 24 )*15 ).start();
                    img2c.animate().rotation( random.nextInt( 4 )*90 ).start();
                    img3c.animate().rotation( random.nextInt( 12 )*30 ).start();
                    img4c.animate().rotation( random.nextInt( 4 )*90 ).start();
                    img5c.animate().rotation( random.nextInt( 8 )*45 ).start();
                    img6c.animate().rotation( random.nextInt( 24 )*15 ).start();
                    if( nVisibleCards == Constants.MAX_CARD_8 )
                    {
                        img7c.animate().rotation( random.nextInt( 12 )*30 ).start();
                        img8c.animate().rotation( random.nextInt( 9 )*40 ).start();
                    }
                }
            }
        }
        else
        {
            Log.e( TAG, "getRandomCardsDiff failed!" );
        }
    }

    /**
     * Processes Device Back Button
     */
    @Override
    public void onBackPressed()
    {
        // Back always leaves the game for the lesson menu of nLesson instead of finishing to the
        // previous screen.
        ApplicationFlowData.getInstance().startLessonMenuActivity( this, nLesson );
    }

    /**
     * Has the signature of a layout onClick handler and behaves exactly like the device Back
     * button.
     */
    public void onBack( View v )
    {
        onBackPressed();
    }

    // this class implements the touch listener for all of the cards
    class PairsTouchListener implements View.OnTouchListener
    {
        private ImageView activeView;

        public PairsTouchListener( ImageView viewTemp )
        {
            activeView = viewTemp;
        }

        @Override
        public boolean onTouch( View v, MotionEvent event )
        {
            boolean consumeEvent = true;

            // Only a fresh touch-down with no drag in progress starts a drag. A second finger on
            // another card while dragging, and all move or up events, return false and are not
            // consumed.
            if(  event.getAction() == MotionEvent.ACTION_DOWN && !bDragIsActive )
            {
                bDragIsActive = true;
                // setup drag
                ClipData data = ClipData.newPlainText( "", "" );
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder( activeView );

                activeView.startDrag(data,  shadowBuilder, activeView, 0 );
                // The original card is hidden so that only the shadow appears to move; one of the
                // drag listeners makes it visible again.
                activeView.setVisibility( View.INVISIBLE );
                viewInDragMode = activeView;
            }
            else
            {
                consumeEvent = false;
            }
            return( consumeEvent );
        }
    }

    // utility class that implements the container's drag listener
    class PairsDragListener implements View.OnDragListener
    {
        @Override
        public boolean onDrag( View v, DragEvent event )
        {
            switch( event.getAction() )
            {
                case DragEvent.ACTION_DROP:
                    bDragIsActive = false;
                    // DRAG_ENDED will also reach the frame listener, which clears the flag and
                    // restores visibility again after this call.
                    onCardsDrop( v, viewInDragMode );
                    break;
                default:
                    break;
            }
            return( true );
        }
    }

    /**
     * Judges a drop by the dragged card's tag. For example, a tag of "1" plays the ok animation
     * and scores the round, while "0" or no tag at all counts as wrong: the card is shown again,
     * bLastResult becomes false and the player can try again in the same round.
     */
    public void onCardsDrop( View v, ImageView viewInDragMode )
    {
        //use the tag to determine which of the imageviews was dragged.
        int tagNr = 0;
        Object tag = viewInDragMode.getTag();

        if( tag != null )
        {
            // The tags set in nextInstruction are only "0" or "1", so the parse succeeds for cards
            // dealt there.
            tagNr = Integer.parseInt( viewInDragMode.getTag().toString() );
        }

        if( tagNr == 1 )
        {
            // dropped the correct image on the frame
            onAnimate( true );
            SettingsData.getInstance().playPositiveSound();
            updateStars( bLastResult );
        }
        else
        {
            viewInDragMode.setVisibility( View.VISIBLE );
            onAnimate( false );
            bLastResult = false;
            SettingsData.getInstance().playNegativeSound();
        }
    }

    /**
     * Replaces the loco image with the ok or wrong animation drawable and plays it; the layout
     * resource has to be an AnimationDrawable or the cast fails.
     */
    public void onAnimate( boolean correct )
    {
        Log.i( TAG, "onAnimate IN" );
        if( correct )
        {
            animationLoco.setImageResource( R.drawable.anim_loco_ok );
        }
        else
        {
            animationLoco.setImageResource( R.drawable.anim_loco_wrong );
        }
        makeAnimation = (AnimationDrawable)animationLoco.getDrawable();
        // Making the drawable invisible stops any frames still scheduled, so start() plays the
        // animation afresh on every drop.
        makeAnimation.setVisible( false, true );
        makeAnimation.start();

    }

    /**
     * Passes whether the round was solved on the first try to addStarAndContinue. If it returns
     * true the game continues with another round; if it returns false the game moves to the
     * results screen.
     */
    private void updateStars( boolean bLastResult )
    {
        if( addStarAndContinue( bLastResult ) )
        {
            nextInstruction();
        }
        else
        {
            transitionToResults();
        }
    }

}
