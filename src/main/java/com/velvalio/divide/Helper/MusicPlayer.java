/*
 * Loads four sound effects from internal files when constructed. Each one plays at full volume,
 * but only while the stored music setting is on.
 */
package com.velvalio.divide.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class MusicPlayer {
    public Sound successSound,clickSound,dropSound,declineSound;
    public MusicPlayer() {
        dropSound = Gdx.audio.newSound(Gdx.files.internal("drop1.ogg"));
        declineSound = Gdx.audio.newSound(Gdx.files.internal("decline.wav"));
        successSound = Gdx.audio.newSound(Gdx.files.internal("success1.wav"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/click.wav"));
    }
    public void play(Sound sound){
        // The preference is read on every call, so a change made through setMusicState applies to
        // the very next sound.
        if(GameStateManager.getInstance().getMusicState())sound.play(1);
    }
}
