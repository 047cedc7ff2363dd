/*
 * Builds the home screen: a background, the logo, play displays for grid sizes three and four, a
 * login display and the settings button. The constructor sizes the background and sets up the
 * camera. Each show() creates a new stage, routes input to it and adds the shared actors taken
 * from game.resources. render() clears to blue and draws that stage every frame.
 */
package com.velvalio.divide.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.SettingsButton;
import com.velvalio.divide.actors.home_screen.FbLogin;
import com.velvalio.divide.actors.home_screen.GameLogo;
import com.velvalio.divide.actors.home_screen.PlayButtonSizeFour;
import com.velvalio.divide.actors.home_screen.PlayButtonSizeThree;

public class HomeScreen implements Screen {
    private Image bgImage;
    private DivideGame game;
    private Stage stage;

    private OrthographicCamera gameCam;
    private Viewport gamePort;

    private PlayButtonSizeThree playButtonSizeThree;
    private PlayButtonSizeFour playButtonSizeFour;
    private FbLogin fbLoginButton;
    private SettingsButton settingsButton;
    private GameLogo logo;

    public HomeScreen(DivideGame game) {
        this.game = game;
        gameCam = new OrthographicCamera();
        gameCam.setToOrtho(false, GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);
        gamePort = new FitViewport(GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT, gameCam);
        // The background is stretched to the full virtual screen size.
        bgImage = game.resources.bgHomeScreenImage;
        bgImage.setSize(GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);
    }

    @Override
    public void show() {
        // A new stage is created on each show, and touches go to it.
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);

        // These are shared actors. Adding them here detaches them from any stage that held them
        // before, such as another screen's settings button.
        playButtonSizeThree = game.resources.playButtonSizeThree;
        playButtonSizeFour = game.resources.playButtonSizeFour;
        fbLoginButton = game.resources.fbLoginButton;
        settingsButton = game.resources.settingsButton;

        logo = game.resources.logo;

        // Add order is draw order, so the background goes first.
        stage.addActor(bgImage);
        stage.addActor(logo);
        stage.addActor(playButtonSizeThree);
        stage.addActor(playButtonSizeFour);
        stage.addActor(fbLoginButton);
        stage.addActor(settingsButton);
    }

    @Override
    public void render(float delta) {
        // Clears to solid blue before drawing.
        Gdx.gl.glClearColor(0,0,1,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Rendering to game
        gameCam.update();
        game.batch.setProjectionMatrix(gameCam.combined);

        game.batch.begin();

        // Actions are advanced by the frame time before the stage is drawn.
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
