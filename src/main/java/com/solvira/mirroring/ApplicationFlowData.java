/*
 * Keeps one shared record of where the player is in the lesson tree and drives navigation between
 * menus and games. The last parent menu id, game id and game flag are kept in the "appdata" shared
 * preferences, while the list scroll position lives only in memory. Methods that read or change
 * progress open the ORMLite SQLiteHelper through OpenHelperManager, walk the game and menu DAOs,
 * write changes back with update, and release the helper before returning. Navigation methods end
 * by starting an activity through an Intent whose action comes from Constants, passing menu ids
 * and a string resource id as extras.
 */
package com.solvira.mirroring;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solvira.mirroring.database.SQLiteHelper;
import com.solvira.mirroring.database.entities.GameEntity;
import com.solvira.mirroring.database.entities.MenuEntity;

import java.util.Iterator;


public class ApplicationFlowData {

    private static final String TAG = ApplicationFlowData.class.getName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static ApplicationFlowData mInstance = new ApplicationFlowData();

    /**
     * Keys in the "appdata" preferences file; the save and load methods below must use the same
     * three keys for a restored session to match.
     */
    private static final String PREFERENCES_LASTPARENTID = "appFlow_lastParentId";
    private static final String PREFERENCES_LASTID = "appFlow_lastId";
    private static final String PREFERENCES_ISGAME = "appFlow_isGame";

    /**
     * Ids of the menu and game last opened by startApplicationActivity; both read back as 0 when
     * nothing was saved.
     */
    private int lastParentId, lastId;
    private boolean isGame;
    /**
     * Not written to preferences, so it resets to 0 whenever the process restarts.
     */
    private int lastScrollPosition;

    // Singleton
    public static ApplicationFlowData getInstance() {
        return mInstance;
    }

