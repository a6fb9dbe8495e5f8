/*
 * Maps one row of the ORMLite table "menu". Each menu has a caller-assigned id, a required picture
 * and name, a nullable menu state, and an optional foreign key to another MenuEntity stored in
 * column "menuid", so that menu rows can link to a parent menu.
 */
package com.solvira.mirroring.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "menu")
public class MenuEntity {

    public static final String ID_COLUMN = "_id";
    public static final String MENU_STATE_COLUMN = "menustate";
    public static final String MENUPARENTID_COLUMN = "menuid";
    public static final String NAME_COLUMN = "name";
    public static final String PICTURE_COLUMN = "picture";

    /**
     * This is the primary key without generation, so the caller must set the id before the row is
     * created.
     */
    @DatabaseField(columnName = ID_COLUMN, id = true)
    private int id;

    @DatabaseField(columnName = PICTURE_COLUMN, canBeNull = false)
    private String picture;

    @DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
    private String name;

    /**
     * The column accepts NULL, but a primitive int cannot hold null on the Java side.
     */
    @DatabaseField(columnName = MENU_STATE_COLUMN, canBeNull = true)
    private int menuState;

    /**
     * This is a self-reference: only the referenced menu's id is stored. Because the column can be
     * null, a menu may have no parent.
     */
    @DatabaseField(columnName = MENUPARENTID_COLUMN, canBeNull = true, foreign = true)
    private MenuEntity menuEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMenuState() {
        return menuState;
    }

    public void setMenuState(int menuState) {
        this.menuState = menuState;
    }

    public MenuEntity getMenuEntity() {
        return menuEntity;
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }
}
