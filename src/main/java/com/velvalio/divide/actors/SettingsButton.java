/*
 * An icon button that switches to a darker texture while pressed. On a release over it, the button
 * raises the shared settings controller onto this button's stage and plays the click sound. The
 * texture goes back to light on every release, whether or not the click counted.
 */
package com.velvalio.divide.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;

public class SettingsButton extends Actor {

    private DivideGame game;
    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;

    public SettingsButton(final DivideGame game, float size) {

        setSize(size, size);
        this.game = game;

        // Each button loads its own pair of textures from internal files.
        lightTexture = new Texture("common/settingsIcon.png");
        darkTexture = new Texture("common/settings_darker.png");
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
                    // toFront raises the controller if it already sits in a group, and addActor
                    // puts it on the stage root so it is drawn over the scene.
                    SettingsButton.this.game.resources.settingsController.toFront();
                    getStage().addActor(SettingsButton.this.game.resources.settingsController);

                    game.musicPlayer.play(game.musicPlayer.clickSound);
                }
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
