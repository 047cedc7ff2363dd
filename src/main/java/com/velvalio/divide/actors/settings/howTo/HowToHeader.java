/*
 * Draws the "HOW TO PLAY?" title centred horizontally on the screen near its top, using the shared
 * how-to label font.
 */
package com.velvalio.divide.actors.settings.howTo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

public class HowToHeader extends Actor {

    private GlyphLayout textLayout;
    private DivideGame game;

    public HowToHeader(float width, float height, DivideGame game) {
        this.game = game;
        setSize(width,height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        textLayout = new GlyphLayout();
        textLayout.setText(game.resources.fontHowToLabel,"HOW TO PLAY?");
        // The position comes from screen constants, not the actor's bounds; a 480-wide screen and
        // 200-wide text give x = 140.
        game.resources.fontHowToLabel.draw(batch,textLayout,GameInfo.SCREEN_WIDTH/2f-(textLayout.width/2f),GameInfo.SCREEN_HEIGHT*0.9f);
    }
}
