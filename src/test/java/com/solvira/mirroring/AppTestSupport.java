/*
 * Drives screens under Robolectric the way the app moves between them. Each activity is built
 * through a controller, and the controller is kept so that a screen can later be paused, stopped
 * or destroyed when another covers it. The next screen is found by resolving the intent a screen
 * started against the manifest. Other helpers lay out list rows, read the resource behind an
 * image, collect card views and open the database helper.
 */
package com.solvira.mirroring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solvira.mirroring.database.SQLiteHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts screens the way the app does and reads what they show. */
final class AppTestSupport {

    /**
     * `openCovering` looks controllers up here, so only activities built through `build` can be
     * covered. The map is static and its entries are never removed.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private AppTestSupport() {
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // `setup` takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    static MenuMain startMainMenu() throws InterruptedException {
        // Gives every media data source empty media info, so the menu melody can be prepared under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        return waitForMenu(build(MenuMain.class, null));
    }

    /** Waits until the main menu's database check is done and its list is filled. */
    static MenuMain waitForMenu(MenuMain main) throws InterruptedException {
        // Polls up to 100 times at 50 ms each, about 5 seconds in all. Each pass idles the main
        // looper so posted work can run, and the loop stops once the dialog exists and is hidden.
        // On timeout it returns the menu anyway.
        for (int i = 0; i < 100 && (main.pDialog == null || main.pDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** Builds the activity that the intent resolves to, as Android would start it. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is taken from the manifest entry the intent resolves to, so action-only
        // intents reach the same activity Android would start.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(name);
        return build(cls, intent);
    }

    /**
     * Opens the screen that from started and covers from as Android does: paused first, stopped
     * after, and destroyed when its manifest entry keeps no history.
     */
    static Activity openCovering(Activity from) throws Exception {
        ActivityController<?> controller = CONTROLLERS.get(from);
        // Pause comes before the next screen starts and stop after it, matching the order in which
        // Android covers an activity.
        controller.pause();
        Activity next = startNext(from);
        controller.stop();
        // `FLAG_NO_HISTORY` comes from the covered activity's manifest entry.
        if ((from.getPackageManager().getActivityInfo(from.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
            controller.destroy();
        }
        return next;
    }

    static Object settingsField(String name) throws Exception {
        // Reads a private field of the current `SettingsData` instance by reflection.
        Field field = SettingsData.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(SettingsData.getInstance());
    }

    static Activity startNext(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static ListView list(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        // The list is measured and laid out at 480 by 800 so it has a size before rows are built
        // or clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static View row(Activity activity, int position) {
        ListView list = list(activity);
        // A null convert view makes the adapter build a fresh row, not return the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(Activity activity, int position) {
        ListView list = list(activity);
        // `performItemClick` invokes the list's item click listener with this position and an id
        // of 0.
        list.performItemClick(row(activity, position), position, 0);
    }

    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The card views imageView1c to imageViewNc of a game screen. */
    static List<ImageView> cards(Activity game, int count) {
        List<ImageView> cards = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // For `count` 3, this looks up `imageView1c`, `imageView2c` and `imageView3c` by name.
            int id = game.getResources().getIdentifier("imageView" + i + "c", "id", game.getPackageName());
            cards.add(game.findViewById(id));
        }
        return cards;
    }

    static List<ImageView> cardsTagged(Activity game, int count, String tag) {
        List<ImageView> tagged = new ArrayList<>();
        for (ImageView card : cards(game, count)) {
            // The tag is compared through the given string, so cards without a tag are skipped.
            if (tag.equals(card.getTag())) {
                tagged.add(card);
            }
        }
        return tagged;
    }

    static SQLiteHelper database() {
        // Each call here should be matched by `releaseDatabase`.
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), SQLiteHelper.class);
    }

    static void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    /** Starts a game as the lesson menu does, from its chapter. */
    static Activity startGame(int chapterId, int gameId, int titleResource) throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // A plain activity stands in as the launcher, so its next started intent is the one that
        // opens the game.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // The row position is given as 0.
        ApplicationFlowData.getInstance().startApplicationActivity(context, chapterId, gameId, titleResource, 0);
        return startNext(context);
    }
}
