package com.velvalio.divide.actors.settings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvalio.divide.Helper.CommonFunctions;

//its grey background in settings popup

public class GameShadow extends Actor {
    private Texture texture;

    public GameShadow(float width, float height, float centerX, float centerY) {
        setSize(width, height);
        // Arguments give the centre, not the corner: width 200 with centreX 100 puts x at 0.
        setPosition(centerX - width / 2, centerY - height / 2);
        Color color = Color.valueOf("555555");
        // Width and height are cut to whole pixels for the pixmap, with a corner radius of 40.
        Pixmap shadow = CommonFunctions.getPixmapRoundedRectangle((int) width, (int) height, 40, Color.rgba8888(color));
        texture = new Texture(shadow);
        shadow.dispose();
    }

    public void setTexture(String colorCode, float width, float height) {
        // This only replaces the texture, and frees the old one. The width and height set the
        // pixmap size, not the actor's size.
        Pixmap shadow = CommonFunctions.getPixmapRoundedRectangle((int) width, (int) height, 40, Color.rgba8888(Color.valueOf(colorCode)));
        texture.dispose();
        texture = new Texture(shadow);
        shadow.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
