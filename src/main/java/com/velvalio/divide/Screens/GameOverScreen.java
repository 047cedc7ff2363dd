/*
 * Builds the end-of-game screen: a background, the game-over banner, a score box, and the retry,
 * home, settings and save-progress displays. Most actors are shared instances taken from
 * game.resources; only the ScoreBox is created here. The constructor sets up the camera and
 * actors, show() places them on this screen's own stage and routes input to it, and render()
 * clears to blue and draws the stage each frame.
 */
package com.velvalio.divide.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.SettingsButton;
import com.velvalio.divide.actors.gameover.GameOverDisplay;
import com.velvalio.divide.actors.gameover.HomeDisplay;
import com.velvalio.divide.actors.gameover.RetryDisplay;
import com.velvalio.divide.actors.gameover.SaveProgress;
import com.velvalio.divide.actors.gameover.ScoreBox;
import com.velvalio.divide.actors.gameover.ShareScoreDisplay;

public class GameOverScreen implements Screen {
    private DivideGame game;
    private Stage stage;
    private OrthographicCamera gameCam;
    private ScoreBox scoreBox;
    private Image bgImage;

    private float width;
    private float height;

    private SaveProgress saveProgressButton;
    private SettingsButton settingsButton;
    private GameOverDisplay gameOverDisplay;
    private RetryDisplay retryDisplay;
    private ShareScoreDisplay shareScoreDisplay;
    private HomeDisplay homeDisplay;

    public GameOverScreen(DivideGame game, Stage gameStage) {
        this.game = game;
        // Stage owned by this screen and freed in dispose.
        stage = new Stage();
        gameCam = new OrthographicCamera();
        gameCam.setToOrtho(false, GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);

        bgImage = game.resources.bgImage;
        bgImage.setSize(GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);
        width = GameInfo.SCREEN_WIDTH;
        height = GameInfo.SCREEN_HEIGHT;

        // width and height are assigned above because initScoreBox reads them to size and centre
        // the box.
        initOtherDisplays();
        initGameOverDisplay();
        initScoreBox(game);
    }

    private void initGameOverDisplay() {
        gameOverDisplay = game.resources.gameOverDisplay;
    }

    private void initScoreBox(DivideGame game) {
        // The box takes 80% of the screen width and 50% of its height.
        float swidth = width * 0.8f;
        float sheight = height * 0.5f;
        scoreBox = new ScoreBox(this.game.scoreBoxTexture, game, swidth, sheight);
        // The box is centred by splitting the leftover space evenly. For example, a width of 480
        // gives swidth 384 and x = (480 - 384) / 2 = 48.
        scoreBox.setX((width - swidth) / 2);
        scoreBox.setY((height - sheight) / 2);
    }

    private void initOtherDisplays() {
        retryDisplay = game.resources.retryDisplay;

        shareScoreDisplay = game.resources.shareScoreDisplay;

        homeDisplay = game.resources.homeDisplay;
    }

    @Override
    public void show() {
        // These buttons are shared actors. Adding an actor to this stage in Scene2D detaches it
        // from any stage or group that held it before.
        settingsButton = game.resources.settingsButton;
        saveProgressButton = game.resources.saveProgressButton;

        // Touches go to this stage so that its buttons respond.
        Gdx.input.setInputProcessor(stage);

        // Actors draw in the order they are added, so the background goes first and everything
        // else draws over it.
        stage.addActor(bgImage);
        stage.addActor(gameOverDisplay);
        stage.addActor(scoreBox);
        stage.addActor(retryDisplay);
        stage.addActor(homeDisplay);
        stage.addActor(settingsButton);
        stage.addActor(saveProgressButton);
    }

    @Override
    public void render(float delta) {
        // Clears to solid blue before drawing.
        Gdx.gl.glClearColor(0, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        gameCam.update();
        game.batch.setProjectionMatrix(gameCam.combined);
        game.batch.begin();
        // Actions are advanced by the frame time before drawing, so the frame shows the updated
        // state.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
