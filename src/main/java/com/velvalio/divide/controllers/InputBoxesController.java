/*
 * Manages the queue of numbered input boxes beside the board, plus a delete box and a store box
 * below them. The constructor builds fonts and computes five slots, slot 0 largest and rightmost,
 * each later one further left and smaller. It fills each slot with a box holding the next
 * generated number. rearrangeActors drops the front box, animates the rest one slot forward and
 * appends a fresh box in the last slot.
 */
package com.velvalio.divide.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.InputBoxInfo;
import com.velvalio.divide.actors.GridBox;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.actors.enums.BoxType;

public class InputBoxesController extends Group {

    private DivideGame game;
    private float x;
    private float y;
    private float width;
    private float height;
    private float gridBoxWidth;
    private Array<InputBoxInfo> inputBoxInfoArray;
    /**
     * Boxes in queue order; once any running animation finishes, index i sits in slot i.
     */
    public Array<InputBox> inputBoxArray;
    private static final int boxCount = 5;
    private GridBox delete;
    private GridBox store;


    public InputBoxesController(DivideGame game, float width, float height, float x, float y, float gridBoxWidth) {
        this.game = game;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.gridBoxWidth = gridBoxWidth;

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font pixel size is half a board box width, truncated; a 150 box gives size 75.
        parameter.size = (int) (gridBoxWidth/2);
        game.fontScore = generator.generateFont(parameter);
        game.fontScore.setColor(Color.CYAN);

        game.resources.fontScoreIB = generator.generateFont(parameter);
        game.resources.fontScoreIB.setColor(Color.BLACK);
        // Both fonts are generated before the generator is disposed, because it cannot produce
        // fonts afterwards.
        generator.dispose();

        if (GameInfo.GRID_SIZE == 3) {
            // The row's base is lifted 1.18 box widths above y, where delete and store sit, and
            // slots are centred in a band half the given height tall.
            inputBoxInfoArray = setUpInputBoxInfoArray(x, y + 1.18f * gridBoxWidth, width, height/2f, gridBoxWidth);

        } else {
            inputBoxInfoArray = setUpInputBoxInfoArraySizeFour(x, y + 1.18f * gridBoxWidth, width, height/2f, gridBoxWidth);
        }
        inputBoxArray = setUpInputBoxArray();

        delete = new GridBox( game.emptyTexture, game, gridBoxWidth);
        // Delete and store mirror each other about the horizontal centre: delete's right edge is a
        // third of a box left of it and store's left edge a third right of it.
        delete.setPosition((this.x+(width/2))-gridBoxWidth-gridBoxWidth/3,y);
        delete.setType(BoxType.DELETE);

        store = new GridBox( game.emptyTexture, game, gridBoxWidth);
        store.setPosition((this.x+(width/2))+gridBoxWidth/3,y);
        store.setType(BoxType.STORE);

        addActors();

    }

    public void rearrangeActors(final DragListener listener) {
        // Dropping the front box shifts every other index down by one, so each box is then
        // animated toward the slot matching its new index.
        inputBoxArray.removeIndex(0);

        for (int i = 0; i < inputBoxArray.size; i++) {
            MoveToAction moveAction = new MoveToAction();
            moveAction.setY(inputBoxInfoArray.get(i).getY());
            moveAction.setX(inputBoxInfoArray.get(i).getX());
            moveAction.setDuration(.5f);

            SizeToAction sizeAction = new SizeToAction();
            sizeAction.setSize(inputBoxInfoArray.get(i).getSize(),inputBoxInfoArray.get(i).getSize());
            sizeAction.setDuration(.5f);

            // The new front box gets the drag listener only after its half-second move and resize
            // both finish; the final action returns true so it runs once.
            if (i == 0) {
                Action listenerAction = new Action() {
                    @Override
                    public boolean act(float delta) {
                        inputBoxArray.get(0).addListener(listener);
                        return true;
                    }
                };

                inputBoxArray.get(0).addAction(Actions.sequence(Actions.parallel(sizeAction,moveAction),listenerAction));

            } else {
                // The other boxes get the two actions separately; all actions on one actor run
                // every frame, so they still move and resize together.
                inputBoxArray.get(i).addAction(sizeAction);
                inputBoxArray.get(i).addAction(moveAction);
            }


        }

        // The list now holds one box fewer than the slots, so with five boxes before the call this
        // is 4, the smallest far-left slot, where the new box appears without animation.
        int index = inputBoxArray.size;

        InputBox box = new InputBox(inputBoxInfoArray.get(index).getX(),inputBoxInfoArray.get(index).getY(),
                game.numberedTexture, game, inputBoxInfoArray.get(index).getSize(),
                game.numberGenerator.getNextNumber(), gridBoxWidth);
        box.setType(BoxType.NORMAL);

        inputBoxArray.add(box);
        addActor(box);
    }

