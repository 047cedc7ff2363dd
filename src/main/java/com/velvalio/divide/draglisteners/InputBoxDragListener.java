/*
 * Handles dragging a numbered input box onto the board. While dragging, the box stays centred
 * under the pointer, and the grid cell, store slot or empty delete slot under its centre is
 * highlighted. On release the box either snaps into an empty target or goes back with a decline
 * sound. A grid drop starts a background cascade: the dropped value divides or clears its four
 * neighbours, then every non-empty neighbour of that cell repeats the step with a higher score
 * multiplier, each step running on the render thread while the background thread waits and sleeps.
 * After the cascade the board is checked for having no empty cell, which ends the game.
 */
package com.velvalio.divide.draglisteners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.GridInfo;
import com.velvalio.divide.actors.GridBox;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.enums.BoxType;
import com.velvalio.divide.controllers.InputBoxesController;

import java.util.concurrent.CountDownLatch;

/**
 * Drag listener for input boxes; the state of one drag lives in the fields set by dragStart, so
 * drag and dragStop rely on dragStart having run first.
 */
public class InputBoxDragListener extends DragListener
{
    private static final String TAG = InputBoxDragListener.class.getName();

    private Actor draggedActor;
    /**
     * Board cells indexed [x][y]; every loop and bounds check treats it as GRID_SIZE by GRID_SIZE.
     */
    private GridBox [][] gridBoxes;

    private DivideGame game;
    /**
     * Position at drag start, restored whenever a drop is refused.
     */
    private float initX;
    private float initY;
    private InputBoxesController inputBoxesController;

    /**
     * Number of pieces each success animation sends out: four along the axes and four along the
     * diagonals.
     */
    private static final int objCount = 8;




    public InputBoxDragListener(DivideGame game, GridBox[][] gridBoxes, InputBoxesController inputBoxesController)
    {
        this.game = game;
        this.gridBoxes = gridBoxes;
        this.inputBoxesController = inputBoxesController;
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer)
    {
        super.dragStart(event, x, y, pointer);
        // Takes the actor the listener is attached to rather than the hit target.
        draggedActor = event.getListenerActor();

        // Brought to front so it is drawn above the grid while dragged.
        draggedActor.toFront();
        initX = draggedActor.getX();
        initY = draggedActor.getY();
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer)
    {
        Gdx.app.log(TAG, x + " " + y + " ");

        // x and y are in the dragged actor's own coordinates, so this is the offset from its
        // centre to the pointer; with width 100 and x 70, newX is 20, and moving by 20 puts the
        // pointer back at the centre.
        float newX = x - draggedActor.getWidth()/2;
        float newY = y - draggedActor.getHeight()/2;
        // The centre is taken before this event's move, so the highlight follows the position from
        // the previous event.
        float inputX = draggedActor.getX() + draggedActor.getWidth()/2;
        float inputY = draggedActor.getY() + draggedActor.getHeight()/2;
        // Highlights the box currently under the centre of the dragged actor
        getHoveredTargetActor(inputX, inputY);

        draggedActor.moveBy(newX, newY);
    }

