/*
 * Saves a game in progress and the music setting to libGDX Preferences, and restores them. There
 * are two stores: the default store keeps the saved-game flag, the grid size and the music flag,
 * and the game-state store keeps the board. saveGameState turns a GameScreen into integer-valued
 * keys, flushes them, and then sets the flag. loadGame writes those keys back into an
 * already-built GameScreen and then clears the flag and size. The screen must already have the
 * same input boxes and grid size as when it was saved, because each key is looked up by index.
 */
package com.velvalio.divide.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.actors.GridBox;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.enums.BoxType;

import java.util.HashMap;
import java.util.Map;

public class GameStateManager {


    private static final String KEY_INPUT_BOX_PREFIX = "input_box_";
    private static final String KEY_GRID_BOX_PREFIX = "grid_box_";


    private static final String PREF_DEFAULT = "pref_default";
    private static final String KEY_MUSIC_ENABLED = "pref_music_enabled";

    private static final String PREF_GAME_STATE = "pref_game_state";
    private static final String KEY_GAME_SAVED = "is_saved_game";

    private static final String KEY_GAME_SIZE = "grid_size";
    private static final String KEY_STORE_GRID = "store_value";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_SCORE = "score";
    private static final String KEY_DELETE_USED = "delete_used";

    private static final String TAG = GameStateManager.class.getSimpleName();
    /**
     * This is created lazily on the first getInstance call and shared after that.
     */
    private static GameStateManager instance;

    private GameStateManager() {
    }

    public static GameStateManager getInstance() {
        if (instance == null) instance = new GameStateManager();
        return instance;
    }

    /**
     * Returns false when the flag was never written or was cleared by loadGame or GameScreen.resume.
     */
    public boolean savedGameExists() {
        Preferences prefs = Gdx.app.getPreferences(PREF_DEFAULT);
        if (prefs != null) {
            return prefs.getBoolean(KEY_GAME_SAVED);
        }
        return false;
    }

    /**
     * Returns 0 when no size is stored, and also after loadGame or GameScreen.resume resets it.
     */
    public int getPreviousGridSize() {
        Preferences prefs = Gdx.app.getPreferences(PREF_DEFAULT);
        return prefs.getInteger(KEY_GAME_SIZE, 0);
    }

    /**
     * Both values are written to the default store and flushed. saveGameState passes true with the
     * current GameInfo.GRID_SIZE, and loadGame passes false with 0.
     */
    public void updateSavedGameState(boolean toSet, int gridSize) {
        Preferences prefs = Gdx.app.getPreferences(PREF_DEFAULT);
        prefs.putBoolean(KEY_GAME_SAVED, toSet);
        prefs.putInteger(KEY_GAME_SIZE, gridSize);
        prefs.flush();
    }

    /**
     * The board is flushed before the flag is set, so the flag only goes up after the state it
     * points to has been written.
     */
    public void saveGameState(GameScreen gameScreen) {
        Preferences prefs = Gdx.app.getPreferences(PREF_GAME_STATE);
        Map<String, Integer> map = prepareMap(gameScreen);
        for (String key : map.keySet()) {
            prefs.putInteger(key, map.get(key));
        }
        prefs.flush();
        updateSavedGameState(true, GameInfo.GRID_SIZE);
    }

