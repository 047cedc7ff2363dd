/*
 * Handles dragging an input number box during the tutorial. The box follows the pointer, and the
 * grid cell, store box or delete box under its centre is highlighted. On release the box is placed
 * only if that target matches the one set through setCurrentX and setCurrentY; otherwise it snaps
 * back. A placed value starts a worker thread that divides matching neighbours, adds to the score
 * and animates the changed cells, then repeats from each neighbour with a higher multiplier while
 * anything changes. dragStart must run before drag and dragStop, because it records the dragged
 * actor and its starting position.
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
import com.velvalio.divide.tutorial.IDragListener;

public class TutorialInputBoxDragListener extends DragListener {
    private static final String TAG = TutorialInputBoxDragListener.class.getName();

    private DivideGame game;
    /**
     * Position of the dragged actor when the drag began, put back when a drop is refused.
     */
    private float initX, initY;
    private InputBoxesController inputBoxesController;
    private GridBox[][] gridBoxes;
    private Actor draggedActor;
    /**
     * The only target a drop is accepted on, compared with the pair getHoveredTargetActor returns.
     * A currentX of -1 refuses every drop, and -2 or -3 select the store or delete box.
     */
    private int currentX,currentY;
    /**
     * Optional tutorial callback, told after each accepted drop; null means nothing is told.
     */
    private IDragListener dragListener;


    public void setCurrentX(int currentX) {
        this.currentX = currentX;
    }

    public void setCurrentY(int currentY) {
        this.currentY = currentY;
    }

    /**
     * gridBoxes is indexed [row][col] over GRID_SIZE by GRID_SIZE and is the same array the rest
     * of the game draws, since it is stored as given.
     */
    public TutorialInputBoxDragListener(DivideGame game, GridBox[][] gridBoxes, InputBoxesController controller){
        this.game = game;
        this.gridBoxes = gridBoxes;
        this.inputBoxesController = controller;
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        super.dragStart(event, x, y, pointer);
        // The listener actor is whichever input box this listener was added to. Bringing it to
        // front draws it above the grid while it moves.
        draggedActor = event.getListenerActor();
        draggedActor.toFront();

        initX = draggedActor.getX();
        initY = draggedActor.getY();
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        Gdx.app.log(TAG,x+" "+y+" ");
        // x and y arrive relative to the dragged actor. Taking off half its size gives the offset
        // that puts its centre under the pointer: a 100-wide box grabbed at local x 70 moves right
        // by 20.
        x = x - draggedActor.getWidth() / 2;
        y = y - draggedActor.getHeight() / 2;

        // Called only to refresh highlights, and its result is dropped. It uses the centre from
        // before this event's move, so the highlight trails the pointer by one event.
        getHoveredTargetActor(draggedActor.getX() + draggedActor.getWidth() / 2,
                draggedActor.getY() + draggedActor.getHeight() / 2);
        draggedActor.moveBy(x, y);
    }

    // Returns the hovered cell; -3 marks the delete box, -2 the store box, -1 nothing.
    private GridInfo getHoveredTargetActor(float x, float y){
        Gdx.app.log(TAG, "getHoveredTargetActor "+x+" "+y);

        // Checks run delete, then store, then grid, so a later match overwrites an earlier one.
        // Bounds are strict, so a point exactly on an edge matches nothing.
        int hoveredRow = -1;
        int hoveredCol = -1;

        // The delete box lights up only while it is empty. The store box lights up whatever it
        // holds. Either goes dark again once the point leaves it.
        if(inputBoxesController.getDelete().isEmpty() && inputBoxesController.getDelete().getX() < x
                && x < (inputBoxesController.getDelete().getX() + inputBoxesController.getDelete().getWidth())
                && inputBoxesController.getDelete().getY() < y
                && y < (inputBoxesController.getDelete().getY() + inputBoxesController.getDelete().getHeight()
        )){

            Gdx.app.log(TAG, "getHoveredTargetActor gb "+inputBoxesController.getDelete().getTexture().toString());
            inputBoxesController.getDelete().setTexture(game.hoveredTexture);
            hoveredRow = -3;
            hoveredCol = -3;
        }
        else if(inputBoxesController.getDelete().isEmpty())
            inputBoxesController.getDelete().setTexture(game.emptyTexture);

        if(inputBoxesController.getStore().getX() < x
                && x < (inputBoxesController.getStore().getX() + inputBoxesController.getStore().getWidth())
                && inputBoxesController.getStore().getY() < y
                && y < (inputBoxesController.getStore().getY() + inputBoxesController.getStore().getHeight()
        )){

            Gdx.app.log(TAG, "getHoveredTargetActor gb "+inputBoxesController.getDelete().getTexture().toString());
            inputBoxesController.getStore().setTexture(game.hoveredTexture);
            hoveredRow = -2;
            hoveredCol = -2;
        }
        else
            inputBoxesController.getStore().setTexture(game.emptyTexture);

        // Every cell not under the point gets the empty texture, whether or not it holds a value.
        for(int row = 0; row< GameInfo.GRID_SIZE; row++){
            for(int col=0; col<GameInfo.GRID_SIZE; col++){
                if(gridBoxes[row][col].getX() < x
                        && x < (gridBoxes[row][col].getX() + gridBoxes[row][col].getWidth())
                        && gridBoxes[row][col].getY() < y
                        && y < (gridBoxes[row][col].getY() + gridBoxes[row][col].getHeight()
                )){

                    Gdx.app.log(TAG, "getHoveredTargetActor gb "+gridBoxes[row][col].getTexture().toString());
                    gridBoxes[row][col].setTexture(game.hoveredTexture);
                    hoveredRow = row;
                    hoveredCol = col;
                }
                else
                    gridBoxes[row][col].setTexture(game.emptyTexture);
            }
        }

        return new GridInfo(hoveredRow, hoveredCol);
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer) {
        super.dragStop(event, x, y, pointer);
        // Measured from the actor's final centre, which also refreshes the highlights one last
        // time.
        final GridInfo hovered = getHoveredTargetActor(draggedActor.getX()+draggedActor.getWidth()/2,
                draggedActor.getY()+draggedActor.getHeight()/2);

        Gdx.app.log(TAG, "dragStop 1 "+hovered.toString());
        final InputBox inputBox = (InputBox)draggedActor;
        Gdx.app.log(TAG, "dragStop 2 "+inputBox );

        // Both coordinates must match, so the right row with the wrong column is still refused.
        if(currentX == -1 || hovered.x != currentX || hovered.y != currentY){
            draggedActor.setX(initX);
            draggedActor.setY(initY);
            inputBoxesController.getDelete().setTexture(game.emptyTexture);
            inputBoxesController.getStore().setTexture(game.emptyTexture);
            // Only a real grid cell is indexed here; the negative markers would be out of range.
            if(hovered.x != -1 && hovered.x != -2 && hovered.x != -3)
                gridBoxes[hovered.x][hovered.y].setTexture(game.emptyTexture);
        }
        else{
            GridBox box;
            if(hovered.x == -3)
                box = inputBoxesController.getDelete();
            else if(hovered.x == -2)
                box = inputBoxesController.getStore();
            else
                box = gridBoxes[hovered.x][hovered.y];
            draggedActor.setX(box.getX());
            draggedActor.setY(box.getY());

            // The target takes the dragged value here on the input thread, before the worker
            // starts, so updateGrid sees it.
            box.setEmpty(false);

            box.setValue(inputBox.getValue());

            // A drop into the store keeps the actor on stage inside the store. Any other target
            // removes it from the controller.
            if (box.getType() != BoxType.STORE) {
                inputBoxesController.removeActor(inputBox);
            }

            // A box dragged out of the store leaves the store empty with value 0. Any other box
            // makes the controller rearrange its input boxes, given this listener.
            if(!((InputBox) draggedActor).getType().equals(BoxType.STORE))
                inputBoxesController.rearrangeActors(this);
            else {
                inputBoxesController.getStore().setEmpty(true);
                inputBoxesController.getStore().setValue(0);
            }

            // Outside the store the placed box can no longer be dragged. A box put into the store
            // keeps this listener and is marked STORE, so dragging it out later clears the store.
            if(!box.getType().equals(BoxType.STORE)) {
                draggedActor.removeListener(this);
                if(box.getType().equals(BoxType.DELETE))
                    ((InputBox) draggedActor).setType(BoxType.DELETE);
            }
            else
                ((InputBox) draggedActor).setType(BoxType.STORE);

            //check if similar values below, either same or factor ( for score)
            new Thread(new Runnable() {
                // Runs on a worker because updateGrid sleeps between cascade steps. Drops on the
                // store or delete box pass negative coordinates whose neighbours are all off the
                // grid, so they always end with the plain drop sound. onSuccess is called as soon
                // as the thread starts, without waiting for it.
                @Override
                public void run() {
                    Gdx.app.log(TAG, "dragStop 8 ");
                    if(!updateGrid(hovered.x, hovered.y, inputBox.getValue(), 1)){
                        Gdx.app.log(TAG, "dragStop 9 ");

                        game.musicPlayer.play(game.musicPlayer.dropSound);
                    }
                }
            }).start();
            //now check how many of the adjacent ones are factors, e.g. their factor in adjacent cell is the same number, or its factors
            // if they are, make them success and call same function again

            if(dragListener != null)
                dragListener.onSuccess();
        }

        Gdx.app.log(TAG, "dragStop 11 ");

    }

    /**
     * Returns true when the value at (x, y) changed at least one neighbour. It then waits 500 ms,
     * a little longer than the 0.4 s particle move, and repeats the check from each non-empty
     * neighbour with multiplier plus one, so later links in a chain score more.
     */
    private boolean updateGrid(final int x, final int y, final int value, final int multiplier){
        Gdx.app.log(TAG, "updateGrid 1 "+value);

        final Array<GridInfo> updatedValues = new Array<>();
        // Each step reads and changes the grid, score and stage on the render thread, between two
        // frames; this thread only waits.
        InputBoxDragListener.onRenderThread(new Runnable() {
            @Override
            public void run() {
                updatedValues.addAll(updateGridValues(x, y, value));
                if(updatedValues.size > 1)
                    displayUpdatedGrid(updatedValues, multiplier);
            }
        });
        Gdx.app.log(TAG, "updateGrid 2 "+value);

        // updateGridValues always adds an entry for the dropped cell, so more than one entry means
        // a neighbour matched.
        if(updatedValues.size > 1) {
            Gdx.app.log(TAG, "updateGrid 3 "+value);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Neighbours are read after the update, so cells that were just cleared are skipped.
            int neighbour = x-1;
            if(isValidLocation(neighbour, y) && !gridBoxes[neighbour][y].isEmpty())
                updateGrid(neighbour, y, gridBoxes[neighbour][y].getValue(), multiplier+1);

            neighbour = x+1;
            if(isValidLocation(neighbour, y) && !gridBoxes[neighbour][y].isEmpty())
                updateGrid(neighbour, y, gridBoxes[neighbour][y].getValue(), multiplier+1);

            neighbour = y-1;
            if(isValidLocation(x, neighbour) && !gridBoxes[x][neighbour].isEmpty())
                updateGrid(x, neighbour, gridBoxes[x][neighbour].getValue(), multiplier+1);

            neighbour = y+1;
            if(isValidLocation(x, neighbour) && !gridBoxes[x][neighbour].isEmpty())
                updateGrid(x, neighbour, gridBoxes[x][neighbour].getValue(), multiplier+1);

            Gdx.app.log(TAG, "updateGrid 4 "+value);

            return true;
        }
        Gdx.app.log(TAG, "updateGrid 5 "+value);

        return false;
    }
    /**
     * Works out new values around (row, col) for a dropped value. Example with 12 dropped between
     * a 3 and a 24: the 3 divides 12, so factors become [12, 4] and the 3 turns to 1. The 24 is
     * divided by its largest factor, 12, and turns to 2, which adds 1 to the factors. The smallest
     * factor, 1, becomes the dropped cell's value.
     */
    private Array<GridInfo> updateGridValues(int row, int col, int value){
        Array<GridInfo> belowValues = new Array<>();
        Array<GridInfo> aboveValues = new Array<>();

        Array<Integer> factors = new Array<>();
        Array<GridInfo> updatedValues = new Array<>();

        // Sorts the four neighbours into lower-or-equal and higher lists; off-grid and empty cells
        // are skipped.
        updateGridInfos(row-1, col, value, belowValues, aboveValues);
        updateGridInfos(row+1, col, value, belowValues, aboveValues);
        updateGridInfos(row, col-1, value, belowValues, aboveValues);
        updateGridInfos(row, col+1, value, belowValues, aboveValues);

        factors.add(value);

        // Each lower neighbour that divides a known factor adds the quotient as a new factor. New
        // factors are collected apart and added after the loop, so the loop never iterates over an
        // array it is changing.
        for (GridInfo bl: belowValues){
            Array<Integer> addFactors = new Array<>();
            for(int factor : factors){
                if(factor%bl.value == 0) {
                    int newFactor = factor/bl.value;
                    if(!factors.contains(newFactor, false))
                        addFactors.add(newFactor);
                }
            }
            factors.addAll(addFactors);
            // A lower neighbour that divides the dropped value is set to 1, which
            // displayUpdatedGrid treats as clearing it.
            if(value%bl.value == 0){
                updatedValues.add(new GridInfo(bl.x, bl.y, 1));
            }
        }

        // Descending order, so each higher neighbour is divided by the largest factor that fits.
        factors.sort();
        factors.reverse();

        aboveValues.sort();

        // The factor 1 is never used as a divisor. After any match, 1 is added, so the dropped
        // cell then ends at 1 and is cleared. The break stops iterating right after the add.
        for(GridInfo av:aboveValues){
            for(int factor:factors){
                if(factor != 1 && (av.value % factor) == 0) {
                    updatedValues.add(new GridInfo(av.x, av.y, av.value / factor));
                    if(!factors.contains(1,false))
                        factors.add(1);
                    break;
                }
            }
        }

        // factors always holds at least the dropped value, so this entry is always added; with no
        // matches the cell keeps its own value.
        factors.sort();
        if(factors.notEmpty())
            updatedValues.add(new GridInfo(row, col, factors.get(0)));
        return updatedValues;
    }

    private boolean isValidLocation(int m, int n){
        if(m >= 0 && m < GameInfo.GRID_SIZE && n >= 0 && n < GameInfo.GRID_SIZE) return true;
        else return false;
    }
    /**
     * A neighbour equal to the dropped value counts as lower, so it is cleared when matched.
     */
    private void updateGridInfos(int row, int col, int value, Array<GridInfo> belowValues, Array<GridInfo> aboveValues){
        if(isValidLocation(row, col)) {
            GridBox gridBox = gridBoxes[row][col];
            if(!gridBox.isEmpty()) {
                if (gridBox.getValue() > value)
                    aboveValues.add(new GridInfo(row, col, gridBox.getValue()));
                else
                    belowValues.add(new GridInfo(row, col, gridBox.getValue()));
            }
        }
    }

    /**
     * The first pass animates entries whose cell is empty or whose value changes. The second pass
     * applies them and scores old minus new, times multiplier. Turning 24 into 2 at multiplier 1
     * adds 22.
     */
    private void displayUpdatedGrid(Array<GridInfo> list, int multiplier) {

        for(GridInfo gridInfo : list){

            if(!gridBoxes[gridInfo.x][gridInfo.y].isEmpty()) {
                if(gridBoxes[gridInfo.x][gridInfo.y].getValue() != gridInfo.value)
                    animateSuccess(gridInfo.x, gridInfo.y, gridInfo.value);
            }
            else
                animateSuccess(gridInfo.x, gridInfo.y, gridInfo.value);
        }
        Gdx.app.log(TAG, "displayUpdatedGrid 1 "+list.size);

        for(GridInfo gridInfo : list){

            Gdx.app.log(TAG, "displayUpdatedGrid 2 "+gridInfo.toString());

            // Entries of 1 or 0, entries for empty cells, and entries equal to the cell's current
            // value all take the clearing branch below.
            if(gridInfo.value != 1 && gridInfo.value != 0 && !gridBoxes[gridInfo.x][gridInfo.y].isEmpty() &&
                    gridBoxes[gridInfo.x][gridInfo.y].getValue() != gridInfo.value) {

                Gdx.app.log(TAG, "displayUpdatedGrid 3 "+gridInfo.value);

                game.gameScreen.setScore(game.gameScreen.getScore() + (gridBoxes[gridInfo.x][gridInfo.y].getValue() - gridInfo.value) * multiplier);

                gridBoxes[gridInfo.x][gridInfo.y].setValue(gridInfo.value);
            }
            else {
                Gdx.app.log(TAG, "displayUpdatedGrid 4 ");

                // A cleared cell scores its whole old value, so a 3 turned to 1 adds 3 times
                // multiplier.
                if(!gridBoxes[gridInfo.x][gridInfo.y].isEmpty())
                    game.gameScreen.setScore(game.gameScreen.getScore() + gridBoxes[gridInfo.x][gridInfo.y].getValue() * multiplier);

                gridBoxes[gridInfo.x][gridInfo.y].setEmpty(true);
                gridBoxes[gridInfo.x][gridInfo.y].setTexture(game.emptyTexture);
                gridBoxes[gridInfo.x][gridInfo.y].setValue(0);
            }
        }
        Gdx.app.log(TAG, "displayUpdatedGrid 5 "+list.size);

        game.musicPlayer.play(game.musicPlayer.successSound);
    }

    /**
     * Shows the new value on eight particles that fly from the cell centre one cell width outwards
     * and are then removed.
     */
    private void animateSuccess(int row, int col, int value){
        final GridBox gridBox = gridBoxes[row][col];
        InputBox []inputBoxes = new InputBox[8];
        float width = gridBox.getWidth();
        // The diagonal steps use width over √2 on each axis, so diagonal particles also travel
        // exactly one width.
        float widthIncr = width / (float)Math.sqrt(2);
        float [] incrX = new float[]{0, 0, width, -width, widthIncr, widthIncr,  -widthIncr, -widthIncr};
        float [] incrY = new float[]{width, -width, 0, 0, widthIncr, -widthIncr, widthIncr, -widthIncr};
        Action[] particleAction = new Action[8];
        Action[] particleRemoveAction = new Action[8];

        for(int i=0; i<8; i++){
            inputBoxes[i] = new InputBox(game.animateTexture, game, gridBox.getWidth() *0.5f,
                    value, gridBox.getWidth());
            inputBoxes[i].setPosition(gridBox.getX()+gridBox.getWidth()/2 - inputBoxes[i].getWidth()/2,
                    gridBox.getY()+gridBox.getHeight()/2 - inputBoxes[i].getHeight()/2);

            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(inputBoxes[i].getX()+incrX[i], inputBoxes[i].getY()+incrY[i]);
            moveToAction.setDuration(0.4f);
            particleAction[i] = moveToAction;

            // Runs after the move finishes, removes the particle from the controller, and reports
            // done so the sequence ends.
            particleRemoveAction[i] = new Action() {
                @Override
                public boolean act(float delta) {
                    inputBoxesController.removeActor(getActor());
                    return true;
                }
            };
        }

        for(int i=0; i<8; i++){
            inputBoxes[i].addAction(Actions.sequence(particleAction[i], particleRemoveAction[i]));
            inputBoxesController.addActor(inputBoxes[i]);
        }
    }

    /**
     * The callback stays until removeCallback or another setCallback replaces it.
     */
    public void setCallback(IDragListener listener){
        this.dragListener = listener;
    }
    public void removeCallback(){
        this.dragListener = null;
    }
}
