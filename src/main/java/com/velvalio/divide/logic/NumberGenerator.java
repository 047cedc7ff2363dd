/*
 * Base number source: getNextNumber returns 2 to 12 (nextInt(11) gives 0 to 10, plus 2), and init
 * resets level to 1.
 */
package com.velvalio.divide.logic;

import java.util.Random;

public class NumberGenerator {

    protected Random random = new Random();
    protected int level = 1;

    public void init() {
        level = 1;
    }
    public  int getNextNumber() {
        return random.nextInt(11)+2;
    }

    public int getLevel(){
        return level;
    }

    public void setLevel(int level){
        this.level = level;
    }
}
