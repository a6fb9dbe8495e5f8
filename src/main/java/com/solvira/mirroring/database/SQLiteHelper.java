/*
 * Creates and fills an ORMLite SQLite database of menus, games, card sets and cards from two XML
 * assets. Creating the database builds four tables and loads the XML. A version change drops and
 * rebuilds them and loads it again. In the menu file, each menu1 element becomes a top-level menu;
 * each menu2 inside it becomes a child menu linked to that parent; each game inside a menu2
 * becomes a game row carrying that menu2's id. In the cards file, each shape inside a cardset
 * becomes one card set row, and its card elements become cards linked to it. Each part loads only
 * while its table is empty, and the DAOs are looked up once and cached for the query methods.
 */
package com.solvira.mirroring.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solvira.mirroring.R;
import com.solvira.mirroring.database.entities.CardEntity;
import com.solvira.mirroring.database.entities.CardSetEntity;
import com.solvira.mirroring.database.entities.GameEntity;
import com.solvira.mirroring.database.entities.MenuEntity;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SQLiteHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = SQLiteHelper.class.getName();

    private static final String DATABASE_NAME ="dating.db";
    /**
     * Raising this makes onUpgrade discard all rows and reload them from the XML.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Kept so readGamesFromXML can reach the assets and string resources after construction.
     */
    Context context;

    /**
     * Filled on the first getter call and reused afterwards.
     */
    private RuntimeExceptionDao<GameEntity, Integer> gameEntitiesDao = null;
    private RuntimeExceptionDao<MenuEntity, Integer> menuEntitiesDao = null;
    private RuntimeExceptionDao<CardSetEntity, Integer> cardSetEntitiesDao = null;
    private RuntimeExceptionDao<CardEntity, Integer> cardEntitiesDao = null;

    public SQLiteHelper(Context context)
    {
        // The raw resource holds the ORMLite table configurations for the entity classes.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.context=context;

    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Runs only when the database file does not exist yet. An SQLException is printed and not
        // rethrown, so a failed step skips any table creation still to come and the XML load.
        try {
            TableUtils.createTable(connectionSource, GameEntity.class);
            TableUtils.createTable(connectionSource, CardEntity.class);
            TableUtils.createTable(connectionSource, CardSetEntity.class);
            TableUtils.createTable(connectionSource, MenuEntity.class);
            readGamesFromXML();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // Passing true ignores errors when a table is missing; every stored row is lost and
            // rebuilt from the XML.
            TableUtils.dropTable(connectionSource, GameEntity.class, true);
            TableUtils.createTable(connectionSource, GameEntity.class);

            TableUtils.dropTable(connectionSource, MenuEntity.class, true);
            TableUtils.createTable(connectionSource, MenuEntity.class);

            TableUtils.dropTable(connectionSource, CardSetEntity.class, true);
            TableUtils.createTable(connectionSource, CardSetEntity.class);

            TableUtils.dropTable(connectionSource, CardEntity.class, true);
            TableUtils.createTable(connectionSource, CardEntity.class);

            // All four tables are now empty, so both parts of parseConfigFiles load.
            readGamesFromXML();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    private void readGamesFromXML()
    {
        Log.d(TAG, "call readGamesFromXML()");

        try {
            // The asset file names come from the config_lessons and config_cards string resources;
            // parse failures are printed, leaving the tables partly or wholly empty.
            parseConfigFiles(context, context.getResources().getString(R.string.config_lessons), context.getResources().getString(R.string.config_cards));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }




    /**
     * getRuntimeExceptionDao wraps the checked SQLException in a RuntimeException, so callers of
     * these getters need no try block.
     */
    public RuntimeExceptionDao<GameEntity, Integer> getGameEntitiesDao() {
        if(null==gameEntitiesDao){
            gameEntitiesDao=getRuntimeExceptionDao(GameEntity.class);
        }
        return gameEntitiesDao;
    }

    public RuntimeExceptionDao<MenuEntity, Integer> getMenuEntitiesDao() {
        if(null==menuEntitiesDao){
            menuEntitiesDao =getRuntimeExceptionDao(MenuEntity.class);
        }
        return menuEntitiesDao;
    }

    public RuntimeExceptionDao<CardSetEntity, Integer> getCardSetEntitiesDao() {
        if(null==cardSetEntitiesDao){
            cardSetEntitiesDao =getRuntimeExceptionDao(CardSetEntity.class);
        }
        return cardSetEntitiesDao;
    }

    public RuntimeExceptionDao<CardEntity, Integer> getCardEntitiesDao() {
        if(null==cardEntitiesDao){
            cardEntitiesDao =getRuntimeExceptionDao(CardEntity.class);
        }
        return cardEntitiesDao;
    }


    /**
     * Returns the card set rows whose name and shape type both match, or an empty list if none
     * match. If the query fails, it logs and returns null.
     */
    public List<CardSetEntity> getCards(String strCardSetName, String strShape)  {

        List<CardSetEntity> cardSetList = null;

        try {
            cardSetList =
                    getCardSetEntitiesDao().queryBuilder().where().eq(CardSetEntity.NAME_COLUMN, strCardSetName).
                    and().eq(CardSetEntity.SHAPETYPE_COLUMN, strShape).query();
        } catch (SQLException e) {
            Log.e(TAG, "getCards failed for name and shape" + strCardSetName + ", " + strShape + ": " + e.getMessage());
        }
        return cardSetList;
    }


    /**
     * Returns the direct child menus of the given menu, matched on the parent column that level-2
     * menus fill.
     */
    public List<MenuEntity> getMenuEntitiesChildrens(MenuEntity menuParentId)  {
        return getMenuEntitiesDao().queryForEq(MenuEntity.MENUPARENTID_COLUMN, menuParentId);
    }

    /**
     * queryForId returns null when no row has this id.
     */
    public GameEntity getGame(Integer gameid) {
        return getGameEntitiesDao().queryForId(gameid);
    }

    public MenuEntity getMenu(Integer menuid) {
        return getMenuEntitiesDao().queryForId(menuid);
    }

    /**
     * Returns the games whose menu id is nMenuId, i.e. the game elements nested in that menu2.
     */
    public List<GameEntity> getChildren(int nMenuId) {
        return getGameEntitiesDao().queryForEq(GameEntity.MENUID_COLUMN, nMenuId);
    }

    /**
     * An empty menu table is taken to mean the menu XML has not been loaded.
     */
    public boolean isMenuInitialized() {
        return getMenuEntitiesDao().countOf() > 0;
    }

    public boolean isCardSetInitialized() {
        return getCardSetEntitiesDao().countOf() > 0;
    }

    /**
     * Each part is skipped when its table already has rows, so calling this again adds no
     * duplicates. IOException, ParserConfigurationException and SAXException pass to the caller.
     */
    public void parseConfigFiles(Context ctxApplication, String strXmlFileMenu, String strXmlFileCards) throws IOException, ParserConfigurationException, SAXException {

        Log.d(TAG, "call parseConfigFiles()");

        // ---------- parse menu ----------------
        // ---------------------------------------
        if(!isMenuInitialized()) {

            // Read from the app's assets; the finally block closes the stream even when parsing
            // throws.
            InputStream raw = ctxApplication.getAssets().open(strXmlFileMenu);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            Document doc;
            try {
                doc = db.parse(raw);
            } finally {
                raw.close();
            }
            // normalize merges adjacent text nodes before the tree is walked.
            doc.getDocumentElement().normalize();
            // Finds menu1 elements anywhere in the document, in document order.
            NodeList menu1List = doc.getElementsByTagName("menu1");

            for (int indexMenu1 = 0; indexMenu1 < menu1List.getLength(); ++indexMenu1) {
                MenuEntity menu1Entity = new MenuEntity(); //database
                // Ids come from the XML, not the database; a missing or non-numeric id becomes 0.
                menu1Entity.setId(getNodeAttributeInt(menu1List.item(indexMenu1), "id"));
                menu1Entity.setName(getNodeAttribute(menu1List.item(indexMenu1), "name"));
                menu1Entity.setPicture(getNodeAttribute(menu1List.item(indexMenu1), "picture"));
                menu1Entity.setMenuState(getNodeAttributeInt(menu1List.item(indexMenu1), "locked"));
                // Stored before its children so each menu2 row can refer to it as parent.
                getMenuEntitiesDao().create(menu1Entity);

                // Child nodes include whitespace text nodes, so each loop keeps only elements with
                // the expected name.
                NodeList menu2List = menu1List.item(indexMenu1).getChildNodes();

                for (int indexMenu2 = 0; indexMenu2 < menu2List.getLength(); ++indexMenu2) {
                    if (menu2List.item(indexMenu2).getNodeName().equals("menu2")) {

                        int nMenuId = getNodeAttributeInt(menu2List.item(indexMenu2), "id");

                        MenuEntity menu2Entity = new MenuEntity(); //database
                        menu2Entity.setId(nMenuId);
                        menu2Entity.setName(getNodeAttribute(menu2List.item(indexMenu2), "name"));
                        menu2Entity.setPicture(getNodeAttribute(menu2List.item(indexMenu2), "picture"));
                        menu2Entity.setMenuState(getNodeAttributeInt(menu2List.item(indexMenu2), "locked"));
                        menu2Entity.setMenuEntity(menu1Entity); // setting parent for level 2
                        getMenuEntitiesDao().create(menu2Entity);

                        NodeList gameList = menu2List.item(indexMenu2).getChildNodes();

                        for (int indexGame = 0; indexGame < gameList.getLength(); ++indexGame) {
                            if (gameList.item(indexGame).getNodeName().equals("game")) {

                                GameEntity gameEntity = new GameEntity();

                                int id = getNodeAttributeInt(gameList.item(indexGame), "id");
                                gameEntity.setId(id);
                                // Games point to their menu by numeric id rather than by entity,
                                // which is what getChildren queries.
                                gameEntity.setMenuId(nMenuId);

                                String strShape = getNodeAttribute(gameList.item(indexGame), "shape");
                                gameEntity.setShape(strShape);

                                String strPicture = getNodeAttribute(gameList.item(indexGame), "picture");
                                gameEntity.setPicture(strPicture);

                                String strType = getNodeAttribute(gameList.item(indexGame), "type");
                                // The game's "type" attribute is stored as the card set name; with
                                // its shape, it matches the name and shape type that getCards
                                // filters on.
                                gameEntity.setCardSetName(strType);

                                String strBckg = getNodeAttribute(gameList.item(indexGame), "bckg");
                                gameEntity.setBackgroundPicture(strBckg);

                                String strGame = getNodeAttribute(gameList.item(indexGame), "game");
                                gameEntity.setGameType(strGame);

                                // Missing counts become 0 through getNodeAttributeInt.
                                int nNrTotal = getNodeAttributeInt(gameList.item(indexGame), "nr");
                                gameEntity.setTotalCardsNr(nNrTotal);

                                int nNrCorrect = getNodeAttributeInt(gameList.item(indexGame), "nrok");
                                gameEntity.setCorrectCardsNr(nNrCorrect);

                                int nRotate = getNodeAttributeInt(gameList.item(indexGame), "rotate");
                                gameEntity.setRotate(nRotate);

                                int nBlink = getNodeAttributeInt(gameList.item(indexGame), "blink");
                                gameEntity.setBlink(nBlink);

                                int nLocked = getNodeAttributeInt(gameList.item(indexGame), "locked");
                                gameEntity.setMenuState(nLocked);

                                getGameEntitiesDao().create(gameEntity);
                            }
                        }
                    }
                }
            }

            // Walks the whole game table only to log each row.
            for (GameEntity gameEntity : getGameEntitiesDao()) {
                Log.d(TAG, "GameEntity - " + gameEntity.getGameType() + ", " + gameEntity.getPicture() + ", " + gameEntity.getMenuId() + ", " + gameEntity.getMenuState());
            }

            for (MenuEntity menuEntity : getMenuEntitiesDao()) {
                // Level-1 menus have no parent entity; level-2 menus also log their parent's id.
                if(menuEntity.getMenuEntity()==null) // for level 1
                    Log.d(TAG, "MenuEntity - " + menuEntity.getName() + ", " + menuEntity.getPicture() + ", " + menuEntity.getId() + ", " + menuEntity.getMenuState());
                else
                    Log.d(TAG, "MenuEntity - " + menuEntity.getName() + ", " + menuEntity.getPicture() + ", " + menuEntity.getId() + ", " + menuEntity.getMenuState() + ", " + menuEntity.getMenuEntity().getId());
            }
        }


        // ---------- parse cardset ----------------
        // -----------------------------------------
        if(!isCardSetInitialized()) {

            InputStream raw = ctxApplication.getAssets().open(strXmlFileCards);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            Document doc;
            try {
                doc = db.parse(raw);
            } finally {
                raw.close();
            }
            doc.getDocumentElement().normalize();
            NodeList cardSetList = doc.getElementsByTagName("cardset");

            for (int indexCardSet = 0; indexCardSet < cardSetList.getLength(); ++indexCardSet) {

                String strCardSetName = getNodeAttribute(cardSetList.item(indexCardSet), "name");

                // Reset for each cardset. A background element applies only to shape elements
                // after it in the same cardset: with shape, background1, shape, the first shape
                // gets "" and the second gets the picture.
                String strBackground1 = "";
                String strBackground2 = "";

                NodeList shapeList = cardSetList.item(indexCardSet).getChildNodes();

                for (int indexShape = 0; indexShape < shapeList.getLength(); ++indexShape) {

                    if (shapeList.item(indexShape).getNodeName().equals("background1")) {
                        strBackground1 = getNodeAttribute(shapeList.item(indexShape), "picture");
                    }

                    if (shapeList.item(indexShape).getNodeName().equals("background2")) {
                        strBackground2 = getNodeAttribute(shapeList.item(indexShape), "picture");
                    }

                    if (shapeList.item(indexShape).getNodeName().equals("shape")) {

                        String strShapeType = getNodeAttribute(shapeList.item(indexShape), "type");

                        // One row per shape element, so a cardset with three shapes gives three
                        // rows sharing a name and differing in shape type.
                        CardSetEntity cardSetEntity = new CardSetEntity(); //database
                        cardSetEntity.setBackground1(strBackground1);
                        cardSetEntity.setBackground2(strBackground2);
                        cardSetEntity.setName(strCardSetName);
                        cardSetEntity.setShapeType(strShapeType);
                        // Stored before its cards so each card can reference it.
                        getCardSetEntitiesDao().create(cardSetEntity);

                        cardSetEntity.getCards();

                        NodeList cardList = shapeList.item(indexShape).getChildNodes();
                        for (int indexCard = 0; indexCard < cardList.getLength(); ++indexCard) {

                            if (cardList.item(indexCard).getNodeName().equals("card")) {

                                CardEntity cardEntity = new CardEntity(); //database
                                String strPicture = getNodeAttribute(cardList.item(indexCard), "picture");
                                cardEntity.setPicture(strPicture);
                                cardEntity.setCardSet(cardSetEntity);
                                getCardEntitiesDao().create(cardEntity);
                            }
                        }
                    }
                }
            }

            // Logs every card set and the cards reached through its foreign collection.
            for (CardSetEntity cardSetEntity : getCardSetEntitiesDao()) {
                Log.d(TAG, "CardSetEntity - " + cardSetEntity.getName());

                for (CardEntity cardEntity : cardSetEntity.getCards()) {
                    Log.d(TAG, " - CardEntity - " + cardEntity.getPicture() + ", " + cardEntity.getId());
                }
            }
        }
    }


    /**
     * Returns "" when the attribute is absent or the node has no attribute map, as with text
     * nodes.
     */
    private String getNodeAttribute(Node node, String attrName) {

        String strValue = "";

        if(node.getAttributes()!=null) {
            Node attributeNode = node.getAttributes().getNamedItem(attrName);
            if (attributeNode != null) {
                strValue = attributeNode.getNodeValue();
            }
        }
        return strValue;
    }


    /**
     * Returns 0 when the attribute is missing or not an integer: "3" gives 3, "-1" gives -1, and
     * "abc" or "" give 0.
     */
    private int getNodeAttributeInt(Node node, String attrName) {

        int retVal = 0;

        if(node.getAttributes()!=null) {
            Node attributeNode = node.getAttributes().getNamedItem(attrName);
            if (attributeNode != null) {
                String strValue = attributeNode.getNodeValue();

                try {
                    retVal = Integer.parseInt(strValue);
                } catch (NumberFormatException e) {
                }
            }
        }
        return retVal;
    }

}
