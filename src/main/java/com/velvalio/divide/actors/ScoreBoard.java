/*
 * Draws the top bar. It puts an icon near the top-left corner, centres the current score in the
 * actor's bounds, shows "Level n" at its left edge, and places the high score beside the icon.
 * Score, level and best are read from game.gameScreen on every draw, so whichever GameScreen is
 * stored there at that moment supplies the numbers.
 */
package com.velvalio.divide.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.DivideGame;
import com.velvalio.divide.Helper.GameInfo;

public class ScoreBoard extends Actor {

    private static final String TAG = ScoreBoard.class.getName();
    private DivideGame game;
    private BitmapFont fontScore;
    private BitmapFont fontHS;
    private BitmapFont fontLevel;
    private GlyphLayout textLayout;
    private Texture texture;
    private float textureWidth;


    public ScoreBoard(DivideGame game, float boardWidth, float boardHeight) {
        this.game = game;
        texture = this.game.resources.textureSB;
        // The icon side is 6% of the screen width, for example 64.8 at a width of 1080.
        textureWidth = GameInfo.SCREEN_WIDTH * 0.06f;
        setSize(boardWidth, boardHeight);

        this.fontScore = this.game.resources.fontScoreSB;
        this.fontLevel = this.game.resources.fontLevelSB;
        this.fontHS = this.game.resources.fontHSSB;
        this.textLayout = this.game.resources.textLayoutSB;

    }


    public void draw(Batch batch, float parentAlpha) {

        // The icon is centred inside a top band W/8.5 tall and then lowered by 5% of W. With W =
        // 1080 that gives y = H - 127.06 + 31.13 - 54 = H - 149.93, at x = 54.
        batch.draw(texture, GameInfo.SCREEN_WIDTH*0.05f, GameInfo.SCREEN_HEIGHT - GameInfo.SCREEN_WIDTH/8.5f + (GameInfo.SCREEN_WIDTH/8.5f -textureWidth)/2
                - GameInfo.SCREEN_WIDTH*0.05f, textureWidth,textureWidth);

        // One layout is shared by all three texts, so each setText has to come directly before its
        // own draw.
        textLayout.setText(fontScore, game.gameScreen.getScore() + "");
        fontScore.draw(batch, textLayout,
                    getX() + getWidth() / 2 - textLayout.width / 2, getY() + getHeight() / 2 + textLayout.height/2);

        textLayout.setText(fontLevel, "Level " + game.gameScreen.getLevel());
        fontLevel.draw(batch, textLayout, getX() + getWidth()*0.03f, getY() + getHeight() / 2 + textLayout.height/2);

        textLayout.setText(fontHS, game.gameScreen.getHighestScore() + "");
        // The icon ends at 0.11W, so starting the high score at 0.09W plus the icon width (0.15W)
        // leaves a gap of 4% of W.
        fontHS.draw(batch, textLayout, GameInfo.SCREEN_WIDTH*0.09f+textureWidth,
                GameInfo.SCREEN_HEIGHT- GameInfo.SCREEN_WIDTH*0.05f -(GameInfo.SCREEN_WIDTH/8.5f - textLayout.height)/2);

    }

}
