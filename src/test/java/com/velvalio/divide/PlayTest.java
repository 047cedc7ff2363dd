package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.enums.BoxType;

import org.junit.Test;

public class PlayTest extends GameTestBase {

    @Test
    public void playsA3x3GameWithADivisionAndAChain() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        assertSame(game.resources.sizeThreeNumGenerator, game.numberGenerator);
        assertEquals(3, screen.getGridBoxController().getGridBoxArray().length);

        place(screen, 15, cell(screen, 1, 0));
        // 6 beside 15: neither divides the other, nothing changes.
        place(screen, 6, cell(screen, 2, 0));
        assertEquals("0 0 0 |15 0 0 |6 0 0 |", board(screen));
        // 2 above the 6: 6 -> 3 and the 2 clears (3 + 2 points); then the chain from the 3:
        // 15 -> 5 and the 3 clears, at double points (20 + 6). The merge changes the board on the
        // game's thread alone, so the score holds while the drop's frame goes on.
        InputBox two = front(screen);
        onGameThread(() -> two.setValue(2));
        assertEquals(0, (int) drag(two, cell(screen, 2, 1), () -> {
            Thread.sleep(300);
            return screen.getScore();
        }));
        await(() -> screen.getScore() == 31);
        assertEquals("0 0 0 |5 0 0 |0 0 0 |", board(screen));
        assertEquals(1, screen.getLevel());

        // A full cell refuses the drop: the number snaps back and stays in front.
        InputBox box = front(screen);
        float x = box.getX();
        HeadlessLauncher.played.clear();
        drag(box, cell(screen, 1, 0));
        assertSame(box, front(screen));
        assertEquals(x, box.getX(), 0.01f);
        assertTrue(HeadlessLauncher.played.contains("decline.wav"));
        assertEquals("0 0 0 |5 0 0 |0 0 0 |", board(screen));
    }

    @Test
    public void aDropDividesSeveralNeighboursAndRaisesTheLevel() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        place(screen, 5, cell(screen, 0, 1));
        place(screen, 90, cell(screen, 1, 0));
        // 45 between them: the 5 divides it and clears (5), 90 -> 2 (88), the 45 clears (45).
        place(screen, 45, cell(screen, 1, 1));
        await(() -> screen.getScore() == 138);
        assertEquals("0 0 0 |2 0 0 |0 0 0 |", board(screen));
        assertEquals(2, screen.getLevel());
        assertEquals(2, game.numberGenerator.getLevel());
    }

    @Test
    public void a4x4GameHasItsOwnGridQueueAndGenerator() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeFour);
        assertEquals(4, screen.getGridBoxController().getGridBoxArray().length);
        assertSame(game.resources.sizeFourNumberGenerator, game.numberGenerator);
        InputBox box = front(screen);
        // The 4x4 queue starts 2.5 boxes from the right edge (3x3: 1.8).
        float boxWidth = HeadlessLauncher.WIDTH * 0.7f / 4 * 0.9f;
        assertEquals(HeadlessLauncher.WIDTH - boxWidth * 2.5f, box.getX(), 0.5f);

        place(screen, 7, cell(screen, 3, 3));
        assertNotSame(box, front(screen));
        assertEquals(7, cell(screen, 3, 3).getValue());
        assertEquals(5, screen.getInputBoxesGroup().inputBoxArray.size);
    }

    @Test
    public void keepHoldsANumberAndDeleteTakesOneOnce() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        InputBox kept = place(screen, 8, screen.getInputBoxesGroup().getStore());
        assertNotSame(kept, front(screen));
        assertFalse(screen.getInputBoxesGroup().getStore().isEmpty());
        assertEquals(BoxType.STORE, kept.getType());

        // Later the kept number is dragged out onto a cell, and Keep is free again.
        drag(kept, cell(screen, 0, 0));
        await(() -> cell(screen, 0, 0).getValue() == 8);
        assertTrue(screen.getInputBoxesGroup().getStore().isEmpty());

        InputBox deleted = place(screen, 9, screen.getInputBoxesGroup().getDelete());
        assertNotSame(deleted, front(screen));
        assertFalse(screen.getInputBoxesGroup().getDelete().isEmpty());
        assertFalse(screen.getInputBoxesGroup().getChildren().contains(deleted, true));

        // Delete is used up: the next number snaps back.
        InputBox next = front(screen);
        HeadlessLauncher.played.clear();
        drag(next, screen.getInputBoxesGroup().getDelete());
        assertSame(next, front(screen));
        assertTrue(HeadlessLauncher.played.contains("decline.wav"));
    }
}
