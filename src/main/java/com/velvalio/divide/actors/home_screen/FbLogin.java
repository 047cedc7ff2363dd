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
import com.velvalio.divide.Helper.Utility;

//its fb_login button in home screen

public class FbLogin extends Actor {
    private Texture texture, lightTexture, darkTexture;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;
    private DivideGame game;

    /**
     * The button takes the given size, and both textures are loaded once here.
     */
    public FbLogin(final DivideGame divideGame, float width, float height) {
        setSize(width, height);
        this.game = divideGame;
        lightTexture = new Texture("home_screen/FacebookLogin.png");
        darkTexture = new Texture("home_screen/FacebookLoginDarker.png");
        texture = lightTexture;

        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // The darker image marks the press, and touchUp puts the light one back.
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // A release off the button cancels the click.
                if (isOver(event.getListenerActor(), x, y)) {
                    game.musicPlayer.play(game.musicPlayer.clickSound);
                    if (Utility.getGameCallback() != null) {
                        // The flag is set before the callback runs, so draw hides the button from
                        // the next frame while the login is pending. With no callback set, a
                        // click only plays its sound.
                        Utility.isLoginBtnClicked = true;
                        Utility.getGameCallback().onEmailLogin();
                    }
                }
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // hidden once the user is logged in or a login is already in progress
        if (Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_USER_ID) == null && !Utility.isLoginBtnClicked) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
    }
}
