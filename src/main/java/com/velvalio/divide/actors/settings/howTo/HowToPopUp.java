/*
 * Draws the shared how-to background texture stretched over a rectangle centred on a given point.
 */
package com.velvalio.divide.actors.settings.howTo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;

public class HowToPopUp extends Actor {

    private DivideGame game;

    public HowToPopUp(float width, float height, float popUpCenterX, float popUpCenterY, DivideGame game) {
        this.game = game;
        setSize(width,height);
        // Converts the centre to the lower-left corner; 480 by 800 centred at (240, 400) lands at
        // (0, 0).
        setPosition(popUpCenterX-width/2f,popUpCenterY-height/2f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(game.resources.howToPopUpTexture,getX(),getY(),getWidth(),getHeight());
    }
}
