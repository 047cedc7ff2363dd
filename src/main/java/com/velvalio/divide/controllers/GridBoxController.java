/*
 * Builds a square board of GRID_SIZE by GRID_SIZE empty NORMAL boxes as children of this group. It
 * keeps them in a two-dimensional array indexed [column][row], with columns running along x and
 * rows running up along y from the bottom.
 */
package com.velvalio.divide.controllers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.GridBox;
import com.velvalio.divide.actors.enums.BoxType;

public class GridBoxController extends Group {
    private DivideGame game;
    private float x;
    private float y;
    private float width;
    private float height;
    private GridBox[][] gridBoxArray;


    public GridBoxController(DivideGame game, float boxSize, float x, float y) {
        this.game = game;
        this.x = x;
        this.y = y;
        this.width = boxSize;
        this.height = boxSize;
        gridBoxArray = new GridBox[GameInfo.GRID_SIZE][GameInfo.GRID_SIZE];

        float scale = 0.9f;
        float boxWidth = width/GameInfo.GRID_SIZE;
        float gridboxSize = scale * width/GameInfo.GRID_SIZE;
        // Each box fills 90% of its cell and is centred by this margin; with side 300 and
        // GRID_SIZE 3, cells are 100, boxes 90 and offset 5, so column 1, row 2 sits at (x + 105,
        // y + 205).
        float offset = (boxWidth-gridboxSize)/2f;

        for (int column = 0; column < GameInfo.GRID_SIZE; column++) {
            for (int row = 0; row < GameInfo.GRID_SIZE; row++) {
                GridBox box = new GridBox(this.x+column*width/GameInfo.GRID_SIZE+offset, this.y+row*height/GameInfo.GRID_SIZE+offset,
                        this.game.emptyTexture, game, gridboxSize);
                box.setType(BoxType.NORMAL);
                gridBoxArray[column][row] = box;
                addActor(box);
            }

        }
    }


    public GridBox[][] getGridBoxArray() {
        return gridBoxArray;
    }


}
