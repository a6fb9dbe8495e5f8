/*
 * Maps one row of the ORMLite table "game". A row holds a game's settings (picture, card set name,
 * shape, game type, background, rotate and blink values) and its results (total and correct card
 * counts, best score, date), along with a menu id and menu state. The key is supplied by the
 * caller, not generated. Equality and hashing use only that key. setBestScoreTime updates the best
 * score in "mm:ss" form by comparing total seconds.
 */
package com.solvira.mirroring.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "game")
public class GameEntity {
    public static final String BLINK = "blink";
    public static final String SHAPE = "shape";
    public static final String GAME = "game";
    public static final String DATE = "date";
    public static final String BESTSCORE = "bestscore";
    /**
     * Several constant names differ from the column text they hold; for example, TOTALCARDS writes
     * column "nr" and CARDSET writes column "type".
     */
    public static final String TOTALCARDS = "nr";
    public static final String CORRECTCARDS = "nrok";
    public static final String ROTATE = "rotate";
    public static final String CARDSET = "type";
    public static final String BACKGROUND = "bckg";
    public static final String ID_COLUMN = "_id";
    public static final String MENU_STATE_COLUMN = "menustate";
    public static final String MENUID_COLUMN = "menuid";
    public static final String PICTURE = "picture";
    /**
     * These four strings are not used as column names or anywhere else in this class.
     */
    public static final String VALUE_BACKGROUND_0 = "bckg0";
    public static final String VALUE_BACKGROUND_1 = "bckg1";
    public static final String VALUE_BACKGROUND_2 = "bckg2";
    public static final String VALUE_BACKGROUND_STAIN = "stain";

    /**
     * This is the primary key without generatedId, so the id must be set before the row is
     * created, and two rows may not share an id.
     */
    @DatabaseField(columnName = ID_COLUMN, id = true)
    private int id;

    @DatabaseField(columnName = MENUID_COLUMN, canBeNull = false)
    private int menuId;

    @DatabaseField(columnName = PICTURE, canBeNull = false)
    private String picture;

    @DatabaseField(columnName = CARDSET, canBeNull = false)
    private String cardSetName;

    @DatabaseField(columnName = SHAPE, canBeNull = false)
    private String shape;

    @DatabaseField(columnName = GAME, canBeNull = false)
    private String gameType;

    @DatabaseField(columnName = BACKGROUND, canBeNull = true)
    private String backgroundPicture;

    @DatabaseField(columnName = ROTATE, canBeNull = false)
    private int rotate;

    @DatabaseField(columnName = BLINK, canBeNull = false)
    private int blink;

    @DatabaseField(columnName = TOTALCARDS, canBeNull = false)
    private int totalCardsNr;

    /**
     * The column accepts NULL, but a primitive int cannot hold null on the Java side.
     */
    @DatabaseField(columnName = CORRECTCARDS, canBeNull = true)
    private int correctCardsNr;

    /**
     * Stored as text and expected in "mm:ss" form by setBestScoreTime. Any other length is
     * overwritten there without a comparison.
     */
    @DatabaseField(columnName = BESTSCORE, canBeNull = true)
    private String bestScore;

    @DatabaseField(columnName = DATE, canBeNull = true)
    private String date;

    /**
     * The column accepts NULL, but a primitive int cannot hold null on the Java side.
     */
    @DatabaseField(columnName = MENU_STATE_COLUMN, canBeNull = true)
    private int menuState;

    public int getId() {
        return id;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getPicture() {
        return picture;
    }

    public String getCardSetName() {
        return cardSetName;
    }

    public String getShape() {
        return shape;
    }

    public String getGameType() {
        return gameType;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public int getRotate() {
        return rotate;
    }

    public int getBlink() {
        return blink;
    }

    public int getTotalCardsNr() {
        return totalCardsNr;
    }

    public int getCorrectCardsNr() {
        return correctCardsNr;
    }

    public String getBestScore() {
        return bestScore;
    }

    public String getDate() {
        return date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setCardSetName(String cardSetName) {
        this.cardSetName = cardSetName;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setBlink(int blink) {
        this.blink = blink;
    }

    public void setTotalCardsNr(int totalCardsNr) {
        this.totalCardsNr = totalCardsNr;
    }

    public void setCorrectCardsNr(int correctCardsNr) {
        this.correctCardsNr = correctCardsNr;
    }

    public void setBestScore(String bestScore) {
        this.bestScore = bestScore;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, which compares ids only.
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Starts as true and becomes false only for null, a non-GameEntity, or a different id. All
        // fields other than id are ignored.
        boolean equal = true;

        if (this == o) {
            return equal;
        }

        if (o == null) {
            equal = false;
        }

        else if (!(o instanceof GameEntity)) {
            equal = false;
        }
        else {
            GameEntity g = (GameEntity) o;
            if (this.getId() != g.getId())
                equal = false;
        }

        return equal;
    }

    public int getMenuState() {
        return menuState;
    }

    public void setMenuState(int menuState) {
        this.menuState = menuState;
    }

    // Keeps the shorter of the stored and the given "mm:ss" time as best score
    public void setBestScoreTime(String comparedTime) {
        // With no stored score, the given time is taken as is, without any format check.
        if (bestScore == null || bestScore.isEmpty()) {
            this.setBestScore(comparedTime);
        } else {
            // Both strings must be exactly five characters. The substrings then assume two minute
            // digits at positions 0-1 and two second digits at positions 3-4, and the character at
            // position 2 is never checked.
            if (bestScore.length() == 5 && comparedTime.length() == 5) {
                // If either part fails to parse, the NumberFormatException is swallowed and the
                // stored score stays unchanged.
                try{
                    int scoreSeconds = Integer.parseInt(bestScore.substring(3, 5));
                    int scoreMinutes = Integer.parseInt(bestScore.substring(0, 2));
                    // Converts the time to total seconds. For example, "02:05" becomes 5 + 60*2 =
                    // 125.
                    int scoreTime = (scoreSeconds+60*scoreMinutes);

                    int comparedSeconds = Integer.parseInt(comparedTime.substring(3, 5));
                    int comparedMinutes = Integer.parseInt(comparedTime.substring(0, 2));
                    int comparedScoreTime = (comparedSeconds+60*comparedMinutes);

                    // A given "01:30" (90 seconds) against a stored "02:05" (125 seconds) replaces
                    // it. Because the test is strict, an equal time keeps the stored value.
                    if(comparedScoreTime < scoreTime){
                        this.setBestScore(comparedTime);
                    }
                }
                catch(NumberFormatException e){
                }
            } else{
                // When either length is not five, the given time replaces the stored one without
                // any comparison. For example, "1:30" overwrites "02:05".
                this.setBestScore(comparedTime);
            }
        }
    }

    @Override
    public String toString() {
        // Lists every persisted field. menuId is printed in quotes even though it is an int.
        return "GameEntity{" +
                "id=" + id +
                ", menuId='" + menuId + '\'' +
                ", picture='" + picture + '\'' +
                ", cardSetName='" + cardSetName + '\'' +
                ", shape='" + shape + '\'' +
                ", gameType='" + gameType + '\'' +
                ", backgroundPicture='" + backgroundPicture + '\'' +
                ", rotate=" + rotate +
                ", blink=" + blink +
                ", totalCardsNr=" + totalCardsNr +
                ", correctCardsNr=" + correctCardsNr +
                ", bestScore='" + bestScore + '\'' +
                ", date='" + date + '\'' +
                ", menuState=" + menuState +
                '}';
    }
}
