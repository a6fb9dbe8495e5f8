/*
 * Collects shared constants: card count limits, Intent action names, Intent extra keys and
 * analytics event names. Action names and extra keys are built by appending a suffix to this
 * class's package name. BaseActivity uses the MENU_* keys both to read its launching Intent and to
 * fill the Intent for the results screen.
 */
package com.solvira.mirroring;

public class Constants {
	/**
	 * BaseActivity uses MAX_CORRECT_CARD_2 and MAX_CARD_6 as its defaults when no game row is
	 * found.
	 */
	public final static int    MAX_CORRECT_CARD_2 = 2; 
	public final static int    MAX_CORRECT_CARD_3 = 3; 
	public final static int    MAX_CORRECT_CARD_4 = 4; 
	public final static int    MAX_CORRECT_CARD_5 = 5; 
	public final static int    MAX_CARD_4    = 4; 
	public final static int    MAX_CARD_6    = 6; 
	public final static int    MAX_CARD_8    = 8; 
	public final static int    MAX_CARD_12   = 12; 
	
	public static final String ACTION_MAIN_MENU           		= Constants.class.getPackage().getName() + ".menumain";
	public static final String ACTION_LESSON_MENU 				= Constants.class.getPackage().getName() + ".menulesson";
	public static final String ACTION_PAYMENT_ACTIVITY	 		= Constants.class.getPackage().getName() + ".paymentactivity";
	public static final String ACTION_SETTINGS_ACTIVITY 		= Constants.class.getPackage().getName() + ".settingsactivity";
	public static final String ACTION_INFO_ACTIVITY	 			= Constants.class.getPackage().getName() + ".infoactivity";
	public static final String ACTION_RESULTS 	 				= Constants.class.getPackage().getName() + ".showresults";
	public static final String ACTION_GAME_CARDS 	 			= Constants.class.getPackage().getName() + ".gamecards";
	public static final String ACTION_GAME_CARD_BORDERS         = Constants.class.getPackage().getName() + ".gamecardborders";
	public static final String ACTION_GAME_LETTERS 	 			= Constants.class.getPackage().getName() + ".gameletters";

	/**
	 * MENU_ID carries the chapter id and MENU_PARENT_ID the lesson id, read with a -1 default in
	 * BaseActivity.
	 */
	public static final String MENU_ID 						= Constants.class.getPackage().getName() + ".menuid";
	public static final String MENU_PARENT_ID 				= Constants.class.getPackage().getName() + ".menuparentid";
	public static final String MENU_ACTIVITY_TYPE 			= Constants.class.getPackage().getName() + ".activitytype";
	/**
	 * Elapsed seconds as an int; the stars key carries the ArrayList of Boolean answers as a
	 * Serializable.
	 */
	public static final String MENU_ACTIVITY_TIME 			= Constants.class.getPackage().getName() + ".activitytime";
	public static final String MENU_ACTIVITY_POSITION 		= Constants.class.getPackage().getName() + ".activityposition";
	public static final String MENU_ACTIVITY_STARS 			= Constants.class.getPackage().getName() + ".activitystars";

	/* Event types for the Google Analytics */
	public static final String GOOGLE_ANALYTICS_EVENT_ENTRY_SUBMENU    		= "EntrySubmenuEvent~";
	/**
	 * BaseActivity sends this event together with the position string on each onCreate.
	 */
	public static final String GOOGLE_ANALYTICS_EVENT_ENTRY_APPLICATION    	= "EntryApplication~";
}
