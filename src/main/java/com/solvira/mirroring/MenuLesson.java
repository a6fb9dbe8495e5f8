/*
 * Shows one lesson's submenu. onCreate reads the chapter, lesson and title ids from the starting
 * intent, asks the fragment in its layout to list that chapter, then sets the title and the sound
 * button image. Back navigation goes to the lesson menu for the stored lesson id.
 */
package com.solvira.mirroring;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuLesson extends FragmentActivity
{
   MenuLessonFragment menuFragment;

   // additional data parameters
   private int lessonId;
   private int chapterId;
   private int resourceLessonName;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      // Window features must be requested before any content is set, so this precedes
      // setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_menu_lesson);

      menuFragment = (MenuLessonFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSubmenu);

      Intent intent = getIntent();
      if (Constants.ACTION_LESSON_MENU.equals(intent.getAction())) // check if this activity was selected
      {
         lessonId = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);

         chapterId = intent.getIntExtra(Constants.MENU_ID, -1);
         resourceLessonName = intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
      }
      // Runs even when the action does not match, in which case the fields keep their default 0.
      menuFragment.updateSubmenuList(chapterId);

      // Zero means no title id arrived, so the layout's own title text is kept.
      if (resourceLessonName != 0)
      {
         TextView tv = (TextView) findViewById(R.id.textLessonTitle);
         tv.setText(resourceLessonName);
      }

      if (SettingsData.getInstance().melodyOnOff)
         ((ImageView) findViewById(R.id.imageSound)).setImageResource(R.drawable.btn_soundon);
      else
         ((ImageView) findViewById(R.id.imageSound)).setImageResource(R.drawable.btn_soundoff);
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      SettingsData.getInstance().playMenuSound();
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      SettingsData.getInstance().playStopMenuSound();
   }

   @Override
   public void onBackPressed()
   {
      // Super is not called, so Back doesn't just finish this activity; the flow helper is handed
      // the lesson id instead.
      ApplicationFlowData.getInstance().startLessonMenuActivity(this, lessonId);
   }

   public void onBack(View v)
   {
      onBackPressed();
   }

   public void onSound(View v)
   {
      SettingsData.getInstance().switchSound((ImageView) findViewById(R.id.imageSound));
   }
}
