/*
 * Main play screen. Each show() builds a new grid, input boxes and scoreboard, sized from the
 * screen width and GRID_SIZE, on a new stage; it then restores a saved game if one exists.
 * setScore derives the level from the score and tells the number generator when the level rises.
 * gameOver saves the score and switches to a new GameOverScreen on the render thread. pause saves
 * the game state, and resume marks that save as not pending for this run.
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
import com.velvalio.divide.Helper.GameStateManager;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.actors.ScoreBoard;
import com.velvalio.divide.actors.SettingsButton;
import com.velvalio.divide.controllers.GridBoxController;
import com.velvalio.divide.controllers.InputBoxesController;
import com.velvalio.divide.draglisteners.InputBoxDragListener;

public class GameScreen implements Screen {
    private DivideGame game;
    private Stage stage;

    private OrthographicCamera gameCam;
    private Viewport gamePort;

    private Image bgImage;
    private ScoreBoard scoreBoard;
    private GridBoxController gridBoxController;

    private InputBoxDragListener listener;
    /**
     * Score and level for the current run. setScore derives the level from the score, while
     * setLevel sets it directly.
     */
    private int score;
    private int level;

    private InputBoxesController inputBoxesGroup;
    private SettingsButton settingsButton;

    public DivideGame getGame() {
        return game;
    }

    public GameScreen(DivideGame game) {
        this.game = game;
        gameCam = new OrthographicCamera();
        gameCam.setToOrtho(false, GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);
        gamePort = new FitViewport(GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT, gameCam);  // initializing the viewport

        bgImage = game.resources.bgImage;
        score = 0;
        level = 1;
    }

    public InputBoxDragListener getDragListener() {
        return listener;
    }

    @Override
    public void show() {
        settingsButton = game.resources.settingsButton;

        // Initializing the Game Objects
        if(GameInfo.GRID_SIZE == 3) {
            // A grid size of 3 picks the size-three generator; any other size picks the size-four
            // one.
            game.numberGenerator = game.resources.sizeThreeNumGenerator;
        }else {
            game.numberGenerator = game.resources.sizeFourNumberGenerator;
        }
        // init runs on every show, so the generator restarts whenever the board is rebuilt or
        // reset.
        game.numberGenerator.init();

        // The grid spans 70% of the screen width.
        float gridWidth = GameInfo.SCREEN_WIDTH * 0.7f;
        // Each box is 90% of its grid cell. For example, a width of 480 gives gridWidth 336; with
        // GRID_SIZE 3 the cell is 112 and boxWidth is 100.8.
        float boxWidth = (gridWidth / GameInfo.GRID_SIZE) * 0.9f;

        // The grid is centred horizontally and placed at 45% of the screen height.
        gridBoxController = new GridBoxController(game, gridWidth, (GameInfo.SCREEN_WIDTH - gridWidth) / 2, GameInfo.SCREEN_HEIGHT * 0.45f);

        if(GameInfo.GRID_SIZE == 3) {
            // The input area is 2.5 box widths tall for a 3-grid and 3 box widths for a 4-grid.
            // Its y is chosen so that its top edge meets the 45% line.
            float inputBoxesGroupHeight = boxWidth * 2.5f;
            inputBoxesGroup = new InputBoxesController(game, GameInfo.SCREEN_WIDTH, inputBoxesGroupHeight, 0, GameInfo.SCREEN_HEIGHT * 0.45f - inputBoxesGroupHeight, boxWidth);
        } else {
            float inputBoxesGroupHeight = boxWidth * 3;
            inputBoxesGroup = new InputBoxesController(game, GameInfo.SCREEN_WIDTH, inputBoxesGroupHeight, 0, GameInfo.SCREEN_HEIGHT * 0.45f - inputBoxesGroupHeight, boxWidth);
        }

        // The scoreboard is as wide as the grid and half a box tall.
        scoreBoard = new ScoreBoard(game, gridWidth, boxWidth / 2);
        scoreBoard.setX((GameInfo.SCREEN_WIDTH / 2) - (gridWidth / 2));
        // The scoreboard's y is 46% of the screen height plus gridWidth.
        scoreBoard.setY(GameInfo.SCREEN_HEIGHT * 0.46f + gridWidth);

        // Each show creates a new stage, so the one from an earlier show is freed and input must be
        // pointed at the new one.
        if (stage != null)
            stage.dispose();
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        // Add order is draw order, so the background is drawn beneath everything else.
        stage.addActor(bgImage);
        stage.addActor(gridBoxController);
        stage.addActor(inputBoxesGroup);
        stage.addActor(scoreBoard);
        stage.addActor(settingsButton);

        // Initializing the Drag Listener
        listener = new InputBoxDragListener(game, gridBoxController.getGridBoxArray(), inputBoxesGroup);
        // Only the input box at index 0 gets the drag listener, which holds the grid boxes and the
        // input controller.
        inputBoxesGroup.getInputBoxArray().get(0).addListener(listener);

        // Loading runs after all objects are freshly built, so the saved state is applied over a
        // new board.
        if(GameStateManager.getInstance().savedGameExists()) {
            GameStateManager.getInstance().loadGame(this);
        }
    }

    public void reset() {
        // Score and level are cleared before show() rebuilds the board.
        score = 0;
        level = 1;
        show();
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public void setScore(int score) {
        int old_level = this.level;
        this.score = score;
        // Level rises by one for every 100 points. For example, a score of 250 gives 250 / 100 + 1
        // = 3.
        this.level = (score / 100) + 1;
        // The generator is told only when the level goes up; a lower score does not notify it.
        if(level > old_level) {
                game.numberGenerator.setLevel(level);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Updating camera and sprite batch
        gameCam.update();
        game.batch.setProjectionMatrix(gameCam.combined);

        game.batch.begin();
        // drawing game elements
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        game.batch.end();
    }

    public void gameOver(){
        // The score is saved before the screen changes.
        Utility.saveGameDetails(score);

        // postRunnable runs the switch on the rendering thread before the next frame, not in the
        // middle of the current call.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A new GameOverScreen is created for each game over.
                game.gameOverScreen = new GameOverScreen(game, stage);
                game.setScreen(game.gameOverScreen);
            }
        });
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        Gdx.app.log("devtag", "GS: pause()");
        // Saves the state so that a later show() can restore it when savedGameExists is true.
        GameStateManager.getInstance().saveGameState(this);
    }

    @Override
    public void resume() {
        Gdx.app.log("devtag", "GS: resume() : ");
        // Back in the same run: the save made on pause is only for the next start.
        GameStateManager.getInstance().updateSavedGameState(false, 0);
    }

    @Override
    public void hide() {
        Gdx.app.log("devtag", "GS: hide() : ");

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public int getHighestScore(){

        // The key is KEY_BEST_SCORE with the grid size appended, so each grid size keeps its own
        // best score stored as a string.
        String scr = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE);
        if (scr != null) {
            // A missing value yields 0. A stored value that is not numeric makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(scr);
        } else
            return 0;
    }

    public InputBoxesController getInputBoxesGroup() {
        return inputBoxesGroup;
    }

    public GridBoxController getGridBoxController() {
        return gridBoxController;
    }

    public void setLevel(Integer level) {
        // Sets the level without touching the score or the number generator.
        this.level = level;
    }
}
