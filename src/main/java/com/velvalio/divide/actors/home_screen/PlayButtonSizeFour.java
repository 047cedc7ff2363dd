/*
 * A home screen button that starts a four-by-four game. Touching down swaps in the darker texture.
 * Releasing restores the light one and, if the release is still over the button, plays the click
 * sound, sets the shared grid size and switches the game to a newly built GameScreen. The texture
 * field is the only state the listener and draw share.
 */
package com.velvalio.divide.actors.home_screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Screens.GameScreen;

public class PlayButtonSizeFour extends Actor {
    private Texture texture, lightTexture, darkTexture;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;
    private DivideGame game;

    public PlayButtonSizeFour(final DivideGame divideGame, float width, float height) {
        setSize(width, height);
        this.game = divideGame;
        lightTexture = new Texture("home_screen/4x4.png");
        darkTexture = new Texture("home_screen/4x4Darker.png");
        texture = lightTexture;

        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // The darker texture stays until touchUp, even if the pointer leaves the button in
                // the meantime.
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // A release off the button cancels the click.
                if (isOver(event.getListenerActor(), x, y)) {
                    game.musicPlayer.play(game.musicPlayer.clickSound);
                    // The grid size is a static value set before the new GameScreen is built. Each
                    // click builds a fresh screen, which replaces the one the game held before
                    // and becomes current.
                    GameInfo.GRID_SIZE = GameInfo.GRID_SIZE_FOUR;
                    // The new screen is stored on the game first, and setScreen is then given that
                    // same field, so both refer to one instance.
                    game.gameScreen = new GameScreen(divideGame);
                    divideGame.setScreen(divideGame.gameScreen);
                }
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws whichever texture the listener last chose, stretched to the actor's bounds.
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
