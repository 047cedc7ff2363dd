/*
 * A save-progress button that is drawn only while no user id is saved and no login has been
 * started. On a release over it, it plays the click sound. If a game callback is registered, it
 * also marks the login as started and asks that callback for an email login.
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
import com.velvalio.divide.Helper.Utility;

public class SaveProgress extends Actor {

    private DivideGame game;
    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;


    public SaveProgress(final DivideGame game, float width, float height) {

        setSize(width, height);
        this.game = game;

        lightTexture = new Texture("game_over/saveProgressButtonLight.png");
        darkTexture = new Texture("game_over/saveProgressButtonDark.png");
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
                    // With no callback registered, the click only makes a sound and the flag stays
                    // false, so the button remains visible.
                    if (Utility.getGameCallback() != null) {
                        // The flag is set before the callback, so the button is hidden from the
                        // next frame on whatever the login outcome.
                        Utility.isLoginBtnClicked = true;
                        Utility.getGameCallback().onEmailLogin();

                    }
                }
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, button);
            }
        });


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the drawing is skipped. The actor stays touchable, so its listener still fires on
        // touches inside its bounds.
        if(Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_USER_ID)==null && !Utility.isLoginBtnClicked)
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());

    }

}
