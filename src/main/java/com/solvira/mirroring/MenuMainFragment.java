package com.solvira.mirroring;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.solvira.mirroring.MenuElementData.EnumMenuStatus;
import com.solvira.mirroring.database.SQLiteHelper;
import com.solvira.mirroring.database.entities.MenuEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Main menu list. It shows the root lessons from the database and then three fixed entries:
 * settings, buy and info.
 */
public class MenuMainFragment extends ListFragment
{
   private static String      TAG              = MenuMainFragment.class.getSimpleName();

   private MenuAdapter        adapterMainMenu;
   private List<MenuElementData> arrMenuSelection = new ArrayList<MenuElementData>();

   @Override
   public void onCreate(Bundle bundle)
   {
      super.onCreate(bundle);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // populate Adapter array
      adapterMainMenu = new MenuAdapter(getActivity(), R.layout.item_menu, android.R.id.text1, arrMenuSelection);

      setListAdapter(adapterMainMenu);

      // add LISTENER to handle item selection
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         public void onItemClick(AdapterView<?> parent, View v, int position, long id)
         {
            MenuElementData menuItem = (MenuElementData) parent.getItemAtPosition(position);

            // checks if selected item means additional activities / special records, formed by ourselves outside DB
            // parse menu string ID
            if (menuItem.getResourceString() == R.string.menu_info)
            {
               Intent intent = new Intent(Constants.ACTION_INFO_ACTIVITY);
               startActivity(intent);
            }
            else if (menuItem.getResourceString() == R.string.menu_buy)
            {
               Intent intent = new Intent(Constants.ACTION_PAYMENT_ACTIVITY);
               startActivity(intent);
            }
            else if (menuItem.getResourceString() == R.string.menu_settings)
            {
               Intent intent = new Intent(Constants.ACTION_SETTINGS_ACTIVITY);
               startActivity(intent);
            }
            // checks if selected item is a lesson or category of lessons
            else
            {
               // Locked lessons open the payment screen instead of the lesson submenu.
               if (menuItem.getMenuStatus() == EnumMenuStatus.LOCKED)
               { // shows payment screen
                  Intent intent = new Intent(Constants.ACTION_PAYMENT_ACTIVITY);
                  startActivity(intent);
               }
               else
               { // starts lesson submenu activity
                  Intent intent = new Intent(Constants.ACTION_LESSON_MENU);

                  intent.putExtra(Constants.MENU_ID, menuItem.getLevelId());
                  intent.putExtra(Constants.MENU_PARENT_ID, menuItem.getLevelParentId());
                  // The lesson's string id is passed as the activity type. MenuLesson uses it as
                  // the title resource.
                  intent.putExtra(Constants.MENU_ACTIVITY_TYPE, menuItem.getResourceString());

                  startActivity(intent);
               }
            }
         }
      });
   }

   /**
    * This function will populate collection with Lesson Fields in case of needed level is LESSONS (0); any other level is logged as
    * unexpected. The SETTINGS, BUY and INFO entries are always appended.
    * 
    * @param needLevelId
    */
   public void updateMenuList(int needLevelId)
   {
      // updateMenuList needs adapterMainMenu to exist, so it must run after onViewCreated.
      SQLiteHelper sql = OpenHelperManager.getHelper(MenuMainFragment.this.getActivity(), SQLiteHelper.class);

      // The list is rebuilt from scratch, so calling this again does not duplicate entries.
      arrMenuSelection.clear();

      // check which Menu should we initialize: LESSONS or SUB-LESSONS
      if (needLevelId == 0)
      { // if 0 - means this is Main Lessons menu 

         // get Iterator over all MenuEntities fields
         Iterator<MenuEntity> iterator = sql.getMenuEntitiesDao().iterator();
         // get all different Lessons from Database and list it in Menu
         MenuElementData.EnumMenuStatus enmStatus;
         while (iterator.hasNext())
         {
            MenuEntity menuEntity = iterator.next();
            // Only entries without a parent menu are root lessons shown on this screen.
            if (menuEntity.getMenuEntity() == null) // if MenuEntity is a Root lesson, let it on Main Menu screen
            {
               Log.d(TAG, "MenuEntity - " + menuEntity.getName() + ", " + menuEntity.getId() + ", " + menuEntity.getMenuState());

               enmStatus = MenuElementData.EnumMenuStatus.getMenuState(menuEntity.getMenuState());
               if (enmStatus == EnumMenuStatus.NONE)
               { // root lessons without a status are shown as untouched
                  enmStatus = MenuElementData.EnumMenuStatus.UNTOUCHED;
               }

               // find resource ex. R.string.xml_1
               int resId = getResources().getIdentifier("xml_" + menuEntity.getName(), "string", Constants.class.getPackage().getName());

               if (resId == 0)
                  Log.e(TAG, "Unknown string resource for xml_" + menuEntity.getName());

               // A parent id of 0 gives the top-level row style. isGameMenu is false and there is
               // no entity, so the adapter uses menu/<picture>.png.
               arrMenuSelection.add(new MenuElementData(menuEntity.getId(), 0, menuEntity.getPicture(), resId, enmStatus, false, null));
            }
         }
      }
      else
         Log.e(TAG, "unexpected menu ID: " + needLevelId);

      // SHOW on the main menu SETTINGS, BUY, INFO Buttons

      arrMenuSelection.add(new MenuElementData(1001, 0, R.drawable.ico_settings, R.string.menu_settings, EnumMenuStatus.NONE));
      arrMenuSelection.add(new MenuElementData(1002, 0, R.drawable.ico_purchase, R.string.menu_buy, EnumMenuStatus.NONE));
      arrMenuSelection.add(new MenuElementData(1003, 0, R.drawable.ico_logopmq, R.string.menu_info, EnumMenuStatus.NONE));

      adapterMainMenu.notifyDataSetChanged();

      if (sql != null)
         OpenHelperManager.releaseHelper();
   }
}
