/*
 * Holds a grid position and a value, which is -1 when none is given. Ordering is by value,
 * descending, so a sort puts the largest value first; equal values compare as 0.
 */
package com.velvalio.divide.Helper;

public class GridInfo implements Comparable<GridInfo> {
    public int x,y;
    public int value;

    public GridInfo(int x, int y) {
        this.x = x;
        this.y = y;
        this.value = -1;
    }

    public GridInfo(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    @Override
    public int compareTo(GridInfo other) {
        if (this.value == other.value) {
            return 0;
        }
        else if (this.value < other.value) {
            return 1;
        }
        return -1;
    }
}
