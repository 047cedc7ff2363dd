/*
 * Draws the shared how-to instructions image at a fixed 1.3 height-to-width ratio, centred on the
 * screen.
 */
package com.velvalio.divide.actors.settings.howTo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

public class HowToText extends Actor {
    private DivideGame game;

    public HowToText(DivideGame game, float width) {
        setSize(width,1.3f*width);
        this.game = game;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Centred from screen constants, ignoring the actor's position; a width of 384 on a
        // 480-wide screen gives height 499.2 and x = 48.
        batch.draw(game.resources.howToTextTexture, GameInfo.SCREEN_WIDTH/2f-(getWidth()/2f),
                                                    GameInfo.SCREEN_HEIGHT/2f-(getHeight()/2f),
                                                    getWidth(), getHeight());
    }
}
