/*
 * Replays a fixed fourteen-number sequence: init must run first, and each getNextNumber call
 * advances a static index shared by every instance, throwing past the fourteenth call.
 */
package com.velvalio.divide.logic;

import java.util.Arrays;
import java.util.List;

public class TutorialFixedNumberGenerator extends NumberGenerator {

    private List<Integer> fixedInputNumbers;
    private static int index;

    @Override
    public void init() {
        fixedInputNumbers = Arrays.asList(6, 12, 2,
                9, 15, 5, 12, 4, 9, 8, 6, 10, 8, 5);
        index = 0;
    }

    @Override
    public int getNextNumber() {
        return fixedInputNumbers.get(index++);
    }

}