    /**
     * Finds what lies under (x, y) and repaints the grid cells, delete slot and store slot as
     * hovered or empty along the way. Returns cell indices, -3 for the delete slot, -2 for the
     * store slot, or -1 when nothing matches. Later checks overwrite earlier ones, so the store
     * wins over the delete slot and both win over a cell. Bounds are strict, so a point exactly on
     * an edge matches nothing.
     */
    private GridInfo getHoveredTargetActor(float x, float y)
    {
        Gdx.app.log(TAG, "getHoveredTargetActor " + x + " " + y);
        GridBox gb;
        int derivedX = -1, derivedY = -1;
        for (int i=0; i<GameInfo.GRID_SIZE; i++)
        {
            for (int j=0; j<GameInfo.GRID_SIZE; j++)
            {
                gb = gridBoxes[i][j];
                if (gb.getX() < x && x < gb.getX() + gb.getWidth()
                        && gb.getY() < y && y < gb.getY() + gb.getHeight())
                {
                    Gdx.app.log(TAG, "getHoveredTargetActor gb " + gb.getTexture().toString());
                    gb.setTexture(game.hoveredTexture);
                    derivedX = i;
                    derivedY = j;
                }
                else {
                    // Every cell not under the point is reset to the empty texture, whether filled
                    // or not.
                    gb.setTexture(game.emptyTexture);
                }
            }
        }
        // The delete slot counts as a target only while empty; an occupied delete slot is neither
        // highlighted nor reset.
        if (inputBoxesController.getDelete().isEmpty() && inputBoxesController.getDelete().getX() < x && x < inputBoxesController.getDelete().getX() + inputBoxesController.getDelete().getWidth()
                && inputBoxesController.getDelete().getY() < y && y < inputBoxesController.getDelete().getY() + inputBoxesController.getDelete().getHeight())
        {
            Gdx.app.log(TAG, "getHoveredTargetActor gb " + inputBoxesController.getDelete().getTexture().toString());
            inputBoxesController.getDelete().setTexture(game.hoveredTexture);
            derivedX = -3;
            derivedY = -3;
        }
        else
        {
            if (inputBoxesController.getDelete().isEmpty())
                inputBoxesController.getDelete().setTexture(game.emptyTexture);
        }
        // The store slot is matched whether or not it is empty; its emptiness is checked only on
        // drop.
        if (inputBoxesController.getStore().getX() < x && x < inputBoxesController.getStore().getX() + inputBoxesController.getStore().getWidth()
                && inputBoxesController.getStore().getY() < y && y < inputBoxesController.getStore().getY() + inputBoxesController.getStore().getHeight())
        {
            Gdx.app.log(TAG, "getHoveredTargetActor gb " + inputBoxesController.getDelete().getTexture().toString());
            inputBoxesController.getStore().setTexture(game.hoveredTexture);
            derivedX = -2;
            derivedY = -2;
        }
        else
        {
            inputBoxesController.getStore().setTexture(game.emptyTexture);
        }
        return new GridInfo(derivedX, derivedY);
    }

