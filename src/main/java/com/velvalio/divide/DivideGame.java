/*
 * Builds the shared state every screen draws with and picks the first screen. create makes the
 * batch and five rounded box textures, then the music player. It runs Utility's first-time setup
 * and constructs Resources and the home and game screens, each of which receives this game and
 * reads its public fields. A saved game takes precedence over the tutorial, and the tutorial over
 * the home screen.
 */
package com.velvalio.divide;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.velvalio.divide.Helper.CommonFunctions;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.GameStateManager;
import com.velvalio.divide.Helper.MusicPlayer;
import com.velvalio.divide.Helper.Resources;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Screens.GameOverScreen;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.Screens.HomeScreen;
import com.velvalio.divide.logic.NumberGenerator;
import com.velvalio.divide.tutorial.TutorialScreen;

/**
 * The game every screen and actor reaches through game.: shared batch, textures, sounds, the
 * resources and the screens.
 */
public class DivideGame extends Game {
    public SpriteBatch batch;
    public Resources resources;
    public MusicPlayer musicPlayer;
    public NumberGenerator numberGenerator;
    public BitmapFont fontScore;
    public Texture emptyTexture, hoveredTexture, numberedTexture, animateTexture, scoreBoxTexture;
    public HomeScreen homeScreen;
    public GameScreen gameScreen;
    public GameOverScreen gameOverScreen;

    @Override
    public void create() {
        batch = new SpriteBatch();
        // Plain rounded boxes: the numbered one is light under the black digits, the animation one
        // dark under the cyan ones.
        emptyTexture = boxTexture("4A4A4A");
        hoveredTexture = boxTexture("9E9E9E");
        numberedTexture = boxTexture("F2E6C9");
        animateTexture = boxTexture("1B2A49");
        scoreBoxTexture = boxTexture("2E2E2E");
        musicPlayer = new MusicPlayer();
        Utility.firstTimeSetup();
        resources = new Resources(this);
        homeScreen = new HomeScreen(this);
        // Held from the start: the tutorial scores through it.
        gameScreen = new GameScreen(this);

        // A saved game restores its grid size before the game screen is shown, so a 4x4 save
        // reopens as 4x4.
        if (GameStateManager.getInstance().savedGameExists()) {
            GameInfo.GRID_SIZE = GameStateManager.getInstance().getPreviousGridSize();
            setScreen(gameScreen);
        } else if (!Utility.isTutorialCompleted()) {
            // A new TutorialScreen is built here each time, unlike the home and game screens,
            // which are kept in fields.
            setScreen(new TutorialScreen(this));
        } else {
            setScreen(homeScreen);
        }
    }

    private Texture boxTexture(String colorCode) {
        // Every box is 128 by 128 pixels with a corner radius of 20; Color.valueOf parses the hex
        // code and rgba8888 packs it for the pixmap.
        Pixmap pixmap = CommonFunctions.getPixmapRoundedRectangle(128, 128, 20, Color.rgba8888(Color.valueOf(colorCode)));
        Texture texture = new Texture(pixmap);
        // The texture holds its own copy once it is built, so the pixmap's native memory is freed
        // straight away.
        pixmap.dispose();
        return texture;
    }
}
