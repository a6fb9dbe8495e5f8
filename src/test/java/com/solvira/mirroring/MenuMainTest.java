package com.solvira.mirroring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

    @Test
    public void firstStartFillsDatabaseAndListsMainMenu() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<MenuMain> controller = Robolectric.buildActivity(MenuMain.class).setup();
        MenuMain activity = controller.get();
        for (int i = 0; i < 50 && (activity.pDialog == null || activity.pDialog.isShowing()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.menuFragment.getListView();
        assertEquals(5, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Lesson 1", ((TextView) list.getChildAt(0).findViewById(R.id.textMenu)).getText().toString());
    }
}
