/*
 * Shows one level of the lesson menu as a list: the chapters under a menu, or the games under a
 * chapter. `onViewCreated` binds an adapter to the shared `arrMenuSelection` list and installs the
 * click listener. `updateSubmenuList` refills that same list from the database and tells the
 * adapter to redraw, so it needs the adapter and must run after `onViewCreated`. A click sends
 * each row to one of three places: locked rows to the payment screen, game rows to the game, and
 * other rows to that menu's own list, all through `ApplicationFlowData`.
 */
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
import com.solvira.mirroring.database.entities.GameEntity;
import com.solvira.mirroring.database.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson menu list. It shows the chapters of a lesson, or the games of a chapter.
 */
public class MenuLessonFragment extends ListFragment
{
   private static String      TAG              = MenuLessonFragment.class.getSimpleName();

   /**
    * The adapter wraps `arrMenuSelection` itself, so the rows only change by clearing and
    * refilling that list and then calling `notifyDataSetChanged`.
    */
   private MenuAdapter        adapterSubmenu;
   private List<MenuElementData> arrMenuSelection = new ArrayList<MenuElementData>();

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // populate Adapter array
      adapterSubmenu = new MenuAdapter(getActivity(), R.layout.item_menu, android.R.id.text1, arrMenuSelection);

      setListAdapter(adapterSubmenu);

      // add LISTENER to handle item selection
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         public void onItemClick(AdapterView<?> parent, View v, int position, long id)
         {
            // The listener reads the row from the adapter at the clicked position, so it sees the
            // same `MenuElementData` objects that `updateSubmenuList` stored.
            MenuElementData menuItem = (MenuElementData) parent.getItemAtPosition(position);

            // The locked check runs before the game check, so a locked game row opens the payment
            // screen instead of starting.
            if (menuItem.getMenuStatus() == EnumMenuStatus.LOCKED)
            { // shows payment screen
               Intent intent = new Intent(Constants.ACTION_PAYMENT_ACTIVITY);
               startActivity(intent);
            }
            else if (menuItem.isGameMenu())
            { // starts the game
               // The parent id, the game id, its title resource and the clicked row position all
               // go to the game start.
               ApplicationFlowData.getInstance().startApplicationActivity(getActivity(), menuItem.getLevelParentId(), menuItem.getLevelId(), menuItem.getResourceString(), position);
            }
            else
            { // opens the chapter
               ApplicationFlowData.getInstance().startLessonMenuActivity(getActivity(), menuItem.getLevelId());
            }
         }
      });
   }

   /**
    * Populates the list with the child menus of the given menu, then with its games.
    *
    * @param menuId
    */
   public void updateSubmenuList(int menuId)
   {
      // Each `getHelper` here is paired with the `releaseHelper` at the end of the method.
      SQLiteHelper sql = OpenHelperManager.getHelper(MenuLessonFragment.this.getActivity(), SQLiteHelper.class);

      // The list is cleared first, so a second call replaces the rows instead of adding to them.
      arrMenuSelection.clear();

      MenuEntity menuParent = sql.getMenu(menuId);
      // With an unknown id the error is logged and no child menus are added, but the games are
      // still looked up by the same id below.
      if (menuParent != null)
      {
         for (MenuEntity menuEntity : sql.getMenuEntitiesChildrens(menuParent))
         {
            // Menu rows are marked with `false` and no game entity, and they carry `menuId` as
            // their parent.
            arrMenuSelection.add(new MenuElementData(menuEntity.getId(), menuId, menuEntity.getPicture(), getNameResource(menuEntity.getName()), getStatus(menuEntity.getMenuState()), false, null));
         }
      }
      else
         Log.e(TAG, "unexpected menu ID: " + menuId);

      // Games are added after the child menus, so any chapter rows are listed above the game rows.
      List<GameEntity> games = sql.getChildren(menuId);
      for (GameEntity gameEntity : games)
      {
         arrMenuSelection.add(new MenuElementData(gameEntity.getId(), menuId, gameEntity.getPicture(), getNameResource(gameEntity.getCardSetName()), getStatus(gameEntity.getMenuState()), true, gameEntity));
      }

      adapterSubmenu.notifyDataSetChanged();

      // a list of games comes back to the game played last
      if (!games.isEmpty())
         setSelection(ApplicationFlowData.getInstance().getLastScrollPosition());

      if (sql != null)
         OpenHelperManager.releaseHelper();
   }

   /**
    * Looks up a string resource named `"xml_"` plus the given name in the package of `Constants`.
    * For example, `"animal"` finds `R.string.xml_animal`. When no such resource exists it logs and
    * returns 0.
    */
   private int getNameResource(String name)
   {
      int resId = getResources().getIdentifier("xml_" + name, "string", Constants.class.getPackage().getName());
      if (resId == 0)
         Log.e(TAG, "Unknown string resource for xml_" + name);
      return resId;
   }

   /**
    * Passes each stored state through except `NONE`, which is shown as `UNTOUCHED`.
    */
   private EnumMenuStatus getStatus(int menuState)
   {
      EnumMenuStatus enmStatus = EnumMenuStatus.getMenuState(menuState);
      if (enmStatus == EnumMenuStatus.NONE)
         enmStatus = EnumMenuStatus.UNTOUCHED;
      return enmStatus;
   }
}
