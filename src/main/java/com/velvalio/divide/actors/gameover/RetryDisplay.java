/*
 * A play-again button. A press darkens it, and a release over it plays the click sound, builds a
 * brand-new GameScreen, stores it in game.gameScreen and switches to it. A release elsewhere only
 * restores the light texture.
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
import com.velvalio.divide.Screens.GameScreen;

public class RetryDisplay extends Actor {

    private Texture texture;
    private Texture lightTexture;
    private Texture darkTexture;
    private DivideGame game;
    private BitmapFont fontScore;
    private GlyphLayout textLayout;


    public RetryDisplay(DivideGame game, float buttonWidth, float buttonHeight) {


        setSize(buttonWidth, buttonHeight);

        lightTexture = new Texture("game_over/play_again.png");
        darkTexture = new Texture("game_over/PlayAgainDarker.png");
        texture = lightTexture;
        // game is set after the listener is built, but the listener reads it only when touched, so
        // the field is ready by then.
        this.game = game;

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
                                RetryDisplay.this.game.musicPlayer.play(RetryDisplay.this.game.musicPlayer.clickSound);
                                // A fresh screen starts from its constructor state instead of the
                                // finished run. It has to be stored in game.gameScreen because
                                // ScoreBoard and ScoreBox read score and best through that field.
                                RetryDisplay.this.game.gameScreen  = new GameScreen(RetryDisplay.this.game);
                                // This runs after the assignment, so anything reading
                                // game.gameScreen during the new screen's show already gets the
                                // new instance.
                                RetryDisplay.this. game.setScreen(RetryDisplay.this.game.gameScreen);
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
