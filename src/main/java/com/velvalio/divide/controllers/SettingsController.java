/*
 * Builds the settings overlay: a shadow panel centred on the screen, a header near its top, a
 * column of four buttons and a small close button in its top-right corner. All are added to this
 * group in that order, so the buttons draw above the panel.
 */
package com.velvalio.divide.controllers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.actors.settings.GameShadow;
import com.velvalio.divide.actors.settings.SettingsHeader;
import com.velvalio.divide.actors.settings.buttons.CloseButton;
import com.velvalio.divide.actors.settings.buttons.HomeButton;
import com.velvalio.divide.actors.settings.buttons.HowToButton;
import com.velvalio.divide.actors.settings.buttons.MusicButton;
import com.velvalio.divide.actors.settings.buttons.ShareButton;

public class SettingsController extends Group {

    private GameShadow gameShadow;
    private SettingsHeader settingsHeader;
    private CloseButton closeButton;
    private MusicButton musicButton;
    private HomeButton homeButton;
    private ShareButton shareButton;
    private HowToButton howToPlayButton;
    private DivideGame game;
    private float width;
    private float height;

    public SettingsController(DivideGame game) {
        this.game = game;

        width = GameInfo.SCREEN_WIDTH*0.8f;
        // The panel is 0.8 screen widths wide and 1.2 screen widths tall, so its shape follows the
        // screen width only.
        height = 1.2f* GameInfo.SCREEN_WIDTH;

        initGameShadow(width, height, GameInfo.SCREEN_WIDTH/2f, GameInfo.SCREEN_HEIGHT/2f);
        initSettingsHeader(width, width/5);
        initButtons();
    }

    private void initGameShadow(float width, float height, float centerX, float centerY) {
        gameShadow = new GameShadow(width,height,centerX,centerY);
        addActor(gameShadow);
    }

    private void initSettingsHeader(float width, float height) {
        settingsHeader = new SettingsHeader(width,height);
        // The header is centred horizontally with its top half a header height below the panel's
        // top edge.
        settingsHeader.setPosition((GameInfo.SCREEN_WIDTH/2f)-(width/2),
                (GameInfo.SCREEN_HEIGHT/2f)+(this.height/2)-(1.5f*height));
        addActor(settingsHeader);
    }

    private void initButtons() {
        float buttonSize = GameInfo.SCREEN_WIDTH/6f;
        float closeButtonSize = buttonSize * 0.60f;

        closeButton = new CloseButton(game, closeButtonSize);
        musicButton = new MusicButton(game, buttonSize);
        homeButton = new HomeButton(game, buttonSize);
        shareButton = new ShareButton(game, buttonSize);
        howToPlayButton = new HowToButton(game,buttonSize);

        // The panel's left edge is 0.1 screen widths in, so the column starts another 0.1 inside
        // it; on a 480-wide screen, x = 96 against a panel edge of 48.
        float buttonsX = GameInfo.SCREEN_WIDTH-width;
        float buttonsY = GameInfo.SCREEN_HEIGHT/2f+height*0.1f;

        musicButton.setPosition(buttonsX,buttonsY);
        // Each button steps 1.3 sizes down, leaving 0.3 of a size between neighbours.
        homeButton.setPosition(buttonsX,buttonsY-buttonSize*1.3f);
        shareButton.setPosition(buttonsX,buttonsY-buttonSize*2.6f);
        howToPlayButton.setPosition(buttonsX, buttonsY - buttonSize * 3.9f);
        // The close button is inset 0.2 of its size from the panel's top and right edges; at
        // screen width 480 it is 48 wide and its right edge is at 422.4, beside a panel edge at
        // 432.
        closeButton.setPosition(GameInfo.SCREEN_WIDTH/2f+width/2-1.2f*closeButtonSize,
                                GameInfo.SCREEN_HEIGHT/2f+height/2-1.2f*closeButtonSize);

        addActor(musicButton);
        addActor(homeButton);
        addActor(shareButton);
        addActor(howToPlayButton);
        addActor(closeButton);
    }
}
