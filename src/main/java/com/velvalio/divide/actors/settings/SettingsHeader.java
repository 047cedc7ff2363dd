/*
 * Draws the fixed word "SETTINGS" centred in its bounds, in a white font generated from a TrueType
 * file at construction. The text is measured once into a layout, so draw only positions that
 * cached layout.
 */
package com.velvalio.divide.actors.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;

//its settings label actor in settings popup

public class SettingsHeader extends Actor {
    private BitmapFont fontHeader;
    private GlyphLayout textLayout;

    public SettingsHeader(float width, float height) {
        setSize(width, height);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/paytone.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font's pixel size is half the actor's height, so a 120-high header gets 60-pixel
        // glyphs.
        parameter.size = (int) (height * .5f);
        fontHeader = generator.generateFont(parameter);
        fontHeader.setColor(Color.WHITE);
        // The generator is only needed to build the font; the generated font stays usable after
        // the generator is disposed.
        generator.dispose();
        textLayout = new GlyphLayout();
        textLayout.setText(fontHeader, "SETTINGS");

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // BitmapFont draws down from the given y, so adding half the layout height to the centre y
        // places the middle of the text on the middle of the actor.
        fontHeader.draw(batch, textLayout, getX() + getWidth() / 2 - textLayout.width / 2, getY() + getHeight() / 2 + textLayout.height / 2);
    }
}
