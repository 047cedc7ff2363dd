/*
 * Plays whole games through the headless launcher and checks what the end of a game records: the
 * local and Firestore best score, the games counter, and the mode shown on the game-over screen.
 * The first test fills a 3x3 board, then uses the retry and home buttons. The second checks how
 * saveGameDetails merges counts and best scores with a document written elsewhere. The third
 * checks that a device without an id stores nothing.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Helper.interfaces.ISharedPref;
import com.velvalio.divide.Screens.GameOverScreen;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.Screens.HomeScreen;
import com.velvalio.divide.actors.gameover.ScoreBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class GameOverTest extends GameTestBase {

    @Test
    public void aFullBoardEndsTheGameWithScoreBestAndMode() throws Exception {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        // The 4 placed beside the 2 is what scores; waiting for a score of 4 makes sure it has
        // counted before the rest of the board is filled.
        place(screen, 2, cell(screen, 0, 0));
        place(screen, 4, cell(screen, 1, 0));
        await(() -> screen.getScore() == 4);
        // Odd primes fill the rest: none divides a neighbour.
        int[] primes = {3, 5, 7, 11, 13, 17, 19, 23};
        int next = 0;
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Every cell except (1,0) gets a prime, eight cells for eight primes, which leaves
                // the board full and ends the game.
                if (x != 1 || y != 0) place(screen, primes[next++], cell(screen, x, y));
            }
        }
        await(() -> game.getScreen() instanceof GameOverScreen);

        // The preference and the Firestore document Game_Details_3/<device id> both keep the best
        // score under a key that ends in the grid size, 3.
        assertEquals("4", Utility.getSharedPref().getStringSharedPref("best_score_3"));
        assertEquals("4", stored("Game_Details_3/" + DEVICE_ID).getString("best_score_3"));
        Array<Actor> shown = onGameThread(() -> new Array<>(stage().getActors()));
        ScoreBox scoreBox = null;
        for (Actor actor : shown) if (actor instanceof ScoreBox) scoreBox = (ScoreBox) actor;
        // ScoreBox keeps its mode text in a private field, so the test reads it by reflection.
        Field mode = ScoreBox.class.getDeclaredField("mode");
        mode.setAccessible(true);
        assertEquals("3 x 3", mode.get(scoreBox));
        assertEquals(4, game.gameScreen.getScore());
        assertEquals(4, game.gameScreen.getHighestScore());
        // The identity comparison (true) checks that these exact Resources actors are on the
        // game-over stage.
        for (Actor button : new Actor[]{game.resources.gameOverDisplay, game.resources.retryDisplay,
                game.resources.homeDisplay, game.resources.settingsButton, game.resources.saveProgressButton}) {
            assertTrue(shown.contains(button, true));
        }

        // Play again: a new game of the same size.
        tap(game.resources.retryDisplay);
        await(() -> game.getScreen() instanceof GameScreen);
        // Retry builds a new GameScreen instead of reusing the finished one, and its board starts
        // empty: three columns of three zeros.
        assertNotSame(screen, game.gameScreen);
        assertEquals(0, game.gameScreen.getScore());
        assertEquals("0 0 0 |0 0 0 |0 0 0 |", board(game.gameScreen));

        // The second game is ended directly, so the home tap follows a second game over and the
        // counter reads 2.
        onGameThread(game.gameScreen::gameOver);
        await(() -> game.getScreen() instanceof GameOverScreen);
        tap(game.resources.homeDisplay);
        await(() -> game.getScreen() instanceof HomeScreen);
        assertEquals("2", Utility.getSharedPref().getStringSharedPref("num_games_3"));
    }

    @Test
    public void statsMergeTheLocalBestWithTheStore() {
        launch();
        ISharedPref pref = Utility.getSharedPref();
        String path = "Game_Details_3/" + DEVICE_ID;
        // Each save raises num_games_3 in the store; waiting on the stored count keeps the saves
        // in order.
        Utility.saveGameDetails(30);
        await(() -> "1".equals(stored(path).getString("num_games_3")));
        Utility.saveGameDetails(10);
        await(() -> "2".equals(stored(path).getString("num_games_3")));
        // 30 stays the best after 10 is saved, while the last score becomes 10.
        assertEquals("30", pref.getStringSharedPref("best_score_3"));
        assertEquals("10", pref.getStringSharedPref("last_score_3"));

        // Another device of the same player stored a better score and more games.
        Map<String, Object> other = new HashMap<>();
        other.put("best_score_3", "99");
        other.put("num_games_3", "5");
        // set without merge replaces the whole document, so the stored best of 30 and count of 2
        // are gone and the next save starts from 99 and 5.
        FirebaseFirestore.getInstance().collection("Game_Details_3").document(DEVICE_ID).set(other);
        Utility.saveGameDetails(20);
        // The save adds one game to the stored 5, giving 6, and keeps 99 over 20; the local
        // preferences take both merged values.
        await(() -> "6".equals(stored(path).getString("num_games_3")));
        assertEquals("99", stored(path).getString("best_score_3"));
        assertEquals("99", pref.getStringSharedPref("best_score_3"));
        assertEquals("6", pref.getStringSharedPref("num_games_3"));
    }

    @Test
    public void withNoIdNothingIsRecorded() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        launch();
        Utility.saveGameDetails(50);
        // A condition that is already true only idles the main looper once, letting any posted
        // store listeners run.
        await(() -> true);
        assertNull(Utility.getSharedPref().getStringSharedPref("last_score_3"));
        assertNull(Utility.getSharedPref().getStringSharedPref("best_score_3"));
        // Concatenating a null id would give the path Game_Details_3/null, so the absence of that
        // document shows nothing was written under it.
        assertFalse(stored("Game_Details_3/null").exists());
    }
}
