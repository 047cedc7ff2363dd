/*
 * A square close button for the settings popup. It darkens on touch down and returns to the light
 * texture on release. Only a release still over the button closes the popup: it sends the shared
 * settings controller to the back of its parent, detaches it, then plays the click sound.
 */
package com.velvalio.divide.actors.settings.buttons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;

//its close button in settings popup
public class CloseButton extends Actor {

    private Texture texture, lightTexture, darkTexture;
    private DivideGame game;

    public CloseButton(final DivideGame game, float size) {
        // Width and height are both the given size, so the icon is square.
        setSize(size, size);
        this.game = game;

        lightTexture = new Texture("settingsPopUp/closeIconLight.png");
        darkTexture = new Texture("settingsPopUp/closeIconDark.png");

        texture = lightTexture;

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // A release off the button cancels the click.
                if (isOver(event.getListenerActor(), x, y)) {
                    // The controller is reached through the game's resources, so the button must
                    // be built with the same game instance that owns the popup.
                    CloseButton.this.game.resources.settingsController.toBack();
                    CloseButton.this.game.resources.settingsController.remove();
                    CloseButton.this.game.musicPlayer.play(CloseButton.this.game.musicPlayer.clickSound);
                }
                // The light texture returns on every release, whether or not the popup was closed.
                texture = lightTexture;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
