/*
 * A wide settings popup button that opens the tutorial. On touch down it plays the click sound,
 * brings the shared how-to controller to the front and adds it to this button's stage. It then
 * sets a newly built TutorialScreen on the game. Touch up only restores the light texture.
 */
package com.velvalio.divide.actors.settings.buttons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.tutorial.TutorialScreen;

//its how to play button.
public class HowToButton extends Actor {
    private Texture howToPlayLight, howToPlayDark, texture;
    private DivideGame game;

    public HowToButton(final DivideGame game, float size) {
        setSize(size * 3, size);
        this.game = game;
        howToPlayLight = new Texture("settingsPopUp/tutorialLabelLight.png");
        howToPlayDark = new Texture("settingsPopUp/tutorialLabelDark.png");
        texture = howToPlayLight;

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = howToPlayDark;
                HowToButton.this.game.musicPlayer.play(HowToButton.this.game.musicPlayer.clickSound);
                HowToButton.this.game.resources.howToController.toFront();
                // getStage is read before the screen changes, so the controller joins the stage
                // that holds this button.
                getStage().addActor(HowToButton.this.game.resources.howToController);
                // Each press builds a new TutorialScreen; this button keeps no reference to it.
                HowToButton.this.game.setScreen(new TutorialScreen(HowToButton.this.game));
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                texture = howToPlayLight;
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
