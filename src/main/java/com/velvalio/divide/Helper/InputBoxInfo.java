package com.velvalio.divide.Helper;

/**
 * Layout of one slot in the input queue: its lower-left corner and its side.
 */
public class InputBoxInfo {
    private float x, y;
    private float size;

    public InputBoxInfo(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getSize() {
        return size;
    }
}
