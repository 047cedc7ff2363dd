/*
 * A wide settings popup button that switches music on and off through the GameStateManager
 * singleton. The state flips on touch down, and touch up reads it back to choose the resting
 * texture, so after a press the resting image matches the stored state. Four textures cover on or
 * off, pressed or resting.
 */
package com.velvalio.divide.actors.settings.buttons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameStateManager;

//its music on/off button in settings popup

public class MusicButton extends Actor {
    private Texture texture, musicOffLight, musicOffDark, musicOnDark, musicOnLight;
    private DivideGame game;

    public MusicButton(DivideGame game, float size) {
        this.game = game;
        // The width is three times the given size, the same shape as the other wide popup buttons.
        setSize(size * 3, size);
        musicOnLight = new Texture("settingsPopUp/musicOnLight.png");
        musicOnDark = new Texture("settingsPopUp/musicOnDark.png");
        musicOffLight = new Texture("settingsPopUp/musicOffLight.png");
        musicOffDark = new Texture("settingsPopUp/musicOffDark.png");
        texture = musicOnLight;

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // toggles the state; the pressed texture still shows the previous state
                if (GameStateManager.getInstance().getMusicState()) {
                    GameStateManager.getInstance().setMusicState(false);
                    texture = musicOnDark;
                } else {
                    GameStateManager.getInstance().setMusicState(true);
                    texture = musicOffDark;
                }
                MusicButton.this.game.musicPlayer.play(MusicButton.this.game.musicPlayer.clickSound);
                return super.touchDown(event, x, y, pointer, mouseButton);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // This reads the value just written in touchDown, so on release the button shows
                // the new state: music just turned off shows musicOffLight.
                if (GameStateManager.getInstance().getMusicState()) {
                    texture = musicOnLight;
                } else {
                    texture = musicOffLight;
                }
                super.touchUp(event, x, y, pointer, mouseButton);
            }
        });
    }


    @Override
    public void draw(Batch batch, float parentAlpha) { 
        // draw only shows whichever texture the listener last chose.
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
