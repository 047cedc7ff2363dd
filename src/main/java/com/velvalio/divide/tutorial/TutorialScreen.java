/*
 * Runs a guided first game. A hand image loops from the first input box to the current step's
 * target, and a tutorial drag listener on that box reports each correct drag through onSuccess.
 * There are eight steps; after certain steps the message group is brought up, and its final tap
 * calls onComplete, which records completion and swaps in a new GameScreen. stepsCompleted is the
 * shared cursor into the target arrays for both the listener and the hand animation.
 */
package com.velvalio.divide.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.controllers.GridBoxController;
import com.velvalio.divide.controllers.InputBoxesController;
import com.velvalio.divide.draglisteners.TutorialInputBoxDragListener;

public class TutorialScreen implements Screen, IDragListener, ITutorialMsgListener {

    // ordinal numbers has no meaning
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_SEVEN = 7;
    private static final int STEP_EIGHT = 8;
    private static final int STEP_SIX = 6;

    private DivideGame game;
    private GridBoxController gridBoxController;
    private InputBoxesController inputBoxesGroup;
    private Stage stage;
    private Image handImg, bgImage;
    private Texture handTexture;
    private OrthographicCamera gameCam;
    /**
     * Parallel arrays with one entry per step, 0 to 7. Each pair is a cell index into
     * getGridBoxArray(), except that -3 means the delete box and -2 the store box.
     */
    private int[] xPositions;
    private int[] yPositions;
    private int stepsCompleted;
    private TutorialInputBoxDragListener listener;
    private TutorialMessageGroup tutorialMessageGroup;


    public TutorialScreen(final DivideGame game) {
        this.game = game;
        // The texture is owned here and freed in dispose.
        handImg = new Image(handTexture = new Texture("tutorial/tap.png"));
        bgImage = game.resources.bgImage;
        gameCam = new OrthographicCamera();
        gameCam.setToOrtho(false, GameInfo.SCREEN_WIDTH, GameInfo.SCREEN_HEIGHT);
        xPositions = new int[]{0, 1, 2, 0, 1, 2, -3, -2};
        yPositions = new int[]{2, 2, 2, 2, 2, 2, -3, -2};
        stepsCompleted = 0;
    }

    @Override
    public void show() {
        // init resets the fixed generator's index, so every time the screen is shown the sequence
        // restarts from its first number.
        game.numberGenerator = game.resources.fixedNumberGenerator;
        game.numberGenerator.init();

        // The grid spans 70% of the screen width and is centred horizontally; each box is 90% of a
        // cell. On a 480-wide screen, gridLen is 336 and x is 72.
        float gridLen = GameInfo.SCREEN_WIDTH * 0.7f;
        float boxLen = gridLen / GameInfo.GRID_SIZE;
        boxLen *= 0.9f;
        float x = (GameInfo.SCREEN_WIDTH - gridLen) / 2;
        float y = GameInfo.SCREEN_HEIGHT * 0.45f;
        gridBoxController = new GridBoxController(game, gridLen, x, y);


        float len = boxLen * 2.5f;
        // The input row is 2.5 box lengths tall and sits directly below the grid's y.
        y -= len;
        inputBoxesGroup = new InputBoxesController(game, GameInfo.SCREEN_WIDTH, len,
                0, y, boxLen);


        handImg.setPosition(inputBoxesGroup.getFirstInputBox().getX(),
                inputBoxesGroup.getFirstInputBox().getY());
        addActionToHandImage();

        stage = new Stage();
        stage.addActor(bgImage);
        stage.addActor(gridBoxController);
        stage.addActor(inputBoxesGroup);
        stage.addActor(handImg);
        Gdx.input.setInputProcessor(stage);

        listener = new TutorialInputBoxDragListener(game,
                gridBoxController.getGridBoxArray(), inputBoxesGroup);
        // Step 0 points the listener at grid cell [0][2]. Only the first input box gets the
        // listener, so every drag must start there.
        listener.setCurrentX(xPositions[stepsCompleted]);
        listener.setCurrentY(yPositions[stepsCompleted]);
        listener.setCallback(this);
        inputBoxesGroup.getInputBoxArray().get(0).addListener(listener);

        // Built now, but kept off the stage until onSuccess first reaches step 2.
        tutorialMessageGroup = new TutorialMessageGroup(this);
    }

    private void addActionToHandImage() {
        // Clearing stops the previous step's loop before a new loop aims at the next target.
        handImg.clearActions();
        handImg.setPosition(inputBoxesGroup.getFirstInputBox().getX(),
                inputBoxesGroup.getFirstInputBox().getY());
        Action resetAction = new Action() {
            @Override
            public boolean act(float delta) {
                handImg.setPosition(inputBoxesGroup.getFirstInputBox().getX(),
                        inputBoxesGroup.getFirstInputBox().getY());
                return true;
            }
        };
        float actX, actY;
        //Delete
        if (xPositions[stepsCompleted] == -3) {
            actX = inputBoxesGroup.getDelete().getX();
            actY = inputBoxesGroup.getDelete().getY();

            //Store
        } else if (xPositions[stepsCompleted] == -2) {
            actX = inputBoxesGroup.getStore().getX();
            actY = inputBoxesGroup.getStore().getY();
            //normal output cells
        } else {
            actX = gridBoxController.getGridBoxArray()[xPositions[stepsCompleted]]
                    [yPositions[stepsCompleted]].getX();
            actY = gridBoxController.getGridBoxArray()[xPositions[stepsCompleted]]
                    [yPositions[stepsCompleted]].getY();
        }
        // Each cycle glides the hand to the target in 1.5 seconds. The reset action then snaps it
        // back to the first input box and returns true so the sequence repeats.
        handImg.addAction(Actions.forever(Actions.sequence(Actions.moveTo(actX, actY, 1.5f), resetAction)));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(.0f, .0f, 1f, 1); // set background colour
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameCam.update();
        game.batch.setProjectionMatrix(gameCam.combined);
        game.batch.begin();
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

    /**
     * A tutorial screen is never shown again, so leaving it, or the game closing, frees it.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        handTexture.dispose();
    }

    @Override
    public void onSuccess() {
        stepsCompleted++;
        Gdx.app.log("Tutorial", "stepsCompleted : " + stepsCompleted);
        // Steps 2, 3, 6, 7 and 8 bring up the message group; adding it again also moves it to the
        // top of the stage.
        if (stepsCompleted == STEP_TWO || stepsCompleted == STEP_THREE ||
                stepsCompleted == STEP_SIX || stepsCompleted == STEP_SEVEN || stepsCompleted == STEP_EIGHT) {
            tutorialMessageGroup.toFront();
            stage.addActor(tutorialMessageGroup);
        }
        // From step 8 on, the index would run past the arrays (indices 0 to 7). So the hand is
        // removed, the listener targets are set to -1 and the callback is dropped before
        // returning.
        if (stepsCompleted >= STEP_EIGHT) {
            handImg.remove();
            listener.setCurrentX(-1);
            listener.setCurrentY(-1);
            listener.removeCallback();
            listener = null;
            return;
        }

        listener.setCurrentX(xPositions[stepsCompleted]);
        listener.setCurrentY(yPositions[stepsCompleted]);
        addActionToHandImage();
    }

    @Override
    public void onComplete() {
        // Reached from the message group's Play tap; setScreen then calls hide, which disposes
        // this screen.
        disposeResources();
        Utility.setTutorialCompleted();
        startGame();
    }

    private void disposeResources() {
        tutorialMessageGroup.remove();
        listener = null;
    }

    private void startGame() {
        game.setScreen(game.gameScreen = new GameScreen(game));
    }
}
