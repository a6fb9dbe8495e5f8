/*
 * Holds the data for one menu row: its level ids, an icon given either as a drawable resource id
 * or as an assets picture name, string resource ids, a status and, for game rows, a GameEntity
 * record. The constructor used decides the icon source. The first two keep a resource icon and
 * leave isFromAssets false, while the third sets isFromAssets and stores the picture name, game
 * flag and record. MenuAdapter reads these flags to pick how a row is drawn, and EnumMenuStatus
 * turns stored integers into statuses.
 */
package com.solvira.mirroring;

import com.solvira.mirroring.database.entities.GameEntity;

public class MenuElementData
{
   // links to other tables in DB
   private int               levelId;
   /**
    * Zero marks a top-level item; MenuAdapter shows items above zero with a number badge or the
    * alternate icon view.
    */
   private int               levelParentId;

   /**
    * Only read when isFromAssets is false; the assets constructor leaves it at 0.
    */
   private int               resourceIcon;

   private int               resourceString;
   private int               resourceStringDetail;

   private EnumMenuStatus    menuStatus;

   /**
    * These flags have no setters, so they are fixed by the constructor that built the object.
    */
   private boolean           isFromAssets  = false;
   private boolean           isGameMenu    = false;

   private String            strAssetsId;
   /**
    * Null for items made by the first two constructors; MenuMainFragment also passes null for its
    * lesson rows.
    */
   private GameEntity        gameEntity;       // DB record

   public MenuElementData(int levelId, int levelParentId, int resourceIcon, int strResource, int strResourceDetail,
         EnumMenuStatus menuStatus)
   {
      this.levelId = levelId;
      this.levelParentId = levelParentId;
      this.resourceIcon = resourceIcon;
      this.resourceString = strResource;
      this.menuStatus = menuStatus;
      resourceStringDetail = strResourceDetail;
   }

   public MenuElementData(int levelId, int levelParentId, int resourceIcon, int strResource, EnumMenuStatus menuStatus)
   {
      this.levelId = levelId;
      this.levelParentId = levelParentId;
      this.resourceIcon = resourceIcon;
      this.resourceString = strResource;
      this.menuStatus = menuStatus;
      // Items built without a detail string fall back to the empty-string resource rather than 0.
      resourceStringDetail = R.string.empty_string;
   }

   /**
    * Leaves resourceIcon at 0, since the icon is loaded from assets by picture name.
    */
   public MenuElementData(int levelId, int levelParentId, String picture, int strResource, EnumMenuStatus menuStatus, boolean isGameMenu, GameEntity gameEntity)
   {
      isFromAssets = true;
      this.levelId = levelId;
      this.levelParentId = levelParentId;
      strAssetsId = picture;
      this.menuStatus = menuStatus;
      this.isGameMenu = isGameMenu;
      resourceString = strResource;
      resourceStringDetail = R.string.empty_string;
      this.gameEntity = gameEntity;
   }

   /**
    * @return the levelId
    */
   public int getLevelId()
   {
      return levelId;
   }

   /**
    * @param levelId
    *           the levelId to set
    */
   public void setLevelId(int levelId)
   {
      this.levelId = levelId;
   }

   /**
    * @return the levelParentId
    */
   public int getLevelParentId()
   {
      return levelParentId;
   }

   /**
    * @param levelParentId
    *           the levelParentId to set
    */
   public void setLevelParentId(int levelParentId)
   {
      this.levelParentId = levelParentId;
   }

   /**
    * @return the resourceIcon
    */
   public int getResourceIcon()
   {
      return resourceIcon;
   }

   /**
    * @param resourceIcon
    *           the resourceIcon to set
    */
   public void setResourceIcon(int resourceIcon)
   {
      this.resourceIcon = resourceIcon;
   }

   /**
    * @return the resourceString
    */
   public int getResourceString()
   {
      return resourceString;
   }

   /**
    * @param resourceString
    *           the resourceString to set
    */
   public void setResourceString(int resourceString)
   {
      this.resourceString = resourceString;
   }

   /**
    * @return the resourceStringDetail
    */
   public int getResourceStringDetail()
   {
      return resourceStringDetail;
   }

   /**
    * @param resourceStringDetail
    *           the resourceStringDetail to set
    */
   public void setResourceStringDetail(int resourceStringDetail)
   {
      this.resourceStringDetail = resourceStringDetail;
   }

   /**
    * @return the menuStatus
    */
   public EnumMenuStatus getMenuStatus()
   {
      return menuStatus;
   }

   /**
    * @param menuStatus
    *           the menuStatus to set
    */
   public void setMenuStatus(EnumMenuStatus menuStatus)
   {
      this.menuStatus = menuStatus;
   }

   @Override
   public String toString()
   {
      // Only the common fields are printed; the assets id, both flags and the game record are left
      // out.
      return "MenuElementData [levelId=" + levelId + ", levelParentId=" + levelParentId + ", resourceIcon=" + resourceIcon + ", resourceString="
            + resourceString + ", resourceStringDetail=" + resourceStringDetail + ", menuStatus=" + menuStatus + "]";
   }

   /**
    * @return the strAssetsId
    */
   public String getStrAssetsId()
   {
      return strAssetsId;
   }

   /**
    * @param strAssetsId
    *           the strAssetsId to set
    */
   public void setStrAssetsId(String strAssetsId)
   {
      this.strAssetsId = strAssetsId;
   }

   public boolean isFromAssets()
   {
      return isFromAssets;
   }

   public boolean isGameMenu()
   {
      return isGameMenu;
   }

   public GameEntity getGameEntity()
   {
      return gameEntity;
   }

   /*
    * Enums
    */
   public enum EnumMenuStatus
   {
      /**
       * MenuAdapter draws no status image for NONE, only a transparent color.
       */
      NONE(0), // only for pictures
      LOCKED(1), // need to buy something to access it
      UNTOUCHED(2), // no attempt to solve the card 
      UNCOMPLETED(3), // tried, but not solved
      COMPLETED(4); // solved

      /**
       * Integer code stored with each constant; getMenuState() returns it, e.g. COMPLETED gives 4.
       */
      private final int menuState;

      private EnumMenuStatus(int menuState)
      {
         this.menuState = menuState;
      }

      public int getMenuState()
      {
         return menuState;
      }

      /**
       * Reverse of the code mapping: 0 to 4 give NONE, LOCKED, UNTOUCHED, UNCOMPLETED and
       * COMPLETED, and any other value, e.g. 7 or -1, falls back to NONE.
       */
      public static EnumMenuStatus getMenuState(int levelNo)
      {
         EnumMenuStatus enumStatus;
         switch (levelNo)
         {
         case 0:
            enumStatus = NONE;
            break;
         case 1:
            enumStatus = LOCKED;
            break;
         case 2:
            enumStatus = UNTOUCHED;
            break;
         case 3:
            enumStatus = UNCOMPLETED;
            break;
         case 4:
            enumStatus = COMPLETED;
            break;
         default:
            enumStatus = NONE;
            break;
         }
         return enumStatus;
      }
   }
}
