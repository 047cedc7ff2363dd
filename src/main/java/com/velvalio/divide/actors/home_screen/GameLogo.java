/*
 * Draws the home screen logo as two textures: the logo image fills the actor's bounds, and a name
 * strip sits right under it, centred across the screen. Both textures are loaded once, in the
 * constructor.
 */
package com.velvalio.divide.actors.home_screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

//its game logo thing

public class GameLogo extends Actor{
    private Texture texture, nameTexture;
    private DivideGame game;
    public GameLogo(DivideGame divideGame, float width, float height) {
        setSize(width, height);
        this.game = divideGame;
        texture = new Texture("home_screen/logo9.png");
        nameTexture = new Texture("home_screen/logo7.png");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        // The strip is a third of the logo's height and touches its bottom edge; a 300-wide logo
        // on a 1080-wide screen puts it at x = 390, whatever the actor's own x.
        batch.draw(nameTexture, (GameInfo.SCREEN_WIDTH - getWidth())/2, getY()-getHeight()/3, getWidth(), getHeight()/3);
    }
}
