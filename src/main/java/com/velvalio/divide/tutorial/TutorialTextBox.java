/*
 * Draws one text layout in white, centred on the actor's bounds, using a font generated once from
 * a TrueType file.
 */
package com.velvalio.divide.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.Helper.GameInfo;

public class TutorialTextBox extends Actor {

    private BitmapFont fontHeader;
    private GlyphLayout textLayout;

    TutorialTextBox() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font size is 6% of the screen width, for example 28 pixels on a 480-wide screen
        // after truncation.
        parameter.size = (int) (GameInfo.SCREEN_WIDTH * 0.06f);
        fontHeader = generator.generateFont(parameter);
        fontHeader.setColor(Color.WHITE);
        // The generator is needed only to build the font, so it is freed at once; the font stays
        // with this actor.
        generator.dispose();
        textLayout = new GlyphLayout();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This class never sets the actor's size, so with size zero the text centres on its
        // position.
        fontHeader.draw(batch, textLayout, getX() + getWidth() / 2 - textLayout.width / 2,
                getY() + getHeight() / 2 + textLayout.height / 2);
    }

    public void updateMessage(String message) {
        textLayout.setText(fontHeader, message);
    }
}