    /**
     * commit writes synchronously on the calling thread and its boolean result is ignored.
     * lastScrollPosition is left out of the saved values.
     */
    public void saveApplicationFlowPreferences(Context contextApp) {
        SharedPreferences sharedPreferences = contextApp.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFERENCES_LASTPARENTID, lastParentId);
        editor.putInt(PREFERENCES_LASTID , lastId);
        editor.putBoolean(PREFERENCES_ISGAME , isGame);
        editor.commit();
    }

    /**
     * The key combines both ids: parent 3 and level 7 give "appFlow_3_7". The value is the enum's
     * toString text.
     */
    private void saveMenuPreference(Context contextApp, int levelParentId, int levelId, MenuElementData.EnumMenuStatus menuStatus) {
        SharedPreferences sharedPreferences = contextApp.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appFlow_"+levelParentId+"_"+levelId, menuStatus.toString());
        editor.commit();
    }

    /**
     * Defaults of false and 0 apply on first launch; lastScrollPosition keeps its in-memory value.
     */
    public void loadApplicationFlowPreferences(Context contextApp) {
        SharedPreferences sharedPreferences = contextApp.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        isGame = sharedPreferences.getBoolean(PREFERENCES_ISGAME , false);
        lastId = sharedPreferences.getInt(PREFERENCES_LASTID, 0);
        lastParentId = sharedPreferences.getInt(PREFERENCES_LASTPARENTID, 0);
    }

    /**
     * Records the outcome of one game in menu menuParentId and rolls completion up two levels of
     * the menu tree. A game already COMPLETED keeps that state whatever menuStatus says, while a
     * COMPLETED result always overwrites its best time with timerText.
     */
    public void saveLastActivityStatus(Context contextApp, int menuParentId, int menuId, String timerText, MenuElementData.EnumMenuStatus menuStatus) {
        SQLiteHelper databaseHelper = null;
        databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
        // Update CardGames
        Boolean allCompleted = true;
        // One pass both updates the played game and checks its siblings. The check reads the state
        // just set, so finishing the last open game leaves allCompleted true. A menu with no games
        // also counts as completed.
        for (GameEntity gameEntity : databaseHelper.getGameEntitiesDao()) {
            if (gameEntity.getMenuId() == menuParentId && gameEntity.getId() == menuId) {
                if (gameEntity.getMenuState() != MenuElementData.EnumMenuStatus.COMPLETED.getMenuState()) {
                    gameEntity.setMenuState(menuStatus.getMenuState());
                    databaseHelper.getGameEntitiesDao().update(gameEntity);
                }
                // Set best time of a run that completed the game
                if (menuStatus == MenuElementData.EnumMenuStatus.COMPLETED) {
                    gameEntity.setBestScoreTime(timerText);
                    databaseHelper.getGameEntitiesDao().update(gameEntity);

                }
            }

            // Any game of the same menu that is not COMPLETED clears the flag, including the
            // played game when it was just given a lower status.
            if (gameEntity.getMenuId() == menuParentId) {
                if (gameEntity.getMenuState() != MenuElementData.EnumMenuStatus.COMPLETED.getMenuState()) {
                    allCompleted = false;
                }
            }

        }
        // Update MenuEntities
        if (allCompleted) {
            MenuEntity menuEntity = databaseHelper.getMenu(menuParentId);
            menuEntity.setMenuState(MenuElementData.EnumMenuStatus.COMPLETED.getMenuState());
            databaseHelper.getMenuEntitiesDao().update(menuEntity);

            // Only a menu with a parent has its siblings checked. The parent becomes COMPLETED
            // only when every menu sharing it is COMPLETED, and the menu updated just above is
            // read back from the DAO already COMPLETED.
            if (menuEntity.getMenuEntity() != null) {
                // Do check on MenuParent2
                allCompleted = true;
                for (MenuEntity menuEntityFind : databaseHelper.getMenuEntitiesDao()) {
                    // Top-level menus have no parent and are skipped by this null check.
                    if (menuEntityFind.getMenuEntity() != null) {
                        if (menuEntity.getMenuEntity().getId() == menuEntityFind.getMenuEntity().getId()) {
                            if (menuEntityFind.getMenuState() != MenuElementData.EnumMenuStatus.COMPLETED.getMenuState()) {
                                allCompleted = false;
                            }
                        }
                    }
                }

                if (allCompleted) {
                    MenuEntity menuEntityTop = databaseHelper.getMenu( menuEntity.getMenuEntity().getId() );
                    menuEntityTop.setMenuState(MenuElementData.EnumMenuStatus.COMPLETED.getMenuState());
                    databaseHelper.getMenuEntitiesDao().update(menuEntityTop);
                }
            }

        } else {
            // One open game marks the menu UNCOMPLETED, and its parent too when it has one, even
            // if they were UNTOUCHED before.
            MenuEntity menuEntity = databaseHelper.getMenu(menuParentId);
            menuEntity.setMenuState( MenuElementData.EnumMenuStatus.UNCOMPLETED.getMenuState() );
            databaseHelper.getMenuEntitiesDao().update(menuEntity);
            if (menuEntity.getMenuEntity() != null) {
                MenuEntity menuEntityTop = databaseHelper.getMenu( menuEntity.getMenuEntity().getId() );
                menuEntityTop.setMenuState(MenuElementData.EnumMenuStatus.UNCOMPLETED.getMenuState());
                databaseHelper.getMenuEntitiesDao().update(menuEntityTop);
            }
        }

        // OpenHelperManager counts references, so every getHelper in this class needs one matching
        // releaseHelper.
        if (databaseHelper != null) {
            // Release the helper when done or it will leak...
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Returns false if any game or menu row is LOCKED and true otherwise, including when both
     * tables are empty. Both loops run to the end, so the DAO iterators close on their own.
     */
    public boolean isUnlocked(Context contextApp) {
        SQLiteHelper databaseHelper = null;
        databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
        Boolean isUnlocked = true;

        // Check Card Games
        for (GameEntity gameEntity : databaseHelper.getGameEntitiesDao()) {
            if (gameEntity.getMenuState() == MenuElementData.EnumMenuStatus.LOCKED.getMenuState()) {
                isUnlocked = false;
            }
        }
        // Check Menu Entities
        for (MenuEntity menuEntity : databaseHelper.getMenuEntitiesDao()) {
            if (menuEntity.getMenuState() == MenuElementData.EnumMenuStatus.LOCKED.getMenuState()) {
                isUnlocked = false;
            }
        }
        if (databaseHelper != null) {
            // Release the helper when done or it will leak...
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    return isUnlocked;
    }

    /**
     * Turns every LOCKED game and menu into UNTOUCHED. Only when at least one row changed does it
     * open the main menu and show the buy_thanks toast, so a second call shows nothing.
     */
    public void unlockLevels(Context contextApp) {
        SQLiteHelper databaseHelper = null;
        databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
        Boolean isChanged = false;

        // Unlock Card Games
        for (GameEntity gameEntity : databaseHelper.getGameEntitiesDao()) {
            if (gameEntity.getMenuState() == MenuElementData.EnumMenuStatus.LOCKED.getMenuState()) {
                gameEntity.setMenuState(MenuElementData.EnumMenuStatus.UNTOUCHED.getMenuState());
                databaseHelper.getGameEntitiesDao().update(gameEntity);
                isChanged = true;
            }
        }
        // Unlock Menu Entities
        for (MenuEntity menuEntity : databaseHelper.getMenuEntitiesDao()) {
            if (menuEntity.getMenuState() == MenuElementData.EnumMenuStatus.LOCKED.getMenuState()) {
                menuEntity.setMenuState(MenuElementData.EnumMenuStatus.UNTOUCHED.getMenuState());
                databaseHelper.getMenuEntitiesDao().update(menuEntity);
                isChanged = true;
            }
        }
        if (isChanged) {
            // Launch MainMenu
            contextApp.startActivity(new Intent(Constants.ACTION_MAIN_MENU));
            Toast.makeText(contextApp, contextApp.getString(R.string.buy_thanks),
                    Toast.LENGTH_LONG).show();
        }
        if (databaseHelper != null) {
            // Release the helper when done or it will leak...
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Passes the stored scroll position, which leaves it unchanged unless it is -1. In that case
     * the callee treats it as a step forward and it becomes 0.
     */
    public void startApplicationActivity(Context contextApp, int levelParentId, int levelId, int menuResource) {
        startApplicationActivity(contextApp, levelParentId, levelId, menuResource, lastScrollPosition);
    }

    /**
     * Saves the new position, plays the menu sound, builds a lesson label and starts the game
     * activity that matches the game's type. menuPosition -1 moves the scroll position one step
     * forward instead of setting it.
     */
    public void startApplicationActivity(Context contextApp, int levelParentId, int levelId, int menuResource, int menuPosition) {
        SQLiteHelper databaseHelper = null;
        databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
        lastParentId = levelParentId;
        lastId = levelId;
        isGame = true;
        if (menuPosition == -1) {
            lastScrollPosition += 1;
        } else {
            lastScrollPosition = menuPosition;
        }
        // Saved before the activity starts, so the preferences already point at this game even if
        // no activity is found below.
        saveApplicationFlowPreferences(contextApp);
        SettingsData.getInstance().playStopMenuSound();

        MenuEntity menuEntity = databaseHelper.getMenu( levelParentId );
        // Stays empty if the menu is not found. It becomes "0-0 (0/0) " for a top-level menu,
        // because the counting below needs a parent.
        String lessonName = "";
        if (menuEntity != null) {
            int menuCounter = 0;
            int currentPosition = 0;
            int menuParentCounter = 0;
            int menuParentCounterTemp = 0;
            int currentPositionMenu = 0;
            int menuParentId = 0;
            Boolean previousMenuFound = true;

            // Label parts are 1-based positions in DAO iteration order: the parent among top-level
            // menus, this menu among the parent's children, and this game among the menu's games,
            // followed by their count. Example: parent is the 2nd top-level menu, this menu its
            // 3rd child, game 4th of 10 gives "2-3 (4/10) ".
            if(menuEntity.getMenuEntity() != null) {
                menuParentId = menuEntity.getMenuEntity().getId();
                for (MenuEntity menuEntityFind : databaseHelper.getMenuEntitiesDao()) {
                    if (menuEntityFind.getMenuEntity() == null) {
                        // Main menu
                        if (previousMenuFound) {
                            menuParentCounter++;
                        }
                        if (menuParentId == menuEntityFind.getId()) {
                            previousMenuFound = false;
                        }
                    } else {
                        if (menuParentId == menuEntityFind.getMenuEntity().getId()) {
                            menuParentCounterTemp++;
                            // Stays 0 if levelParentId is not a child of this parent.
                            if (levelParentId == menuEntityFind.getId()) {
                                currentPositionMenu = menuParentCounterTemp;
                            }
                        }
                    }
                }

                for (GameEntity gameEntity : databaseHelper.getGameEntitiesDao()) {
                    if (levelParentId == gameEntity.getMenuId()) {
                        menuCounter++;
                        // Compares with lastId, which was set to levelId above.
                        if (lastId == gameEntity.getId()) {
                            currentPosition = menuCounter;
                        }
                    }
                }
            }
            lessonName = menuParentCounter + "-" + currentPositionMenu + " (" + currentPosition + "/" + menuCounter + ") ";

            Log.d(TAG, "lesson prefix: " + lessonName );
        }

        GameEntity gameDataEntity = databaseHelper.getGame( levelId );
        if (gameDataEntity != null) {
            // CardGames
            if ("diff".equals( gameDataEntity.getGameType() ) || "find".equals( gameDataEntity.getGameType() )) {
                contextApp.startActivity(new Intent(Constants.ACTION_GAME_CARDS).putExtra( Constants.MENU_ID, levelId ).putExtra( Constants.MENU_PARENT_ID, levelParentId ).putExtra( Constants.MENU_ACTIVITY_POSITION, lessonName ).putExtra( Constants.MENU_ACTIVITY_TYPE, menuResource) );
            // GameLetters
            } else if ( "letter".equals( gameDataEntity.getGameType() ) ) {
                contextApp.startActivity(new Intent(Constants.ACTION_GAME_LETTERS).putExtra(Constants.MENU_ID, levelId).putExtra(Constants.MENU_PARENT_ID, levelParentId).putExtra( Constants.MENU_ACTIVITY_POSITION, lessonName ).putExtra( Constants.MENU_ACTIVITY_TYPE, menuResource));
            // GameCardBorders
            } else if ("borders".equals( gameDataEntity.getGameType() ) ) {
                contextApp.startActivity(new Intent(Constants.ACTION_GAME_CARD_BORDERS).putExtra( Constants.MENU_ID, levelId ).putExtra( Constants.MENU_PARENT_ID, levelParentId ).putExtra( Constants.MENU_ACTIVITY_POSITION, lessonName ).putExtra( Constants.MENU_ACTIVITY_TYPE, menuResource) );
            } else {
                // Unknown types and missing games are only logged; no activity starts, but the
                // preferences saved above stay changed.
                Log.e(TAG, "Unknown Game type - GameEntity.getGameType() = " + gameDataEntity.getGameType() + ", for id " + levelId);
            }
        } else {
            Log.e(TAG, "Unknown game for levelId = " + levelId);
        }
        if (databaseHelper != null) {
            // Release the helper when done or it will leak...
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }


    public void startLessonMenuActivity(Context contextApp, int levelId) {
        // Id 0 means the main menu and needs no database access.
        if (levelId == 0) {
            // Start MainMenu
            startMainMenuActivity(contextApp);
        } else {
            // Load LessonMenu
            SQLiteHelper databaseHelper = null;
            databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
            MenuEntity menuEntity = databaseHelper.getMenu(levelId);
            if (menuEntity != null) {
                // Top-level menus send 0 as their parent id.
                int menuParentId = 0;
                if (menuEntity.getMenuEntity() != null) {
                    menuParentId = menuEntity.getMenuEntity().getId();
                }
                // Looks up a string resource named "xml_" plus the menu name in the package of
                // Constants; getIdentifier returns 0 when none exists.
                int menuResource = contextApp.getResources().getIdentifier("xml_" + menuEntity.getName(), "string", Constants.class.getPackage().getName());
                // A missing resource is only logged, and the intent is still sent with 0 as the
                // type.
                if (menuResource == 0) {
                    // Unknown menuEntity name
                    Log.e(TAG, "Unknown string resource for xml_" + menuEntity.getName());
                }
                contextApp.startActivity(new Intent(Constants.ACTION_LESSON_MENU).putExtra(Constants.MENU_ID, levelId).putExtra(Constants.MENU_PARENT_ID, menuParentId).putExtra(Constants.MENU_ACTIVITY_TYPE, menuResource));
            } else {
                Log.e(TAG, "Unexpected problem to load MenuEntity - id: " + levelId);
            }

            if (databaseHelper != null) {
                // Release the helper when done or it will leak...
                OpenHelperManager.releaseHelper();
                databaseHelper = null;
            }
        }
    }

    /**
     * After game gameId, opens the next game of menu levelId in DAO order if it is not LOCKED.
     * Otherwise it shows the lesson menu for levelId: when the next game is locked, when gameId is
     * last or absent, or when the menu has no parent.
     */
    public void startNextLessonMenuActivity(Context contextApp, int levelId, int gameId) {
        SQLiteHelper databaseHelper = null;
        databaseHelper = OpenHelperManager.getHelper(contextApp, SQLiteHelper.class);
        MenuEntity menuEntity = databaseHelper.getMenu(levelId);
        if (menuEntity != null) {
            int menuParentId = 0;
            if (menuEntity.getMenuEntity() != null) {
                menuParentId = menuEntity.getMenuEntity().getId();
                // GetNext CardGame ID
                Boolean checkNextIdExist = false;
                for (GameEntity gameEntity : databaseHelper.getGameEntitiesDao()) {
                    if (levelId == gameEntity.getMenuId()) {
                        // Only the game right after gameId is considered. An unlocked one starts,
                        // and a locked one ends the search.
                        if (checkNextIdExist) {
                            if (MenuElementData.EnumMenuStatus.getMenuState(gameEntity.getMenuState()) != MenuElementData.EnumMenuStatus.LOCKED) {
                                // Leaving a for-each over an ORMLite DAO early skips the
                                // iterator's automatic close, so it is closed here before the
                                // return or break.
                                databaseHelper.getGameEntitiesDao().closeLastIterator();
                                int menuResource = contextApp.getResources().getIdentifier("xml_" + gameEntity.getCardSetName(), "string", Constants.class.getPackage().getName());
                                if (menuResource == 0) {
                                    // Unknown card set name
                                    Log.e(TAG, "Unknown string resource for xml_" + gameEntity.getCardSetName());
                                }
                                // -1 advances the stored scroll position by one. The callee takes
                                // and releases its own helper reference, and the release just
                                // below balances this method's own getHelper.
                                startApplicationActivity(contextApp, levelId, gameEntity.getId(), menuResource, -1);
                                if (databaseHelper != null) {
                                    // Release the helper when done or it will leak...
                                    OpenHelperManager.releaseHelper();
                                    databaseHelper = null;
                                }
                                return;
                            } else {
                                databaseHelper.getGameEntitiesDao().closeLastIterator();
                                break;
                            }
                        }
                        if (gameId == gameEntity.getId()) {
                            checkNextIdExist = true;
                        }
                    }
                }
            }
            // Reached for top-level menus, for a locked next game, and when no next game exists.
            int menuResource = contextApp.getResources().getIdentifier("xml_" + menuEntity.getName(), "string", Constants.class.getPackage().getName());
            if (menuResource == 0) {
                // Unknown menuEntity name
                Log.e(TAG, "Unknown string resource for xml_" + menuEntity.getName());
            }
            contextApp.startActivity(new Intent(Constants.ACTION_LESSON_MENU).putExtra(Constants.MENU_ID, levelId).putExtra(Constants.MENU_PARENT_ID, menuParentId).putExtra(Constants.MENU_ACTIVITY_TYPE, menuResource));
        } else {
            Log.e(TAG, "Unexpected problem to load MenuEntity - id: " + levelId);
        }

        if (databaseHelper != null) {
            // Release the helper when done or it will leak...
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Needs no database and changes no stored state.
     */
    public void startMainMenuActivity(Context contextApp) {
        contextApp.startActivity(new Intent(Constants.ACTION_MAIN_MENU));
    }


    public int getLastScrollPosition() {
        return lastScrollPosition;
    }

    public void setLastScrollPosition(int lastScrollPosition) {
        this.lastScrollPosition = lastScrollPosition;
    }
}
