/*
 * Checks that a game interrupted by stopping the launcher comes back on the next launch with its
 * board, queue, kept and deleted numbers, score, level, generator level and grid size, and that
 * the save is used up by the restore. queue and kept read input-box state on the game thread, so
 * snapshots from two launches can be compared. GameInfo.GRID_SIZE is set to the other size before
 * each relaunch, so the restored value can only come from the save. Another test checks that a
 * pause followed by a resume in the same run leaves nothing for the next game.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.GameStateManager;
import com.velvalio.divide.Screens.GameOverScreen;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.enums.BoxType;
import com.velvalio.divide.actors.settings.buttons.HomeButton;

import org.junit.Test;

public class ResumeTest extends GameTestBase {

    private String queue(GameScreen screen) {
        return onGameThread(() -> {
            StringBuilder values = new StringBuilder();
            // Values are joined with a trailing comma, e.g. "3,7,12,"; only equality between two
            // snapshots matters.
            for (InputBox box : screen.getInputBoxesGroup().inputBoxArray) values.append(box.getValue()).append(',');
            return values.toString();
        });
    }

    private int kept(GameScreen screen) {
        return onGameThread(() -> {
            for (Actor actor : screen.getInputBoxesGroup().getChildren()) {
                // Returns the value of the first child of type STORE, or 0 when there is none.
                if (actor instanceof InputBox && ((InputBox) actor).getType() == BoxType.STORE) return ((InputBox) actor).getValue();
            }
            return 0;
        });
    }

    @Test
    public void aPausedGameComesBackOnTheNextStart() throws Exception {
        HeadlessLauncher first = launchHome();
        DivideGame game = first.game;
        GameScreen screen = play(game, game.resources.playButtonSizeFour);
        // The same drops as in the 3x3 level test, now on a 4x4 grid: 5 and 90 around 45 score 5 +
        // 88 + 45 = 138 and raise the level to 2.
        place(screen, 5, cell(screen, 0, 1));
        place(screen, 90, cell(screen, 1, 0));
        place(screen, 45, cell(screen, 1, 1));
        await(() -> screen.getScore() == 138);
        place(screen, 8, screen.getInputBoxesGroup().getStore());
        place(screen, 9, screen.getInputBoxesGroup().getDelete());
        front(screen);
        String board = board(screen);
        String queue = queue(screen);
        stop(first);

        // Presetting 3 means the asserted 4 below can only come from the saved game.
        GameInfo.GRID_SIZE = 3;
        DivideGame resumed = launch().game;
        GameScreen back = resumed.gameScreen;
        assertSame(back, resumed.getScreen());
        assertEquals(4, GameInfo.GRID_SIZE);
        assertEquals(board, board(back));
        assertEquals(queue, queue(back));
        assertEquals(8, kept(back));
        assertFalse(back.getInputBoxesGroup().getDelete().isEmpty());
        assertEquals(138, back.getScore());
        assertEquals(2, back.getLevel());
        assertEquals(2, resumed.numberGenerator.getLevel());
        // No saved game may remain after the restore, so a later start does not resume it a second
        // time.
        assertFalse(onGameThread(() -> GameStateManager.getInstance().savedGameExists()));
    }

    @Test
    public void aPauseThatResumesInTheSameRunLeavesNoSaveForTheNextGame() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        place(screen, 14, cell(screen, 0, 0));
        front(screen);
        onGameThread(() -> {
            // Pause and resume within the same run. The game over and retry that follow must start
            // from an empty board with zero score, so the pause's save did not carry into the new
            // game.
            game.pause();
            game.resume();
        });
        onGameThread(screen::gameOver);
        await(() -> game.getScreen() instanceof GameOverScreen);
        tap(game.resources.retryDisplay);
        await(() -> game.getScreen() instanceof GameScreen);
        assertEquals("0 0 0 |0 0 0 |0 0 0 |", board(game.gameScreen));
        assertEquals(0, game.gameScreen.getScore());
    }

    @Test
    public void a3x3SaveResumesAs3x3AfterA4x4Game() throws Exception {
        HeadlessLauncher first = launchHome();
        DivideGame game = first.game;
        GameScreen four = play(game, game.resources.playButtonSizeFour);
        // A 4x4 move is left through Settings and Home, then a 3x3 game is interrupted. With
        // GRID_SIZE preset to 4, the relaunch must restore the 3x3 grid, its board and the
        // size-three generator.
        place(four, 6, cell(four, 3, 3));
        tap(game.resources.settingsButton);
        tap(find(game.resources.settingsController, HomeButton.class));
        GameScreen three = play(game, game.resources.playButtonSizeThree);
        place(three, 7, cell(three, 2, 2));
        front(three);
        stop(first);

        GameInfo.GRID_SIZE = 4;
        DivideGame resumed = launch().game;
        assertEquals(3, resumed.gameScreen.getGridBoxController().getGridBoxArray().length);
        assertEquals("0 0 0 |0 0 0 |0 0 7 |", board(resumed.gameScreen));
        assertSame(resumed.resources.sizeThreeNumGenerator, resumed.numberGenerator);
    }
}
