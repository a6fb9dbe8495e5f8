/*
 * Maps the ORMLite table `"cardset"`. The name and the shape type are required columns, and the
 * two background columns may be null. The cards are not stored here: they come from the
 * `CardEntity` rows that refer back to this set.
 */
package com.solvira.mirroring.database.entities;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One card set of one shape type; its cards are the CardEntity rows whose cardsetid points here.
 */
@DatabaseTable(tableName = "cardset")
public class CardSetEntity {

    public static final String ID_COLUMN = "_id";
    public static final String NAME_COLUMN = "name";
    public static final String SHAPETYPE_COLUMN = "shapetype";
    public static final String BACKGROUND1_COLUMN = "background1";
    public static final String BACKGROUND2_COLUMN = "background2";

    /**
     * The database assigns the id on insert, so a new entity needs no id set.
     */
    @DatabaseField(columnName = ID_COLUMN, generatedId = true)
    private int id;

    @DatabaseField(columnName = NAME_COLUMN, canBeNull = false)
    private String name;

    @DatabaseField(columnName = SHAPETYPE_COLUMN, canBeNull = false)
    private String shapeType;

    @DatabaseField(columnName = BACKGROUND1_COLUMN, canBeNull = true)
    private String background1;

    @DatabaseField(columnName = BACKGROUND2_COLUMN, canBeNull = true)
    private String background2;

    /**
     * Because the collection is not eager, ORMLite reads the cards when they are accessed, not
     * when the set is loaded. `"cardSet"` names the foreign field in `CardEntity`.
     */
    @ForeignCollectionField(eager = false, foreignFieldName = "cardSet")
    private ForeignCollection<CardEntity> cards;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The shape type can be written here but is not read back through this class.
     */
    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public String getBackground1() {
        return background1;
    }

    public void setBackground1(String background1) {
        this.background1 = background1;
    }

    public String getBackground2() {
        return background2;
    }

    public void setBackground2(String background2) {
        this.background2 = background2;
    }

    public ForeignCollection<CardEntity> getCards() {
        return cards;
    }
}
