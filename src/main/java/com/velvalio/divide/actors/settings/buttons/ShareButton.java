/*
 * A wide settings popup button that shares the app. Touch down darkens it, plays the click sound
 * and calls Utility.shareApp. Touch up only restores the light texture, so sharing starts on the
 * press itself, even if the finger is released elsewhere.
 */
package com.velvalio.divide.actors.settings.buttons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.Utility;

public class ShareButton extends Actor {
    private Texture shareDark, shareLight, texture;
    private DivideGame game;

    public ShareButton(final DivideGame game, float size) {
        this.game = game;
        // Three sizes wide and one size high, matching the other wide buttons in the popup.
        setSize(size*3, size);
        shareLight = new Texture("settingsPopUp/shareLight.png");
        shareDark = new Texture("settingsPopUp/shareDark.png");
        texture = shareLight;

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture=shareDark;
                ShareButton.this.game.musicPlayer.play(ShareButton.this.game.musicPlayer.clickSound);
                // The share request goes through the static Utility helper, so this button needs
                // no reference to whatever carries it out.
                Utility.shareApp();
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = shareLight;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
