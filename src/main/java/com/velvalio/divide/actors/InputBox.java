/*
 * Draws a square tile texture with its integer value centred on it, and a value of 0 shows only
 * the texture. The two constructors differ: the positioned one uses resources.fontScoreIB, while
 * the unpositioned one uses game.fontScore, tints it cyan, and leaves placement to the caller.
 */
package com.velvalio.divide.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.actors.enums.BoxType;

public class InputBox extends Actor{

    /**
     * Used as the log tag, which is the class's full name.
     */
    private static final String TAG = InputBox.class.getName();
    private DivideGame game;
    private Texture texture;
    private BoxType type;
    private BitmapFont fontScore;

    private int value;
    private GlyphLayout textLayout;


    public InputBox(float x, float y, Texture texture, DivideGame game, float boxSize, int value, float boxSide) {
        this.game = game;
        this.texture = texture;
        this.value = value;
        this.textLayout = this.game.resources.textLayoutIB;
        setSize(boxSize, boxSize);
        setX(x);
        setY(y);

        Gdx.app.log(TAG, x + " " +y + " " +getWidth());

        // The font is kept as a reference to the shared resource, not a copy.
        this.fontScore = this.game.resources.fontScoreIB;

    }

    public InputBox(Texture texture, DivideGame game, float boxSize, int value, float boxSide) {

        this.game = game;
        this.texture = texture;
        this.value = value;
        this.textLayout = this.game.resources.textLayoutIB;
        setSize(boxSize, boxSize);
        this.fontScore = this.game.fontScore;
        // This tints the game.fontScore object itself, so anything else that draws with it
        // afterwards is cyan too.
        fontScore.setColor(Color.CYAN);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        // The layout is measured even when the value is 0. Only the draw below is skipped.
        textLayout.setText(fontScore, value + "");


        if(value != 0)
            fontScore.draw(batch, textLayout,
                getX() + getWidth() / 2 - textLayout.width / 2, getY() + getHeight() / 2 + textLayout.height / 2);
    }

    public BoxType getType() {
        return type;
    }

    public void setType(BoxType type) {
        this.type = type;
    }

    public int getValue(){
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Writes its argument into value, the same as setValue does. Colour is not touched.
     */
    public void setColor(int value) {
        this.value = value;
    }


}