    @Override
    public void dragStop (InputEvent event, float x, float y, int pointer)
    {
        super.dragStop(event, x, y, pointer);
        float inputX = draggedActor.getX() + draggedActor.getWidth()/2;
        float inputY = draggedActor.getY() + draggedActor.getHeight()/2;
        final GridInfo location = getHoveredTargetActor(inputX, inputY);

        Gdx.app.log(TAG, "dragStop 1 " + location.toString());

        final InputBox inputBox = (InputBox)draggedActor;
        Gdx.app.log(TAG, "dragStop 2 " + inputBox);
        // -1 means the centre was over no target; both indices are set together.
        if (location.x != -1 && location.y != -1)
        {
            GridBox gb;
            if (location.x == -3)
            {
                // The box leaves the controller's actors at once; the delete slot was only matched
                // while empty, so the emptiness check below passes for it.
                gb = inputBoxesController.getDelete();
                inputBoxesController.removeActor(draggedActor);
            }
            else if (location.x == -2)
            {
                gb = inputBoxesController.getStore();
            }
            else
            {
                gb = gridBoxes[location.x][location.y];
            }
            Gdx.app.log(TAG, "dragStop 3 " + gb.getName());
            // An occupied cell or store refuses the drop and falls to the else branch, which
            // returns the box to its start with the decline sound.
            if (gb != null && gb.isEmpty())
            {
                draggedActor.setX(gb.getX());
                draggedActor.setY(gb.getY());
                // The target now holds the box's value; the cascade reads it back from the cell.
                gb.setEmpty(false);
                gb.setValue(inputBox.getValue());
                // A box dropped in the store stays a controller actor so it can be dragged out
                // again; anywhere else it leaves the controller.
                if (gb.getType() != BoxType.STORE)
                    inputBoxesController.removeActor(inputBox);
                Gdx.app.log(TAG, "dragStop 4 " + gb.getName());
                // The box's own type tells where it came from: a box not marked STORE came from
                // the input row, so the controller rearranges its actors, passing this listener; a
                // box marked STORE came out of the store, which is emptied instead.
                if (!((InputBox)draggedActor).getType().equals(BoxType.STORE))
                {
                    inputBoxesController.rearrangeActors(this);
                }
                else
                {
                    inputBoxesController.getStore().setEmpty(true);
                    inputBoxesController.getStore().setValue(0);
                }
                Gdx.app.log(TAG, "dragStop 5 " + gb.getName());
                // On a grid cell or the delete slot the box loses this listener and can no longer
                // be dragged; in the store it is marked STORE so a later drag out takes the store
                // branch above.
                if (!gb.getType().equals(BoxType.STORE))
                {
                    draggedActor.removeListener(this);
                    Gdx.app.log(TAG, "dragStop 6 " + gb.getName());
                    if (gb.getType().equals(BoxType.DELETE))
                        ((InputBox)draggedActor).setType(BoxType.DELETE);
                }
                else
                {
                    ((InputBox)draggedActor).setType(BoxType.STORE);
                }
                Gdx.app.log(TAG, "dragStop 7 " + gb.getName());
                // The merge runs off the render thread because updateGrid sleeps 500 ms between
                // cascade steps; each step itself runs on the render thread. For store and delete
                // drops, every neighbour of -2 or -3 is off the grid, so nothing changes; only the
                // drop sound plays.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {

                        Gdx.app.log(TAG, "dragStop 8 ");
                        // updateGrid returns false when the drop changed no cell, and only then
                        // does the plain drop sound play; a change plays the success sound from
                        // displayUpdatedGrid.
                        if (!updateGrid(location.x, location.y, inputBox.getValue(), 1))
                        {
                            Gdx.app.log(TAG, "dragStop 9 ");
                            game.musicPlayer.play(game.musicPlayer.dropSound);
                        }
                        // Checked after the whole cascade, so cells it cleared count as empty.
                        if (checkGameOver())
                        {
                            game.gameScreen.gameOver();
                        }
                    }
                }).start();
                Gdx.app.log(TAG, "dragStop 10 " + gb.getName());
            }
            else
            {
                draggedActor.setX(initX);
                draggedActor.setY(initY);
                game.musicPlayer.play(game.musicPlayer.declineSound);
            }
        }
        else
        {
            draggedActor.setX(initX);
            draggedActor.setY(initY);
            game.musicPlayer.play(game.musicPlayer.declineSound);
        }
        Gdx.app.log(TAG, "dragStop 11 ");
    }

    /**
     * True only when no grid cell is empty; the store and delete slots are not counted.
     */
    public boolean checkGameOver()
    {
        boolean shouldGameOver = true;
        for (int i=0; i<GameInfo.GRID_SIZE; i++)
        {
            for (int j=0; j<GameInfo.GRID_SIZE; j++)
            {
                if (gridBoxes[i][j].isEmpty())
                {
                    shouldGameOver = false;
                }
            }
        }
        return shouldGameOver;
    }

    /**
     * Runs one cascade step at (gridX, gridY) with value as the cell's value and returns whether
     * it changed any cell. When it did, it waits 500 ms, then recurses into each in-bounds,
     * non-empty neighbour at x-1, x+1, y-1 and y+1 in that order with multiplier + 1, so each
     * further level scores more. Must run off the render thread, since onRenderThread blocks until
     * the render thread has run the step.
     */
    private boolean updateGrid(final int gridX, final int gridY, final int value, final int multiplier)
    {
        Gdx.app.log(TAG, "updateGrid 1 " + value);
        final Array<GridInfo> updatedValues = new Array<GridInfo>();
        // The grid, score and stage belong to the render thread: a step reads and changes them
        // there, between two frames, and this thread only waits.
        onRenderThread(new Runnable() {
            @Override
            public void run()
            {
                // The result always holds the centre cell's entry, so a size above 1 means at
                // least one neighbour changed.
                updatedValues.addAll(updateGridValues(gridX, gridY, value));
                if (updatedValues.size > 1)
                    displayUpdatedGrid(updatedValues, multiplier);
            }
        });
        Gdx.app.log(TAG, "updateGrid 2 " + value);
        // The latch wait in onRenderThread makes the step's additions visible to this thread.
        if (updatedValues.size > 1)
        {
            Gdx.app.log(TAG, "updateGrid 3 " + value);
            try
            {
                Thread.sleep(500);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            int new_x;
            int new_y;

            // Neighbours are read after the step, so a cell it cleared is skipped and a reduced
            // cell cascades with its new value.
            new_x = gridX - 1;
            new_y = gridY;
            if (isValidLocation(new_x, new_y))
            {
                if (!gridBoxes[new_x][new_y].isEmpty())
                    updateGrid(new_x, new_y, gridBoxes[new_x][new_y].getValue(), multiplier + 1);
            }
            new_x = gridX + 1;
            new_y = gridY;
            if (isValidLocation(new_x, new_y))
            {
                if (!gridBoxes[new_x][new_y].isEmpty())
                    updateGrid(new_x, new_y, gridBoxes[new_x][new_y].getValue(), multiplier + 1);
            }
            new_x = gridX;
            new_y = gridY - 1;
            if (isValidLocation(new_x, new_y))
            {
                if (!gridBoxes[new_x][new_y].isEmpty())
                    updateGrid(new_x, new_y, gridBoxes[new_x][new_y].getValue(), multiplier + 1);
            }
            new_x = gridX;
            new_y = gridY + 1;
            if (isValidLocation(new_x, new_y))
            {
                if (!gridBoxes[new_x][new_y].isEmpty())
                    updateGrid(new_x, new_y, gridBoxes[new_x][new_y].getValue(), multiplier + 1);
            }

            Gdx.app.log(TAG, "updateGrid 4 " + value);
            return true;
        }
        Gdx.app.log(TAG, "updateGrid 5 " + value);
        return false;
    }

    /**
     * Works out new values around (x, y) without changing any cell; the centre gets the smallest
     * factor found. Example: value 12 with neighbours 3 and 8. The 3 adds factor 4 and becomes 1;
     * the 8 is divided by 4 into 2 and adds factor 1, so the centre becomes 1 and the result holds
     * three entries.
     */
    private Array<GridInfo> updateGridValues(int x, int y, int value)
    {
        Array<GridInfo> less = new Array<GridInfo>(), more = new Array<GridInfo>();
        Array<Integer> factors = new Array<Integer>(), addFactors;
        Array<GridInfo> result = new Array<GridInfo>();
        updateGridInfos(x-1, y, value, less, more);
        updateGridInfos(x+1, y, value, less, more);
        updateGridInfos(x, y-1, value, less, more);
        updateGridInfos(x, y+1, value, less, more);
        factors.add(value);
        for (GridInfo gridInfo : less)
        {
            // New factors are collected apart and added after the inner loop, so factors is not
            // grown while it is being iterated.
            addFactors = new Array<Integer>();
            for (int factor : factors)
            {
                if ((factor % gridInfo.value) == 0)
                {
                    int newFactor = factor/gridInfo.value;
                    if (!factors.contains(newFactor, false))
                        addFactors.add(newFactor);
                }
            }
            factors.addAll(addFactors);
            // A smaller neighbour is cleared (value 1) only if it divides the dropped value
            // itself, not just a derived factor.
            if (value % gridInfo.value==0)
            {
                result.add(new GridInfo(gridInfo.x, gridInfo.y, 1));
            }
        }
        // Descending, so each larger neighbour is divided by the largest factor that fits.
        factors.sort();
        factors.reverse();
        // Sorted in GridInfo's natural order, which fixes the order these entries join the result.
        more.sort();

        for (GridInfo gridInfo : more)
        {
            for (int factor : factors)
            {
                if (factor != 1 && gridInfo.value % factor == 0)
                {
                    result.add(new GridInfo(gridInfo.x, gridInfo.y, gridInfo.value/factor));
                    // Once any larger neighbour is reduced, 1 is a factor, so the centre entry
                    // below becomes 1.
                    if (!factors.contains(1, false))
                        factors.add(1);
                    break;
                }
            }
        }
        // Ascending again, so get(0) is the smallest factor; factors always holds value, so it is
        // never empty here.
        factors.sort();

        if (factors.notEmpty())
            result.add(new GridInfo(x, y, factors.get(0)));
        return result;
    }

    /**
     * Runs the step on the render thread and waits until it has run.
     */
    static void onRenderThread(final Runnable step)
    {
        // Must not be called from the render thread itself: the posted step runs only in a later
        // frame, which cannot start while that thread waits here.
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run()
            {
                step.run();
                done.countDown();
            }
        });
        try
        {
            // If interrupted, this returns without waiting further, and the step may not have run
            // yet.
            done.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Also rejects the -2 and -3 store and delete codes, so those never index gridBoxes.
     */
    private boolean isValidLocation(int x, int y)
    {
        return x >=0 && x < GameInfo.GRID_SIZE && y >= 0 && y < GameInfo.GRID_SIZE;
    }

    /**
     * Out-of-bounds and empty cells are ignored; a neighbour equal to value goes into less and so
     * is later cleared, since it divides value.
     */
    private void updateGridInfos(int x, int y, int value, Array<GridInfo> less, Array<GridInfo> more)
    {
        if (isValidLocation(x, y))
        {
            GridBox gb = gridBoxes[x][y];
            if (!gb.isEmpty())
            {
                if (gb.getValue() > value)
                {
                    more.add(new GridInfo(x, y, gb.getValue()));
                }
                else
                {
                    less.add(new GridInfo(x, y, gb.getValue()));
                }
            }
        }
    }

    /**
     * Applies one step's entries on the render thread: it starts the animations, then updates
     * cells and score, then plays the success sound once.
     */
    private void displayUpdatedGrid(Array<GridInfo> gridInfos, int multiplier)
    {
        // Animations start before any value changes, for each entry whose cell is empty or whose
        // old value differs from the new one.
        for (GridInfo gridInfo : gridInfos)
        {
            if (!gridBoxes[gridInfo.x][gridInfo.y].isEmpty())
            {
                 if (gridBoxes[gridInfo.x][gridInfo.y].getValue() != gridInfo.value)
                 {
                     animateSuccess(gridInfo.x, gridInfo.y, gridInfo.value);
                 }
            }
            else
            {
                animateSuccess(gridInfo.x, gridInfo.y, gridInfo.value);
            }
        }
        Gdx.app.log(TAG, "displayUpdatedGrid 1 " + gridInfos.size);
        for (GridInfo gridInfo : gridInfos)
        {
            Gdx.app.log(TAG, "displayUpdatedGrid 2 " + gridInfo.toString());
            // A new value other than 0 or 1 on a filled cell replaces the old one and scores the
            // amount removed times the multiplier; 8 becoming 2 at multiplier 1 adds 6.
            if (gridInfo.value != 1 && gridInfo.value != 0 && !gridBoxes[gridInfo.x][gridInfo.y].isEmpty() && gridBoxes[gridInfo.x][gridInfo.y].getValue() != gridInfo.value)
            {
                Gdx.app.log(TAG, "displayUpdatedGrid 3 " + gridInfo.value);
                game.gameScreen.setScore(game.gameScreen.getScore() + ((gridBoxes[gridInfo.x][gridInfo.y].getValue() - gridInfo.value) * multiplier));
                gridBoxes[gridInfo.x][gridInfo.y].setValue(gridInfo.value);
            }
            else
            {
                // Any other entry clears the cell; a filled cell first scores its whole old value
                // times the multiplier, so 3 at multiplier 2 adds 6.
                Gdx.app.log(TAG, "displayUpdatedGrid 4 ");
                if (!gridBoxes[gridInfo.x][gridInfo.y].isEmpty())
                    game.gameScreen.setScore(game.gameScreen.getScore() + (gridBoxes[gridInfo.x][gridInfo.y].getValue()) * multiplier);
                gridBoxes[gridInfo.x][gridInfo.y].setEmpty(true);
                gridBoxes[gridInfo.x][gridInfo.y].setTexture(game.emptyTexture);
                gridBoxes[gridInfo.x][gridInfo.y].setValue(0);
            }
        }
        Gdx.app.log(TAG, "displayUpdatedGrid 5 " + gridInfos.size);

        game.musicPlayer.play(game.musicPlayer.successSound);
    }

    /**
     * Spawns objCount pieces at the cell's centre showing value; each moves outward for 0.4 s and
     * then removes itself from the controller.
     */
    private void animateSuccess(int x, int y, int value)
    {
        GridBox gb = gridBoxes[x][y];
        InputBox[] inputBoxes = new InputBox[objCount];
        // Using width/√2 on both axes puts the diagonal pieces at the same distance as the axis
        // pieces, the cell's width, since (w/√2)² · 2 = w².
        float width = gb.getWidth() / (float) Math.sqrt(2) ;
        float xs[] = new float[] {0, 0, gb.getWidth(), -gb.getWidth(), width, width, -width, -width};
        float ys[] = new float[] {gb.getWidth(), -gb.getWidth(), 0, 0, width, -width, width, -width};
        Action [] removeActions = new Action[objCount];
        Action[] moveActions = new Action[objCount];
        for (int i=0; i<objCount; i++)
        {
            inputBoxes[i] = new InputBox(game.animateTexture, game, gb.getWidth()*0.5f, value, gb.getWidth());
            inputBoxes[i].setPosition(gb.getX() + gb.getWidth()/2 - inputBoxes[i].getWidth()/2, gb.getY() + gb.getHeight()/2 - inputBoxes[i].getHeight()/2);
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(inputBoxes[i].getX() + xs[i], inputBoxes[i].getY() + ys[i]);
            moveToAction.setDuration(0.4f);
            moveActions[i] = moveToAction;
            // Runs after the move in the sequence; returning true ends the action at once.
            removeActions[i] = new Action()
            {
                @Override
                public boolean act(float delta)
                {
                    inputBoxesController.removeActor(getActor());
                    return true;
                }
            };
        }
        for (int i=0; i<objCount; i++)
        {
            inputBoxes[i].addAction(Actions.sequence(moveActions[i], removeActions[i]));
            inputBoxesController.addActor(inputBoxes[i]);

        }
    }
}
