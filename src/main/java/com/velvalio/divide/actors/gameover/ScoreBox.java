/*
 * Draws the game-over results panel, with the labels Score, Best and Mode in a left column and
 * their values in a right column. The three rows sit above the vertical centre. The mode text is
 * fixed when the box is built: a GRID_SIZE of 3 gives "3 x 3", and any other value gives "4 x 4".
 * Score and best are read from game.gameScreen on every draw.
 */
package com.velvalio.divide.actors.gameover;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

public class ScoreBox extends Actor {

    private static final String TAG = ScoreBox.class.getName();
    private static final String MODE_3 = "3 x 3";
    private static final String MODE_4 = "4 x 4";

    private DivideGame game;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;
    private String mode;


    public ScoreBox(Texture header, DivideGame game, float boxWidth, float boxHeight){

        this.game = game;
        setSize(boxWidth, boxHeight);

        FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) boxHeight / 10;
        generator.dispose();


        // Drawing uses the shared fontScoreScoreBox from resources.
        this.fontScore = this.game.resources.fontScoreScoreBox;


        textLayout = new GlyphLayout();
        // The mode is read once here, so later changes to GRID_SIZE, such as the reset in
        // HomeDisplay, do not change what this box shows.
        if(GameInfo.GRID_SIZE == 3)
            this.mode = MODE_3;
        else
            this.mode = MODE_4;


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Logs the position and width on every frame that is drawn.
        Gdx.app.log(TAG, getX() + " " + getY() + " " + getWidth());

        // Labels start at 1/6 of the width and values at 3/5, so a 600-wide box at x 0 puts them
        // at 100 and 360.
        float labelX = getX()+getWidth()/6;
        float valueX = getX()+getWidth()*3/5;
        float centerY = getY()+getHeight()/2;

        textLayout.setText(fontScore, "Score");
        // Rows sit 0.45, 0.3 and 0.15 of the height above the centre. With a height of 400 at y 0,
        // the centre is 200 and the rows are at 380, 320 and 260, measured to the top of the text.
        fontScore.draw(batch, textLayout, labelX, getHeight()*0.45f + centerY);

        textLayout.setText(fontScore, "Best");
        fontScore.draw(batch, textLayout, labelX, getHeight()*0.3f + centerY);

        textLayout.setText(fontScore, "Mode");
        fontScore.draw(batch, textLayout, labelX, getHeight()*0.15f + centerY);

        textLayout.setText(fontScore, "" + game.gameScreen.getScore());
        fontScore.draw(batch, textLayout, valueX, getHeight()*0.45f + centerY);

        textLayout.setText(fontScore, "" + game.gameScreen.getHighestScore());
        fontScore.draw(batch, textLayout, valueX, getHeight()*0.3f + centerY);

        textLayout.setText(fontScore, mode);
        fontScore.draw(batch, textLayout, valueX, getHeight()*0.15f + centerY);

    }

    }
