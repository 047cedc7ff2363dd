/*
 * Plays the tutorial by taps and drags. findBoard looks up the queue and grid controllers on the
 * current stage, dragTo drops the front queued number on a target, and next taps the middle of the
 * screen while the message group is the top actor. The first test runs every step, checks that
 * completion is recorded only on the last tap, then plays a real game and confirms the next launch
 * skips the tutorial. The second opens the tutorial from How to play and checks that drops on any
 * cell but the shown one are refused.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.Screens.HomeScreen;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.settings.buttons.HomeButton;
import com.velvalio.divide.actors.settings.buttons.HowToButton;
import com.velvalio.divide.controllers.GridBoxController;
import com.velvalio.divide.controllers.InputBoxesController;
import com.velvalio.divide.tutorial.TutorialScreen;

import org.junit.Test;

public class TutorialTest extends GameTestBase {
    /**
     * Both are set by findBoard from the stage as it is at that moment, so it must run after the
     * tutorial screen is showing.
     */
    private InputBoxesController queue;
    private GridBoxController grid;

    private void findBoard() {
        Group root = stage().getRoot();
        queue = find(root, InputBoxesController.class);
        grid = find(root, GridBoxController.class);
    }

    /** The message group is the top actor while it speaks, and the bottom one once sent back. */
    private String topActor() {
        // peek returns the last actor in the stage's list, which is the one drawn on top.
        return onGameThread(() -> stage().getActors().peek().getClass().getSimpleName());
    }

    private void dragTo(Actor target) {
        drag(front(queue), target);
    }

    /** Taps the message in the middle of the screen. */
    private void next() {
        // Checking first makes a tap fail loudly if it comes while the tutorial is still waiting
        // for a drag.
        assertEquals("TutorialMessageGroup", topActor());
        tapAt(HeadlessLauncher.WIDTH / 2f, HeadlessLauncher.HEIGHT / 2f);
    }

    @Test
    public void theFirstRunWalksThroughAllStepsIntoARealGame() throws Exception {
        HeadlessLauncher first = launch();
        DivideGame game = first.game;
        assertTrue(game.getScreen() instanceof TutorialScreen);
        findBoard();
        dragTo(grid.getGridBoxArray()[0][2]);
        dragTo(grid.getGridBoxArray()[1][2]);
        next();
        // 2 beside the 2 that 12 / 6 left: both clear, on the game's thread alone, so the board
        // holds while the drop's frame goes on.
        assertEquals(2, (int) drag(front(queue), grid.getGridBoxArray()[2][2], () -> {
            Thread.sleep(300);
            return grid.getGridBoxArray()[1][2].getValue();
        }));
        await(() -> "0 0 0 |0 0 0 |0 0 0 |".equals(board(grid)));
        next();
        dragTo(grid.getGridBoxArray()[0][2]);
        dragTo(grid.getGridBoxArray()[1][2]);
        dragTo(grid.getGridBoxArray()[2][2]);
        // 5 beside 15: 15 -> 3, then the chain: 9 -> 3 and the middle clears.
        await(() -> "0 0 3 |0 0 0 |0 0 0 |".equals(board(grid)));
        next();
        next();
        dragTo(queue.getDelete());
        next();
        dragTo(queue.getStore());
        // Completion must still be false before the final tap.
        assertFalse(onGameThread(Utility::isTutorialCompleted));
        next();

        await(() -> game.getScreen() instanceof GameScreen);
        assertTrue(onGameThread(Utility::isTutorialCompleted));
        GameScreen screen = game.gameScreen;
        assertSame(screen, game.getScreen());
        assertEquals(0, screen.getScore());
        place(screen, 3, cell(screen, 0, 0));
        place(screen, 12, cell(screen, 1, 0));
        // 3 above 12: 12 becomes 4 for 8 points, and the 3 clears for 3 points.
        await(() -> screen.getScore() == 3 + 8);
        tap(game.resources.settingsButton);
        tap(find(game.resources.settingsController, HomeButton.class));
        stop(first);

        // After the tutorial is finished and the game left, a new launch opens the home screen
        // directly.
        assertTrue(launch().game.getScreen() instanceof HomeScreen);
    }

    @Test
    public void howToPlayOpensTheTutorialWhereOnlyTheShownCellAccepts() {
        DivideGame game = launchHome().game;
        tap(game.resources.settingsButton);
        tap(find(game.resources.settingsController, HowToButton.class));
        await(() -> game.getScreen() instanceof TutorialScreen);
        findBoard();
        InputBox box = front(queue);
        float x = box.getX();
        // The centre cell is not the shown one, so the drop is refused: the box stays in front at
        // its old x and the board stays empty.
        drag(box, grid.getGridBoxArray()[1][1]);
        assertSame(box, front(queue));
        assertEquals(x, box.getX(), 0.01f);
        assertEquals("0 0 0 |0 0 0 |0 0 0 |", board(grid));
        dragTo(grid.getGridBoxArray()[0][2]);
        // The shown top-right cell accepts the first tutorial number, 6.
        assertEquals("0 0 6 |0 0 0 |0 0 0 |", board(grid));
    }
}
