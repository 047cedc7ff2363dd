/*
 * Assembles the full-screen how-to-play overlay from a background panel, a title, an instructions
 * image and a close button, each added as a child by its own init method. Children added later
 * draw over earlier ones and are hit first, so the close button, added last, sits on top and gets
 * touches before the panel.
 */
package com.velvalio.divide.controllers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.settings.howTo.HowToCloseButton;
import com.velvalio.divide.actors.settings.howTo.HowToHeader;
import com.velvalio.divide.actors.settings.howTo.HowToPopUp;
import com.velvalio.divide.actors.settings.howTo.HowToText;

public class HowToController extends Group {


    private HowToPopUp howToPopUp;
    private HowToHeader howToHeader;
    private HowToCloseButton howToCloseButton;
    private HowToText howToText;
    private DivideGame game;

    public HowToController(DivideGame game) {
        this.game = game;
        float width = GameInfo.SCREEN_WIDTH;
        float height = GameInfo.SCREEN_HEIGHT;
        float centerX = GameInfo.SCREEN_WIDTH/2f;
        float centerY = GameInfo.SCREEN_HEIGHT/2f;
        initHowToPopUp(game,width,height,centerX,centerY);
        // The header is sized to the screen width by a fifth of it, though it draws its text from
        // screen constants.
        initHowToHeader(game,GameInfo.SCREEN_WIDTH,GameInfo.SCREEN_WIDTH/5f);

        float textWidth = 0.8f * GameInfo.SCREEN_WIDTH;
        initText(textWidth);
        initCloseButton(0.1f*GameInfo.SCREEN_WIDTH);
    }


    private void initHowToPopUp(DivideGame game,float width, float height, float centerX, float centerY) {
        howToPopUp = new HowToPopUp(width,height,centerX,centerY,game);
        addActor(howToPopUp);
    }

    private void initHowToHeader(DivideGame game, float width, float height) {
        howToHeader = new HowToHeader(width,height,game);
        addActor(howToHeader);
    }

    private void initText(float width) {
        howToText = new HowToText(game,width);
        addActor(howToText);
    }

    private void initCloseButton(float width) {
        howToCloseButton = new HowToCloseButton(game,width);
        // Insets the button from the top-right corner by half its size; on a 480 by 800 screen it
        // is 48 wide and sits at (408, 728).
        howToCloseButton.setPosition(GameInfo.SCREEN_WIDTH -1.5f*width, GameInfo.SCREEN_HEIGHT -1.5f*width);
        addActor(howToCloseButton);
    }
}
