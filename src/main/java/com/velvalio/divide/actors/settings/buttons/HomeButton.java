/*
 * A settings popup button, three times as wide as it is high, that returns to the home screen.
 * Unlike the close button, it acts on touch down. It switches the game to its stored home screen,
 * removes the settings controller from its parent and plays the click sound, wherever the finger
 * is later released.
 */
package com.velvalio.divide.actors.settings.buttons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;

//its home button in settings popup

public class HomeButton extends Actor {
    private Texture homeLight, homeDark, texture;
    private DivideGame game;

    public HomeButton(final DivideGame game, float size) {
        this.game = game;
        setSize(size * 3, size);
        homeLight = new Texture("settingsPopUp/homeLight.png");
        homeDark = new Texture("settingsPopUp/homeDark.png");
        texture = homeLight;

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = homeDark;
                // The home screen instance the game already holds is reused, not rebuilt.
                HomeButton.this.game.setScreen(HomeButton.this.game.homeScreen);
                HomeButton.this.game.resources.settingsController.toBack();
                HomeButton.this.game.resources.settingsController.remove();
                HomeButton.this.game.musicPlayer.play(HomeButton.this.game.musicPlayer.clickSound);
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = homeLight;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        // draw puts the light texture back after each frame, so the dark texture set on touch down
        // is seen for at most the next frame drawn.
        texture = homeLight;
    }
}
