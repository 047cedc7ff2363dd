/*
 * A home button that switches to a darker texture while pressed. A release over it counts as a
 * click: it plays the click sound, sets the global grid size back to the four-size constant, and
 * changes the game to game.homeScreen. The texture goes back to light on every release.
 */
package com.velvalio.divide.actors.gameover;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

public class HomeDisplay extends Actor {

    private DivideGame game;
    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;


    public HomeDisplay(final DivideGame game, float buttonWidth, float buttonHeight) {

        setSize(buttonWidth, buttonHeight);
        this.game = game;

        // Each instance loads its own light and dark textures.
        lightTexture = new Texture("game_over/home.png");
        darkTexture = new Texture("game_over/HomeDark.png");
        texture = lightTexture;

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release off the button cancels the click.
                if (isOver(event.getListenerActor(), x, y)) {
                    game.musicPlayer.play(game.musicPlayer.clickSound);
                    // GRID_SIZE is a static shared by the whole game, so this reset is seen by
                    // everything that reads it after leaving for home.
                    GameInfo.GRID_SIZE = GameInfo.GRID_SIZE_FOUR;
                    game.setScreen(game.homeScreen);
                }
                // Restored whether or not the release counted as a click.
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, button);
            }
        });


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(texture, getX(), getY(), getWidth(), getHeight());

    }

}