    private void addActors() {
        // Reverse order adds slot 0 last among the boxes, so the front box draws over its
        // neighbours; delete and store go above all of them.
        for (int i = boxCount-1; i >= 0; i--) {
            addActor(inputBoxArray.get(i));
        }
        addActor(store);
        addActor(delete);
    }

    /**
     * Getters and setters
     */
    public GridBox getStore() {
        return store;
    }

    public void setStore(GridBox store) {
        this.store = store;
    }


    public GridBox getDelete() {
        return delete;
    }

    public void setDelete(GridBox delete) {
        this.delete = delete;
    }

    public Array<InputBox> getInputBoxArray() {
        return inputBoxArray;
    }

    public InputBoxInfo getFirstInputBox() {
        return inputBoxInfoArray.get(0);
    }

    /**
     * Set up methods
     */
    private Array<InputBoxInfo> setUpInputBoxInfoArray(float x, float y, float width, float height, float boxSize) {
        Array<InputBoxInfo> array = new Array<InputBoxInfo>();

        // Each slot is centred on the row's middle line and placed a gap plus its own width left
        // of the previous one. With x 0, width 600 and box 100, the gap is 20, the sizes are 100,
        // 90, 80, 70 and 70, and x runs 420, 310, 210, 120, 30.
        InputBoxInfo box1 = new InputBoxInfo(x + width - boxSize*1.8f, (y + height / 2f) - (boxSize / 2f), boxSize);
        array.add(box1);

        float boxSize2 = boxSize * 0.9f;
        float gap = width/30;
        InputBoxInfo box2 = new InputBoxInfo(box1.getX()-boxSize2-gap, (y + height / 2f) - (boxSize2 / 2f), boxSize2);
        array.add(box2);

        float boxSize3 = boxSize * 0.8f;
        InputBoxInfo box3 = new InputBoxInfo(box2.getX()-boxSize3-gap, (y + height / 2f) - (boxSize3 / 2f), boxSize3);
        array.add(box3);

        float boxSize4 = boxSize * 0.7f;
        InputBoxInfo box4 = new InputBoxInfo(box3.getX()-boxSize4-gap, (y + height / 2f) - (boxSize4 / 2f), boxSize4);
        array.add(box4);

        InputBoxInfo box5 = new InputBoxInfo(box4.getX()-boxSize4-gap, (y + height / 2f) - (boxSize4 / 2f), boxSize4);
        array.add(box5);

        return array;
    }


    private Array<InputBoxInfo> setUpInputBoxInfoArraySizeFour(float x, float y, float width, float height, float boxSize) {
        Array<InputBoxInfo> array = new Array<InputBoxInfo>();

        // Same scheme, but the front slot is 2.5 boxes in from the right and the gap is a
        // fifteenth of the width instead of a thirtieth.
        InputBoxInfo box1 = new InputBoxInfo(x + width - boxSize*2.5f, (y + height / 2f) - (boxSize / 2f), boxSize);
        array.add(box1);

        float boxSize2 = boxSize * 0.9f;
        float gap = width/15;
        InputBoxInfo box2 = new InputBoxInfo(box1.getX()-boxSize2-gap, (y + height / 2f) - (boxSize2 / 2f), boxSize2);
        array.add(box2);

        float boxSize3 = boxSize * 0.8f;
        InputBoxInfo box3 = new InputBoxInfo(box2.getX()-boxSize3-gap, (y + height / 2f) - (boxSize3 / 2f), boxSize3);
        array.add(box3);

        float boxSize4 = boxSize * 0.7f;
        InputBoxInfo box4 = new InputBoxInfo(box3.getX()-boxSize4-gap, (y + height / 2f) - (boxSize4 / 2f), boxSize4);
        array.add(box4);

        InputBoxInfo box5 = new InputBoxInfo(box4.getX()-boxSize4-gap, (y + height / 2f) - (boxSize4 / 2f), boxSize4);
        array.add(box5);

        return array;
    }


    private Array<InputBox> setUpInputBoxArray() {
        Array<InputBox> array = new Array<InputBox>();
        // Each box takes the next number from the shared generator, so the five hold numbers in
        // the order drawn, slot 0 first.
        for (int i = 0; i <= boxCount-1; i++) {
            InputBox box = new InputBox(inputBoxInfoArray.get(i).getX(),inputBoxInfoArray.get(i).getY(),
                    game.numberedTexture, game, inputBoxInfoArray.get(i).getSize(),
                    game.numberGenerator.getNextNumber(), gridBoxWidth);
            box.setType(BoxType.NORMAL);
            array.add(box);
        }

        return array;
    }
}
