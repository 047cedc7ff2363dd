/*
 * Holds global settings: the screen size read once from Gdx.graphics, the current grid size, and
 * the key and collection names shared with the rest of the game.
 */
package com.velvalio.divide.Helper;

import com.badlogic.gdx.Gdx;

public class GameInfo {
    /**
     * These are read when the class first initializes, so Gdx.graphics must already exist by then.
     * A later window resize does not change them.
     */
    public static final float SCREEN_WIDTH = Gdx.graphics.getWidth();
    public static final float SCREEN_HEIGHT = Gdx.graphics.getHeight();
    /**
     * This is mutable, unlike the sizes above. GameStateManager.saveGameState and the Resources
     * constructor read it when they run.
     */
    public static int GRID_SIZE = 3;

    public static final int GRID_SIZE_FOUR=4;
    public static final String KEY_USER_EMAIL="user_email";
    public static final String KEY_DEVICE_ID="device_id";
    public static final String KEY_USER_ID="user_id";
    public static final String KEY_USER_NAME="user_name";
    public static final String KEY_LAST_SEEN="last_seen_";
    public static final String KEY_BEST_SCORE="best_score_";
    public static final String KEY_NUM_GAMES="num_games_";
    public static  final String KEY_LAST_SCORE="last_score_";
    public static  final String KEY_NOT_FIRST_TIME_USE="is_first_time";
    public static String USERS_COLLECTION = "Users";
    public static String GAME_DETAILS = "Game_Details_";
}
