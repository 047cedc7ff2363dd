/*
 * Draws a close icon that shows a dark texture while pressed and a light one otherwise, and on a
 * completed tap takes the shared how-to overlay off the stage and plays the click sound.
 */
package com.velvalio.divide.actors.settings.howTo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;

public class HowToCloseButton extends Actor {

    /**
     * Texture drawn each frame; it always points at one of the two textures loaded in the
     * constructor.
     */
    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;
    private DivideGame game;

    public HowToCloseButton(DivideGame game, float size) {
        setSize(size,size);
        this.game = game;
        lightTexture = new Texture("settingsPopUp/closeIconLight.png");
        darkTexture = new Texture("settingsPopUp/closeIconDark.png");
        texture = lightTexture;

        this.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchDown returns true, so this release arrives even if the finger slides off
                // the button. The overlay closes only on a release over the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    // Sends the overlay to the back of its parent, then detaches it, so it stops
                    // drawing and stops receiving input.
                    HowToCloseButton.this.game.resources.howToController.toBack();
                    HowToCloseButton.this.game.resources.howToController.remove();
                    HowToCloseButton.this.game.musicPlayer.play(HowToCloseButton.this.game.musicPlayer.clickSound);
                }
                // Reset to light on every release, including one away from the button, so the icon
                // never stays dark after a cancelled press.
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }
}