    /**
     * The keys are input_box_i per input box, grid_box_i_j per cell, store_value, delete_used (1
     * or 0), level and score. An empty cell and a cell holding 0 both store 0. A 3x3 grid gives
     * nine grid keys.
     */
    private Map<String, Integer> prepareMap(GameScreen gameScreen) {
        Gdx.app.log(TAG, "prepareMap()");
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < gameScreen.getInputBoxesGroup().inputBoxArray.size; i++) {
            map.put(KEY_INPUT_BOX_PREFIX + i, gameScreen.getInputBoxesGroup().inputBoxArray.get(i).getValue());
        }
        // The grid is treated as square, so its first dimension bounds both loops.
        int size = gameScreen.getGridBoxController().getGridBoxArray().length;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                map.put(KEY_GRID_BOX_PREFIX + i + "_" + j, gameScreen.getGridBoxController().getGridBoxArray()[i][j].isEmpty() ?
                        0 : gameScreen.getGridBoxController().getGridBoxArray()[i][j].getValue());
            }
        }
        map.put(KEY_STORE_GRID, !gameScreen.getInputBoxesGroup().getStore().isEmpty() ?
                gameScreen.getInputBoxesGroup().getStore().getValue() : 0);
        // Only whether the delete slot is filled is kept, not what it holds.
        map.put(KEY_DELETE_USED, !gameScreen.getInputBoxesGroup().getDelete().isEmpty() ? 1 : 0);
        map.put(KEY_LEVEL, gameScreen.getLevel());
        map.put(KEY_SCORE, gameScreen.getScore());
        Gdx.app.log(TAG, "formed map : " + map);
        return map;
    }

    /**
     * Every key read here must be present. A missing key makes map.get return null, and unboxing
     * that null throws NullPointerException.
     */
    public void loadGame(GameScreen gameScreen) {
        Map<String, Integer> map = getStateMap();
        Gdx.app.log(TAG, "retrieved map : " + map);
        if (map == null) return;
        for (int i = 0; i < gameScreen.getInputBoxesGroup().inputBoxArray.size; i++) {
            gameScreen.getInputBoxesGroup().inputBoxArray.get(i).setValue(map.get(KEY_INPUT_BOX_PREFIX + i));
        }
        int size = gameScreen.getGridBoxController().getGridBoxArray().length;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                int cellValue = map.get(KEY_GRID_BOX_PREFIX + i + "_" + j);
                // Zero means empty, so those cells keep whatever state the screen built them with.
                if (cellValue != 0) {
                    GridBox currentBox = gameScreen.getGridBoxController().getGridBoxArray()[i][j];
                    currentBox.setValue(cellValue);
                    currentBox.setEmpty(false);
                }
            }
        }
        if (map.get(KEY_STORE_GRID) != 0) {
            GridBox storeBox = gameScreen.getInputBoxesGroup().getStore();
            // The store is restored by adding a new InputBox at the store slot's position and
            // width, typed STORE. It gets the screen's drag listener so it can be dragged again,
            // and the slot itself is only marked as filled.
            InputBox newStoreInput = new InputBox(storeBox.getX(), storeBox.getY(), gameScreen.getGame().numberedTexture,
                    gameScreen.getGame(), storeBox.getWidth(), map.get(KEY_STORE_GRID), storeBox.getWidth());
            newStoreInput.setType(BoxType.STORE);
            storeBox.setEmpty(false);
            gameScreen.getInputBoxesGroup().addActor(newStoreInput);
            newStoreInput.addListener(gameScreen.getDragListener());
        }
        if (map.get(KEY_DELETE_USED) != 0) {
            // The delete slot gets the hovered texture and is marked filled, which shows it was
            // already used.
            gameScreen.getInputBoxesGroup().getDelete().setTexture(gameScreen.getGame().hoveredTexture);
            gameScreen.getInputBoxesGroup().getDelete().setEmpty(false);
        }
        gameScreen.setScore(map.get(KEY_SCORE));
        gameScreen.setLevel(map.get(KEY_LEVEL));
        // Clearing the flag and size means the game is offered for restore only once. The board
        // keys stay in the game-state store until the next save overwrites them.
        updateSavedGameState(false, 0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Integer> getStateMap() {
        Preferences prefs = Gdx.app.getPreferences(PREF_GAME_STATE);
        return (Map<String, Integer>) prefs.get();
    }

    public boolean getMusicState() {
        Preferences prefs = Gdx.app.getPreferences(PREF_DEFAULT);
        // The value is false when it was never set, so sounds stay off until setMusicState(true)
        // is called.
        return prefs.getBoolean(KEY_MUSIC_ENABLED);
    }

    public void setMusicState(boolean enabled) {
        Preferences prefs = Gdx.app.getPreferences(PREF_DEFAULT);
        prefs.putBoolean(KEY_MUSIC_ENABLED, enabled);
        prefs.flush();
    }
}
