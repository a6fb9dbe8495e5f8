/*
 * Runs the main menu screen. onCreate records the screen for tracking, loads the saved settings
 * and starts DownloadXML. That task shows a progress dialog and opens the database helper off the
 * UI thread to check whether cards and menu are initialized. Back on the UI thread, it dismisses
 * the dialog, fills the menu fragment with root lessons and loads the flow preferences. Settings
 * are loaded before the sound button is drawn, since its image depends on melodyOnOff.
 */
package com.solvira.mirroring;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solvira.mirroring.database.SQLiteHelper;

public class MenuMain extends FragmentActivity
{
   private static String   TAG = MenuMain.class.getSimpleName();
   MenuMainFragment        menuFragment;
   /**
    * Created in onPreExecute and dismissed in onPostExecute, so both steps share it through this
    * field.
    */
   ProgressDialog          pDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      // register view screen
      MirroringApplication application = (MirroringApplication) getApplication();
      application.trackSreen(TAG);

      // initialise SettingsData
      SettingsData.getInstance().loadSettingsPreferences(getApplicationContext());

      // The menu list stays empty until this task finishes, because only onPostExecute fills it.
      new DownloadXML().execute(getString(R.string.config_lessons), getString(R.string.config_cards));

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

   public void onSound(View v)
   {
      SettingsData.getInstance().switchSound((ImageView) findViewById(R.id.imageSound));
   }

   private class DownloadXML extends AsyncTask<String, Void, Void>
   {
      @Override
      protected void onPreExecute()
      {
         super.onPreExecute();
         // Create a progressbar
         pDialog = new ProgressDialog(MenuMain.this);
         pDialog.setTitle(MenuMain.this.getResources().getString(R.string.init_progress_title));
         pDialog.setMessage(MenuMain.this.getResources().getString(R.string.init_progress_message));
         pDialog.setIndeterminate(false);

         pDialog.show();
      }

      @Override
      protected Void doInBackground(String... xmlFileName)
      {
         // Starts as null so the finally block releases the helper only if getHelper succeeded.
         SQLiteHelper sql = null;
         try
         {
            sql = OpenHelperManager.getHelper(MenuMain.this, SQLiteHelper.class);

            // Only logs when either part isn't initialized; no initialization is started here.
            if ((!sql.isCardSetInitialized()) || (!sql.isMenuInitialized()))
               Log.d(TAG, "first DB init should be called");
         }
         catch (Exception e)
         {
            // Log.e throws NullPointerException on a null message, which some exceptions have, so
            // the message is passed as text.
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
         }
         finally
         {
            if (sql != null)
               OpenHelperManager.releaseHelper();
         }
         return null;
      }

      /**
       * Runs on the UI thread after doInBackground, so it may touch the dialog and the fragment;
       * passing 0 to updateMenuList selects the root lessons list.
       */
      @Override
      protected void onPostExecute(Void args)
      {
         // remove initialisation dialog
         pDialog.dismiss();

         // obtain MenuFragment Reference
         menuFragment = (MenuMainFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMenu);

         // initialise in MAIN MENU mode 
         menuFragment.updateMenuList(0);

         // initialise Flow
         ApplicationFlowData.getInstance().loadApplicationFlowPreferences(MenuMain.this);
      }
   }
}
