/*
 * Draws one square cell of the play grid, and how it looks depends on its type and emptiness.
 * DELETE and STORE boxes draw the base texture with a centred icon and a label under the box. Any
 * other type, including an unset one, draws the numbered texture with its value when filled, or
 * the plain texture when empty. Callers change type, emptiness and value through the setters, and
 * each draw reads them. The fonts, layouts and icons come from objects shared through
 * game.resources.
 */
package com.velvalio.divide.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.actors.enums.BoxType;

public class GridBox extends Actor {


    /**
     * Stays null until setType is called, and a null type takes the same value-or-empty branch as
     * NORMAL in draw.
     */
    private BoxType type;
    private DivideGame game;
    private Texture texture;
    /**
     * Starts true. For DELETE it picks the light or the dark icon, and for other types it picks
     * the plain texture or the numbered one.
     */
    private boolean isEmpty;
    private int value;
    private GlyphLayout textLayout;
    private Texture numberedTexture;

    public GridBox(float x, float y, Texture texture, DivideGame game, float boxSize) {
        this.game = game;
        this.texture = texture;
        this.isEmpty = true;

        setSize(boxSize, boxSize);
        setX(x);
        setY(y);
        Gdx.app.log("GridBox", x + " " + y + " " + getWidth());
        value = 0;
        // A shared GlyphLayout, so its width is only valid straight after this actor calls setText
        // on it.
        this.textLayout = game.resources.textLayoutGB;
        numberedTexture = game.numberedTexture;

    }

    /**
     * Sets no position, so the box stays at the actor default until the caller places it.
     */
    public GridBox(Texture texture, DivideGame game, float boxSize) {

        this.game = game;
        this.texture = texture;
        this.isEmpty = true;
        setSize(boxSize, boxSize);
        value = 0;
        this.textLayout = game.resources.textLayoutGB;
        numberedTexture = game.numberedTexture;

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setColor(1,1,1,0.2f);

        batch.setColor(1,1,1,1);
        if(type == BoxType.DELETE){
            batch.draw(texture, getX(), getY(), getWidth(),getHeight());
            // The icon is centred as x + w/2 - icon/2, so a 200-wide box at x 0 with an 80 icon
            // puts the icon at 60.
            if(isEmpty)
                batch.draw(game.resources.deleteTexture, getX()+getWidth()/2-game.resources.keepIconWidth/2,
                        getY()+getHeight()/2-game.resources.keepIconWidth/2, game.resources.keepIconWidth, game.resources.keepIconWidth);
            else
                batch.draw(game.resources.deleteDarkTexture, getX()+getWidth()/2-game.resources.keepIconWidth/2,
                        getY()+getHeight()/2-game.resources.keepIconWidth/2, game.resources.keepIconWidth, game.resources.keepIconWidth);

            game.resources.textLayoutSpB.setText(game.resources.fontScoreSpB, "Delete");

            // The label sits under the box, offset by 10% of the box width. Text drawn at that y
            // hangs downward from it.
            game.resources.fontScoreSpB.draw(batch, game.resources.textLayoutSpB,
                    getX() + getWidth() / 2 - game.resources.textLayoutSpB.width / 2, getY() - getWidth() * 0.1f);

        }
        else if(type == BoxType.STORE){
                batch.draw(texture, getX(), getY(), getWidth(),getHeight());
                batch.draw(game.resources.keepTexture, getX()+getWidth()/2-game.resources.keepIconWidth/2,
                        getY()+getHeight()/2-game.resources.keepIconWidth/2, game.resources.keepIconWidth, game.resources.keepIconWidth);

                game.resources.textLayoutSpB.setText(game.resources.fontScoreSpB, "Keep");

                game.resources.fontScoreSpB.draw(batch, game.resources.textLayoutSpB,
                    getX() + getWidth() / 2 - game.resources.textLayoutSpB.width / 2, getY() - getWidth() * 0.1f);
        }
        else if (isEmpty != true) {

            textLayout.setText(game.resources.fontScoreIB, value + "");

            batch.draw(numberedTexture, getX(), getY(), getWidth(), getHeight());

            // Adding half the text height centres the text vertically, because BitmapFont draws
            // from the top of the text.
            game.resources.fontScoreIB.draw(batch, textLayout,
                    getX() + getWidth() / 2 - textLayout.width / 2, getY() + getHeight() / 2 + textLayout.height/2);
        } else
            batch.draw(texture, getX(), getY(), getWidth(),getHeight());
    }

    public BoxType getType() {
        return type;
    }

    public void setType(BoxType type) {
        this.type = type;
    }



    public void setTexture(Texture texture){
        this.texture = texture;
    }

    public Texture getTexture(){
        return this.texture;
    }

    public boolean isEmpty(){
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty){
        this.isEmpty = isEmpty;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Logs every value that is set.
        Gdx.app.log("GridBox val ",value + "");
        this.value = value;
    }

}
