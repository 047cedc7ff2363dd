/*
 * Builds the shared images, buttons, number generators, fonts, text layouts, textures and
 * controllers once for a DivideGame, and exposes them through public fields. Each item is sized
 * and placed from the fixed GameInfo screen size. Fonts are rasterized from TrueType files by
 * FreeType generators, and each generator is disposed once its fonts exist; the BitmapFonts and
 * textures stay alive. The score-board and input-board font sizes come from GameInfo.GRID_SIZE at
 * construction, so changing the grid size later does not resize them.
 */
package com.velvalio.divide.Helper;

import static com.velvalio.divide.Helper.GameInfo.GRID_SIZE;
import static com.velvalio.divide.Helper.GameInfo.SCREEN_HEIGHT;
import static com.velvalio.divide.Helper.GameInfo.SCREEN_WIDTH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.actors.SettingsButton;
import com.velvalio.divide.actors.gameover.GameOverDisplay;
import com.velvalio.divide.actors.gameover.HomeDisplay;
import com.velvalio.divide.actors.gameover.RetryDisplay;
import com.velvalio.divide.actors.gameover.SaveProgress;
import com.velvalio.divide.actors.gameover.ShareScoreDisplay;
import com.velvalio.divide.actors.home_screen.FbLogin;
import com.velvalio.divide.actors.home_screen.GameLogo;
import com.velvalio.divide.actors.home_screen.PlayButtonSizeFour;
import com.velvalio.divide.actors.home_screen.PlayButtonSizeThree;
import com.velvalio.divide.controllers.HowToController;
import com.velvalio.divide.controllers.SettingsController;
import com.velvalio.divide.logic.SizeFourNumberGenerator;
import com.velvalio.divide.logic.SizeThreeNumberGenerator;
import com.velvalio.divide.logic.TutorialFixedNumberGenerator;

public class Resources {

    public Image bgImage;
    public Image bgHomeScreenImage;
    public PlayButtonSizeThree playButtonSizeThree;
    public PlayButtonSizeFour playButtonSizeFour;
    public FbLogin fbLoginButton ;
    public SettingsButton settingsButton;
    public GameLogo logo;

    public SizeThreeNumberGenerator sizeThreeNumGenerator;
    public SizeFourNumberGenerator sizeFourNumberGenerator;
    public TutorialFixedNumberGenerator fixedNumberGenerator;


    public Texture textureSB;
    public BitmapFont fontScoreSB,fontLevelSB;
    public FreeTypeFontGenerator generatorSpB;
    public FreeTypeFontGenerator.FreeTypeFontParameter parameterSpB;
    public GlyphLayout textLayoutSB;
    public RetryDisplay retryDisplay;
    public ShareScoreDisplay shareScoreDisplay;
    public HomeDisplay homeDisplay;
    public GameOverDisplay gameOverDisplay;
    public SaveProgress saveProgressButton;
    public BitmapFont fontScoreSpB,fontHSSB;
    public FreeTypeFontGenerator generatorIB;
    public FreeTypeFontGenerator.FreeTypeFontParameter parameterIB;
    public BitmapFont fontScoreIB;
    public GlyphLayout textLayoutSpB;
    public Texture keepTexture,deleteTexture,deleteDarkTexture;


    public float keepIconWidth;


    public BitmapFont fontSettingsLabel,fontHowToText;
    public Texture howToTextTexture,howToPopUpTexture;
    public BitmapFont fontHowToLabel;
    public GlyphLayout textLayoutSetLabel,textLayoutHowTo;
    public SettingsController settingsController ;
    public HowToController howToController;

    public BitmapFont fontScoreScoreBox;
    public GlyphLayout  textLayoutGB,textLayoutIB;

