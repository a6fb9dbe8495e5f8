/*
 * Serves as the shared base for the game screens. onCreate reads lesson, chapter and title ids
 * from the launching Intent, looks up the game row for the chapter id, and turns it into the card
 * list and display flags (stain, background file, rotation, blink, card counts) that subclasses
 * read. A one-second Timer ticks on the UI thread, updates the time label and calls the
 * callTimerMethod hook; onPause and transitionToResults stop it. Subclasses record each answer
 * with addStarAndContinue, which colours one of ten star images, then call transitionToResults to
 * send the answers and the elapsed seconds to the results screen.
 */
package com.solvira.mirroring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solvira.mirroring.database.SQLiteHelper;
import com.solvira.mirroring.database.entities.CardEntity;
import com.solvira.mirroring.database.entities.CardSetEntity;
import com.solvira.mirroring.database.entities.GameEntity;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
	/**
	 * Answers per round: addStarAndContinue stores no result past this count, and it matches the
	 * ten star views imgStar1 to imgStar10.
	 */
	protected static final int NUMBER_OF_STARS = 10;
	private static final String TAG = BaseActivity.class.getName();

	/**
	 * nLesson, nChapter and nResourceChapterTitle are -1 when the Intent lacks the extra; nChapter
	 * is the key for the game lookup.
	 */
	protected int 	nLesson;
	protected int 	nChapter;
	protected int 	nResourceChapterTitle;
	protected String strChapterPosition;

	private Timer		timerSecondCounter;
	/**
	 * Incremented once per timer tick and never reset in this class; transitionToResults sends it
	 * as the elapsed time.
	 */
	protected int		countSeconds = 0;
	protected Random 	random = new Random();
	/**
	 * Answers in the order they were given; sent as a Serializable extra to the results screen.
	 */
	protected ArrayList<Boolean>  arrResults = new ArrayList<Boolean>(NUMBER_OF_STARS);
	protected ArrayList<CardData> arrSelectedCards = new ArrayList<CardData>();
	/**
	 * Counts calls to addStarAndContinue and is incremented before the limit check, so it can
	 * exceed NUMBER_OF_STARS.
	 */
	protected int		nResultsIndex = 0;
	protected boolean 	bLastResult = true;

	protected boolean 	bCardRotation = false;
	protected boolean 	bCardBlink = false;
	protected boolean 	bCardStain = false;
	protected String 	strCardBackgroundFile;

	protected boolean 	bShowCorrectCard = false;
	/**
	 * Defaults used when no game row is found; otherwise both are overwritten from the game
	 * entity.
	 */
	protected int 		nVisibleCards = Constants.MAX_CARD_6;
	protected int 		nCorrectCards = Constants.MAX_CORRECT_CARD_2;

	protected ImageView imgStar1;
	protected ImageView imgStar2;
	protected ImageView imgStar3;
	protected ImageView imgStar4;
	protected ImageView imgStar5;
	protected ImageView imgStar6;
	protected ImageView imgStar7;
	protected ImageView imgStar8;
	protected ImageView imgStar9;
	protected ImageView imgStar10;

	/* App Indexing API client */
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pins the screen to its current orientation family before anything else, so turning the
		// device between portrait and landscape does not recreate the activity in mid-game.
		forceKeepScreenOrientation();

		Intent i = getIntent();
		nLesson = i.getIntExtra(Constants.MENU_PARENT_ID, -1);
		nChapter = i.getIntExtra(Constants.MENU_ID, -1);
		nResourceChapterTitle = i.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
		strChapterPosition = i.getStringExtra(Constants.MENU_ACTIVITY_POSITION);

		Log.d(TAG, strChapterPosition);

		// Report the entry event to analytics
		MirroringApplication application = (MirroringApplication) getApplication();
		application.trackEvent(Constants.GOOGLE_ANALYTICS_EVENT_ENTRY_APPLICATION, strChapterPosition);

		/* Get stars */
		imgStar1  = (ImageView) findViewById(R.id.imageStar1);
		imgStar2  = (ImageView) findViewById(R.id.imageStar2);
		imgStar3  = (ImageView) findViewById(R.id.imageStar3);
		imgStar4  = (ImageView) findViewById(R.id.imageStar4);
		imgStar5  = (ImageView) findViewById(R.id.imageStar5);
		imgStar6  = (ImageView) findViewById(R.id.imageStar6);
		imgStar7  = (ImageView) findViewById(R.id.imageStar7);
		imgStar8  = (ImageView) findViewById(R.id.imageStar8);
		imgStar9  = (ImageView) findViewById(R.id.imageStar9);
		imgStar10 = (ImageView) findViewById(R.id.imageStar10);

		/* Get game parameters */
		SQLiteHelper database = OpenHelperManager.getHelper(this, SQLiteHelper.class);

		// With no game row every field keeps its default and the card list stays empty.
		GameEntity gameEntity = database.getGame(nChapter);
		if (gameEntity == null) {
			Log.e(TAG, "Unknown game for levelId = " + nChapter);
		}
		else {
			String strCardSetBackground1File = "";
			String strCardSetBackground2File = "";
			arrSelectedCards.clear();

			// Cards from every returned set are appended with a "cards/" prefix, while each set
			// overwrites the two background names, so the last set's backgrounds are the ones used
			// below.
			List<CardSetEntity> listCardSet = database.getCards(gameEntity.getCardSetName(), gameEntity.getShape());
			Iterator<CardSetEntity> iter = listCardSet.iterator();
			while (iter.hasNext()) {
				CardSetEntity temp = iter.next();
				strCardSetBackground1File = "backgrounds/" + temp.getBackground1();
				strCardSetBackground2File = "backgrounds/" + temp.getBackground2();

				/* Get cards */
				Iterator<CardEntity> iterCard = temp.getCards().iterator();
				while (iterCard.hasNext()) {
					CardEntity card = iterCard.next();
					arrSelectedCards.add(new CardData("cards/" + card.getPicture()));
				}
			}

			if (arrSelectedCards.size() == 0) {
				Log.e(TAG, "There are not cards for card set name and shape type: " + gameEntity.getCardSetName() + ", " + gameEntity.getShape());
			}
			
			// A stain value only sets the flag; background 0 picks a random file, 1 and 2 use the
			// card set's files, and any other value leaves strCardBackgroundFile null.
			if (GameEntity.VALUE_BACKGROUND_STAIN.equals(gameEntity.getBackgroundPicture())) {
				bCardStain = true;
			}
			else if (GameEntity.VALUE_BACKGROUND_0.equals(gameEntity.getBackgroundPicture())) {
				strCardBackgroundFile = getCardBackground0();
			}
			else if (GameEntity.VALUE_BACKGROUND_1.equals(gameEntity.getBackgroundPicture())) {
				strCardBackgroundFile = strCardSetBackground1File;
			}
			else if (GameEntity.VALUE_BACKGROUND_2.equals(gameEntity.getBackgroundPicture())) {
				strCardBackgroundFile = strCardSetBackground2File;
			}
			
			// Only the value 1 turns the effect on; any other number turns it off, as with blink
			// below.
			if (gameEntity.getRotate() == 1) {
				bCardRotation = true;
			}
			else {
				bCardRotation = false;
			}
			
			if (gameEntity.getBlink() == 1) {
				bCardBlink = true;
			}
			else {
				bCardBlink = false;
			}

			// Every game type except "diff" shows the correct card.
			bShowCorrectCard = true;
			if ("diff".equals(gameEntity.getGameType())) {
				bShowCorrectCard = false;
			}
			
            nVisibleCards = gameEntity.getTotalCardsNr();
            nCorrectCards = gameEntity.getCorrectCardsNr();
		}

		// Pairs with getHelper above, so the helper is released before the activity goes on.
		if (database != null) {
			OpenHelperManager.releaseHelper();
		}

		// The timer starts when the activity is created; nothing in this class starts it again
		// after onPause stops it.
		startTimer();

		// App Indexing API client
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	protected void onPause() {
		super.onPause(); // Always call the superclass method first
		// Stopping here keeps the counter from advancing while the screen is not in the
		// foreground.
		stopTimer();
	}

	/**
	 * Throws IOException if the asset path does not exist. The stream is closed after decoding.
	 */
	protected void  assignAssetImage(ImageView imgView, String fileName) throws IOException {
		// If decoding fails, createFromStream yields null and the view is left with no image.
		AssetManager mngr = getAssets();
		InputStream in = mngr.open(fileName);
		Drawable pic = Drawable.createFromStream(in, null);
		in.close();
		imgView.setImageDrawable(pic);
	}

	protected void transitionToResults() {
		// Stopping first freezes countSeconds, so the time sent below cannot change after the
		// results screen is launched.
		stopTimer();

		/* Show stars */
		Bundle bundleResults = new Bundle();
		bundleResults.putSerializable(Constants.MENU_ACTIVITY_STARS, arrResults);
		startActivity(new Intent(Constants.ACTION_RESULTS).putExtra(Constants.MENU_ID, nChapter).putExtra(Constants.MENU_PARENT_ID, nLesson).putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle).putExtra(Constants.MENU_ACTIVITY_TIME, countSeconds).putExtra(Constants.MENU_ACTIVITY_POSITION, strChapterPosition).putExtras(bundleResults));
	}

	/**
	 * Records one answer: it bumps the index, appends the value, and paints the matching star blue
	 * for true or red for false. It returns true while fewer than ten answers exist. Example: the
	 * 9th call returns true, the 10th paints imgStar10 and returns false, and an 11th call stores
	 * nothing and returns false.
	 */
	protected Boolean addStarAndContinue(Boolean bValue) {
		Boolean bRetVal = false;
		nResultsIndex++;
		if (nResultsIndex <= NUMBER_OF_STARS) {
			arrResults.add(bValue);

			switch(nResultsIndex) {
			case 1:
				if (bValue) imgStar1.setImageResource(R.drawable.eval_blue);
						  else imgStar1.setImageResource(R.drawable.eval_red);
				break;
			case 2:
				if (bValue) imgStar2.setImageResource(R.drawable.eval_blue);
						  else imgStar2.setImageResource(R.drawable.eval_red);
				break;
			case 3:
				if (bValue) imgStar3.setImageResource(R.drawable.eval_blue);
						  else imgStar3.setImageResource(R.drawable.eval_red);
				break;
			case 4:
				if (bValue) imgStar4.setImageResource(R.drawable.eval_blue);
						  else imgStar4.setImageResource(R.drawable.eval_red);
				break;
			case 5:
				if (bValue) imgStar5.setImageResource(R.drawable.eval_blue);
						  else imgStar5.setImageResource(R.drawable.eval_red);
				break;
			case 6:
				if (bValue) imgStar6.setImageResource(R.drawable.eval_blue);
						  else imgStar6.setImageResource(R.drawable.eval_red);
				break;
			case 7:
				if (bValue) imgStar7.setImageResource(R.drawable.eval_blue);
						  else imgStar7.setImageResource(R.drawable.eval_red);
				break;
			case 8:
				if (bValue) imgStar8.setImageResource(R.drawable.eval_blue);
						  else imgStar8.setImageResource(R.drawable.eval_red);
				break;
			case 9:
				if (bValue) imgStar9.setImageResource(R.drawable.eval_blue);
						  else imgStar9.setImageResource(R.drawable.eval_red);
				break;
			case 10:
				if (bValue) imgStar10.setImageResource(R.drawable.eval_blue);
						  else imgStar10.setImageResource(R.drawable.eval_red);
				break;
			default:
				break;
			}

			if (nResultsIndex < NUMBER_OF_STARS) {
				bRetVal = true;
			}
		}

		return(bRetVal);
	}

	protected String  getCardStainFileName() {
		String 	strRetVal = "backgrounds/card_stain1.png";
		
		// nextInt(5) gives 0 to 4, so the number is 1 to 5 and each stain image is equally likely;
		// the default branch is never reached.
		int randomStainNumber = random.nextInt(5) + 1;
		switch (randomStainNumber) {
		case 1:
			strRetVal = "backgrounds/card_stain1.png";
			break;
		case 2:
			strRetVal = "backgrounds/card_stain2.png"; 
			break;
		case 3:
			strRetVal = "backgrounds/card_stain3.png"; 
			break;
		case 4:
			strRetVal = "backgrounds/card_stain4.png"; 
			break;
		case 5:
			strRetVal = "backgrounds/card_stain5.png"; 
			break;
		default:
			break;
		}

		return(strRetVal);
	}

	protected String  getCardBackground0() {
		String 	strRetVal = "backgrounds/brick.jpg";
		
		// Gives 1 to 3, picking one of three background images with equal chance.
		int randomNumber = random.nextInt(3) + 1;
		switch (randomNumber) {
		case 1:
			strRetVal = "backgrounds/brick.jpg";
			break;
		case 2:
			strRetVal = "backgrounds/cyrcle.jpg"; 
			break;
		case 3:
			strRetVal = "backgrounds/square.jpg"; 
			break;
		default:
			break;
		}

		return(strRetVal);
	}

	/**
	 * Resets and then releases the player, so the caller must not use it afterwards; an
	 * IllegalStateException from a player in a bad state is logged rather than thrown.
	 */
	protected void  resetMediaPlayer(MediaPlayer mp) {
		if (mp != null) {
			try {
				mp.reset();
				mp.release();
			}
			catch(IllegalStateException e) {
				Log.e(TAG, "MediaPlayer troubles - " + e.getMessage());
			}
		}
	}

	protected void startTimer() {
		timerSecondCounter = new Timer();
		// The first tick comes after 100 ms and then one every 1000 ms; the task runs on the
		// Timer's own thread, so the counter and label work is posted to the UI thread.
		timerSecondCounter.schedule(new TimerTask() {
			private DecimalFormat myFormatter = new DecimalFormat("00");

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						countSeconds += 1;
						TextView txtViewTime = (TextView)findViewById(R.id.textTime);

						// Shows minutes and seconds as two-digit fields: 75 seconds gives "01:15",
						// and past 99 minutes the minutes field grows beyond two digits.
						txtViewTime.setText(myFormatter.format(countSeconds / 60) + ":" + myFormatter.format(countSeconds % 60));

						callTimerMethod();
					}
				});
			}
		}, 100, 1000); // Run the above code every second after a 100 ms delay
	}

	/**
	 * Hook for subclasses, run on the UI thread once per tick after the label update; the default
	 * does nothing.
	 */
	protected void callTimerMethod() {
	}

	/**
	 * Cancels only the Timer currently held; setting it to null makes a second call skip the
	 * cancel and only log.
	 */
	protected void stopTimer() {
		if (timerSecondCounter != null) {
			timerSecondCounter.cancel();
			timerSecondCounter.purge();
			timerSecondCounter = null;
		}

		Log.d(TAG,"Timer stop");
	}

	@SuppressLint("InlinedApi")
	protected void forceKeepScreenOrientation() {
		// Values other than portrait or landscape leave the requested orientation unchanged.
		int currentOrientaion = getResources().getConfiguration().orientation;

		if (currentOrientaion == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else if (currentOrientaion == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// App Indexing API
		client.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Base Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.solvira.mirroring/http/host/path")
				);
		// The same view action is built again in onStop so that end matches this start.
		AppIndex.AppIndexApi.start(client, viewAction);
	}

	@Override
	public void onStop() {
		super.onStop();

		// App Indexing API
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Base Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.solvira.mirroring/http/host/path")
				);
		AppIndex.AppIndexApi.end(client, viewAction);
		client.disconnect();
	}
}
