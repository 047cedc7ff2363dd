/*
 * A share-score button that switches to a darker texture while pressed. On release it plays the
 * click sound and goes back to the light texture. No other action is taken here.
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

public class ShareScoreDisplay extends Actor {

    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;



    /**
     * game is not stored in a field. The listener captures the final parameter instead.
     */
    public ShareScoreDisplay(final DivideGame game, float buttonWidth, float buttonHeight) {

        setSize(buttonWidth, buttonHeight);

        lightTexture = new Texture("game_over/share_score.png");
        darkTexture = new Texture("game_over/ShareScoreDarker.png");
        texture = lightTexture;

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                texture = darkTexture;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // There is no isOver check, so the sound plays on every release, including one
                // that ends off the button.
                game.musicPlayer.play(game.musicPlayer.clickSound);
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
