/*
 * Shows the six tutorial messages one at a time over a tinted panel, moving to the next message on
 * each tap of the group. After some messages the group sends itself behind its siblings so the
 * player can make the next drag, and TutorialScreen brings it forward again. The tap after the
 * last message reports completion through the listener.
 */
package com.velvalio.divide.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.settings.GameShadow;

import java.util.Arrays;
import java.util.List;

public class TutorialMessageGroup extends Group {

    private ITutorialMsgListener listener;
    private List<String> msgList;
    private TutorialTextBox textBox;
    private TutorialTextBox nextButton;
    /**
     * Index of the next message to show, not of the one on screen; it is 1 right after
     * construction.
     */
    private int msgIndex;

    private static final float BG_WIDTH = GameInfo.SCREEN_WIDTH * 0.9f;
    private static final float BG_HEIGHT = GameInfo.SCREEN_HEIGHT * 0.45f;

    TutorialMessageGroup(final ITutorialMsgListener listener) {
        this.listener = listener;
        msgIndex = 0;
        msgList = Arrays.asList("                            12 / 6 = 2\n" +
                "When adjacent numbers\n" +
                "are divisible, quotient\n" +
                "replaces the bigger number\n" +
                "and you earn points.",
                "                            2 / 2 = 1\n" +
                        "When both the numbers\n" +
                        "are equal i.e.,the quotient\n" +
                        " is 1; both blocks become\n" +
                        " empty.",
                "                            15 / 5 = 3\n" +
                        "                            9 / 3 = 3\n" +
                        "When you divide multiple\n" +
                        "numbers in a row/column,\n" +
                        "you get bonus points.", "You can delete a number\n only once",
                "You can store a number\n to use it in future", "That's it for now.\n" +
                        "Let's start playing");
        // The panel is added first, so the text and the button draw over it.
        initGameShadow(BG_WIDTH, BG_HEIGHT, GameInfo.SCREEN_WIDTH / 2, GameInfo.SCREEN_HEIGHT / 2);
        textBox = new TutorialTextBox();
        textBox.setPosition(GameInfo.SCREEN_WIDTH / 2, GameInfo.SCREEN_HEIGHT / 2);
        textBox.updateMessage(msgList.get(msgIndex++));
        nextButton = new TutorialTextBox();
        // The button sits a quarter of the panel width right of centre and 40% of the panel height
        // below centre.
        nextButton.setPosition(GameInfo.SCREEN_WIDTH / 2 + BG_WIDTH / 4, GameInfo.SCREEN_HEIGHT / 2 - BG_HEIGHT * 0.4f);
        nextButton.updateMessage("Next");

        addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // A release off the group cancels the tap.
                if (!isOver(event.getListenerActor(), x, y))
                    return;
                // A value of 6 means every message has been shown, so this tap is the Play press
                // that ends the tutorial.
                if (msgIndex == 6) {
                    listener.onComplete();
                    toBack();
                    return;
                }
                textBox.updateMessage(msgList.get(msgIndex++));
                Gdx.app.log("Tutorial", "msgIndex : " + msgIndex);
                // The group hides right after messages 1, 2, 4 and 5 are put up, that is at
                // msgIndex 2, 3, 5 and 6. Message 3 has no hide after it, so message 4 follows it
                // on the next tap.
                if (msgIndex == 2 || msgIndex == 3 || msgIndex == 5 || msgIndex == 6)
                    toBack();
                if (msgIndex == 6)
                    nextButton.updateMessage("Play");
            }
        });

        addActor(textBox);
        addActor(nextButton);
    }

    private void initGameShadow(float width, float height, float x, float y) {
        GameShadow gameShadow = new GameShadow(width, height, x, y);
        gameShadow.setTexture("CC7373", width, height);
        addActor(gameShadow);
    }
}
