/*
 * Draws the fixed text "GAME OVER" centred in its bounds, using a Paytone font built just for this
 * actor at construction time.
 */
package com.velvalio.divide.actors.gameover;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameOverDisplay extends Actor {

    private BitmapFont fontScore;
    private GlyphLayout textLayout;


    public GameOverDisplay(float buttonWidth, float buttonHeight) {


        setSize(buttonWidth, buttonHeight);

        FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font size is 70% of the actor height, so a height of 100 gives 70-pixel glyphs.
        parameter.size = (int)(buttonHeight * 0.7f);

        fontScore = generator.generateFont(parameter);
        fontScore.setColor(Color.WHITE);
        // The generator can be disposed as soon as the font exists, because the BitmapFont keeps
        // its own glyph pages.
        generator.dispose();

        textLayout = new GlyphLayout();
        // The text never changes, so it is measured once and draw reuses the stored width and
        // height.
        textLayout.setText(fontScore,"GAME OVER");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        fontScore.draw(batch, textLayout,
                getX() + getWidth() / 2 - textLayout.width / 2, getY() + getHeight() / 2 + textLayout.height/2);
    }

}
