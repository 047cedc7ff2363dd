/*
 * Draws a filled rounded rectangle in one color into a new RGBA8888 pixmap and returns it; the
 * caller owns the pixmap and must dispose it.
 */
package com.velvalio.divide.Helper;

import com.badlogic.gdx.graphics.Pixmap;

public class CommonFunctions {


    public static Pixmap getPixmapRoundedRectangle(int width,int height, int cornerRadius, int color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        // The two rectangles, one inset top and bottom and one inset left and right by
        // cornerRadius, cover everything but the four corners. The circles centred cornerRadius in
        // from each edge then round those corners. For 100x60 with radius 10, the bands are 100x40
        // and 80x60.
        pixmap.fillRectangle(0, cornerRadius, pixmap.getWidth(), pixmap.getHeight() - 2 * cornerRadius);
        pixmap.fillRectangle(cornerRadius, 0, pixmap.getWidth() - 2 * cornerRadius, pixmap.getHeight());
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);
        return pixmap;
    }
}
