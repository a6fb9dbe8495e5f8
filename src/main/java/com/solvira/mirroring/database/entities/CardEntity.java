/*
 * Maps one row of the ORMLite table "card". Each card has a database-generated integer key, a
 * required picture string and a required link to its CardSetEntity, which is stored as a foreign
 * key in column "cardsetid".
 */
package com.solvira.mirroring.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "card")
public class CardEntity {

    public static final String ID_COLUMN = "_id";
    public static final String PICTURE_COLUMN = "picture";
    public static final String CARDSETID_COLUMN = "cardsetid";

    /**
     * The database assigns the key on insert. allowGeneratedIdInsert lets an insert keep an id
     * that was already set instead of generating a new one.
     */
    @DatabaseField(columnName = ID_COLUMN, allowGeneratedIdInsert = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = PICTURE_COLUMN, canBeNull = false)
    private String picture;

    /**
     * Because the field is foreign, only the set's id is written to the column. Since it cannot be
     * null, setCardSet must be called before the card is created.
     */
    @DatabaseField(columnName = CARDSETID_COLUMN, canBeNull = false, foreign = true)
    private CardSetEntity cardSet;

    /**
     * ORMLite uses this no-argument constructor to build instances from query rows.
     */
    public CardEntity() {

    }

    public CardEntity(String picture) {
        this.picture = picture;
    }

    public CardSetEntity getCardSet() {
        return cardSet;
    }

    public void setCardSet(CardSetEntity cardSet) {
        this.cardSet = cardSet;
    }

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
}