    public Resources(DivideGame divideGame){

        // home screen and game screen
        bgImage = new Image(new Texture("game_screen/dark_grey1.jpg"));
        bgImage.setSize(SCREEN_WIDTH,SCREEN_HEIGHT);
        bgHomeScreenImage = new Image(new Texture("home_screen/home_bg.jpg"));
        bgHomeScreenImage.setSize(SCREEN_WIDTH,SCREEN_HEIGHT);
        // The home-screen buttons share one size: half the screen width by an eleventh of its
        // height.
        playButtonSizeThree = new PlayButtonSizeThree(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        playButtonSizeFour = new PlayButtonSizeFour(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        fbLoginButton = new FbLogin(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        // A left edge of (SCREEN_WIDTH - SCREEN_WIDTH/2)/2, which is a quarter of the width,
        // centres a half-width button; for width 1080 that edge is 270. The rows sit at 36%, 25%
        // and 14% of the height, and with a button about 9.1% tall that leaves roughly 1.9%
        // between them.
        playButtonSizeThree.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.36f);
        playButtonSizeFour.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.25f);
        fbLoginButton.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.14f);
        float settingButtonWidth = SCREEN_WIDTH/8.5f;
        settingsButton = new SettingsButton(divideGame,settingButtonWidth);
        // The margin is 5% of the width from both the right and the top edge. On 1080x1920 the
        // button is 127.06 wide, so it sits at x = 1080 - 127.06 - 54 = 898.94 and y = 1920 -
        // 127.06 - 54 = 1738.94.
        settingsButton.setPosition(SCREEN_WIDTH - settingButtonWidth -(SCREEN_WIDTH *0.05f),SCREEN_HEIGHT - settingButtonWidth - (SCREEN_WIDTH *0.05f));
        float logoWidth = SCREEN_WIDTH*0.50f;
        logo = new GameLogo(divideGame,logoWidth,logoWidth);
        // The logo is centred horizontally, with its bottom edge at 60% of the height.
        logo.setPosition((SCREEN_WIDTH-logoWidth)/2,SCREEN_HEIGHT*0.6f);



        // There is one generator per board size plus a fixed one, each built once here and shared.
        sizeThreeNumGenerator = new SizeThreeNumberGenerator();
        sizeFourNumberGenerator = new SizeFourNumberGenerator();
        fixedNumberGenerator = new TutorialFixedNumberGenerator();



        //score board
        float gbSize = SCREEN_WIDTH*0.7f/GRID_SIZE;
        // gbSize is one cell of a board that spans 70% of the screen width, and scoreBoxFontScale
        // is 45% of a cell. For width 1080 and GRID_SIZE 3, gbSize is 252 and the scale is 113.4.
        float scoreBoxFontScale = (gbSize*0.9f)/2;
        textureSB = new Texture("game_screen/trophy.png");
        FreeTypeFontGenerator generatorSB  = new FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterSB = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font sizes are truncated to int, so 113.4 * 2.3 / 3 = 86.94 becomes 86.
        parameterSB.size = (int) (scoreBoxFontScale*2.3f/3);
        fontScoreSB = generatorSB.generateFont(parameterSB);
        fontScoreSB.setColor(Color.WHITE);
        parameterSB = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // With the same numbers, 113.4 * 2.5 / 5 = 56.7 becomes 56.
        parameterSB.size = (int) (scoreBoxFontScale*2.5f/5);
        fontLevelSB = generatorSB.generateFont(parameterSB);
        fontLevelSB.setColor(Color.WHITE);
        parameterSB = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The high-score font ignores the grid size and is 7.8% of the width, which is 84 for
        // width 1080.
        parameterSB.size = (int) (SCREEN_WIDTH*0.06f*1.3f);
        fontHSSB = generatorSB.generateFont(parameterSB);
        fontHSSB.setColor(Color.WHITE);
        textLayoutSB = new GlyphLayout();

        //Game Over Display
        retryDisplay = new RetryDisplay(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        shareScoreDisplay = new ShareScoreDisplay(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        homeDisplay = new HomeDisplay(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        gameOverDisplay = new GameOverDisplay(SCREEN_WIDTH*0.9f,SCREEN_HEIGHT*0.1f);
        retryDisplay.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.36f);
        shareScoreDisplay.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.25f);
        // homeDisplay gets the same spot as shareScoreDisplay, at 25% of the height.
        homeDisplay.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.25f);
        // The banner is 90% wide, so a 5% left edge centres it; its bottom sits at 80% of the
        // height.
        gameOverDisplay.setPosition((SCREEN_WIDTH-SCREEN_WIDTH*0.9f)/2,SCREEN_HEIGHT*0.8f);
        saveProgressButton = new SaveProgress(divideGame,SCREEN_WIDTH/2,SCREEN_HEIGHT/11);
        // This takes the 14% row, the same one the login button uses on the home screen.
        saveProgressButton.setPosition((SCREEN_WIDTH-SCREEN_WIDTH/2)/2,SCREEN_HEIGHT*0.14f);

        //input board
        // Half a cell. For gbSize = 252, 126.
        parameterSB.size = (int) (gbSize/2);
        // parameterSB still holds the high-score parameter, and only its size changes here. The
        // shared generator is disposed right afterwards because no later font uses it.
        fontScoreSpB = generatorSB.generateFont(parameterSB);
        fontScoreSpB.setColor(Color.WHITE);
        generatorSB.dispose();
        textLayoutSpB = new GlyphLayout();
        keepTexture = new Texture("game_screen/keep.png");
        deleteTexture = new Texture("game_screen/ad.png");
        deleteDarkTexture = new Texture("game_screen/adDark.png");
        // This equals the settings button width, an 8.5th of the screen width, which is about 127
        // for width 1080.
        keepIconWidth = SCREEN_WIDTH/8.5f;



        //Tool Board
        float toolBoardWidth = SCREEN_WIDTH*0.9f ;
        // Tool boxes are a sixth of a board 90% of the screen wide. For width 1080 that is 162,
        // which gives a settings label size of 81 and a how-to text size of 48.
        float toolBoxWidth = toolBoardWidth/6;
        // font for settings header text
        FreeTypeFontGenerator generatorSettings  = new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterSettings = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterSettings.size = (int) (toolBoxWidth*0.5f);
        fontSettingsLabel = generatorSettings.generateFont(parameterSettings);
        fontSettingsLabel.setColor(Color.WHITE);
        generatorSettings.dispose();
        // font for how to text
        FreeTypeFontGenerator generatorHowToText  = new FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterHowToText = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterHowToText.size = (int) (toolBoxWidth*0.3f);
        fontHowToText = generatorHowToText.generateFont(parameterHowToText);
        fontHowToText.setColor(Color.WHITE);
        generatorHowToText.dispose();
        howToTextTexture = new Texture("settingsPopUp/howToText.png");
        // The how-to pop-up loads the same image file as bgImage, but as a separate Texture.
        howToPopUpTexture = new Texture("game_screen/dark_grey1.jpg");
        FreeTypeFontGenerator generatorHowToLabel  = new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterHowToLabel = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // SCREEN_WIDTH / 5 * 0.4 is 8% of the width, so 86 for width 1080.
        parameterHowToLabel.size = (int) (SCREEN_WIDTH/5f*0.4f);
        fontHowToLabel= generatorHowToLabel.generateFont(parameterHowToLabel);
        fontHowToLabel.setColor(Color.WHITE);
        generatorHowToLabel.dispose();
        textLayoutSetLabel = new GlyphLayout();
        textLayoutHowTo = new GlyphLayout();
        settingsController = new SettingsController(divideGame);
        howToController = new HowToController(divideGame);

        // score box font
        FreeTypeFontGenerator generatorScoreScoreBox  = new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterScoreScoreBox = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // This is a twentieth of the screen height, so 96 for height 1920.
        parameterScoreScoreBox.size = (int) ((SCREEN_HEIGHT*0.5f)/10);
        fontScoreScoreBox = generatorScoreScoreBox.generateFont(parameterScoreScoreBox);
        fontScoreScoreBox.setColor(Color.WHITE);
        generatorScoreScoreBox.dispose();
        // Each text use gets its own layout, because a GlyphLayout keeps only the last text set
        // into it.
        textLayoutGB = new GlyphLayout();
        textLayoutIB = new GlyphLayout();

    }
}
