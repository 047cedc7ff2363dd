/*
 * Draws numbers from 2 to 99, minus an exclusion set, and limits each draw to a prefix of that
 * list whose length grows with the inherited level. The constructor must build the exclusion set
 * first, then the list, then the level map, because each step reads the one before it.
 */
package com.velvalio.divide.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.HashSet;

public class SizeFourNumberGenerator extends NumberGenerator {

    private static final String TAG = SizeFourNumberGenerator.class.getName();

    private Array<Integer> inputNumbers;
    private HashSet<Integer> nosToIgnore;
    private HashMap<Integer, Integer> levelToRangeMap;
    private static final int MAX_RANGE = 99;

    public SizeFourNumberGenerator() {
        initNosToIgnore();
        initInputNumbers();
        initLevelToRangeMap();
    }

    @Override
    public int getNextNumber() {
        // Level 1 maps to the first 28 entries, which are 2 to 30 without 29. A level with no map
        // entry, such as 0 or anything from 7 up, draws from the whole list.
        int range;
        if (levelToRangeMap.containsKey(level)) {
            range = levelToRangeMap.get(level);
        } else {
            range = inputNumbers.size;
        }
        Gdx.app.log(TAG, range + " rangelevel " + level);
        return inputNumbers.get(random.nextInt(range));
    }

    private void initLevelToRangeMap() {
        levelToRangeMap = new HashMap<>();
        int rangeLevel = 1;
        // The list holds 74 numbers (98 minus 24 excluded), so the ranges 28, 36, 44, 52, 60 and
        // 68 fill levels 1 to 6.
        for (int range = 28; range < inputNumbers.size; range += 8) {
            levelToRangeMap.put(rangeLevel, range);
            rangeLevel++;
        }
    }

    private void initInputNumbers() {
        inputNumbers = new Array<>();
        for (int i = 2; i <= MAX_RANGE; i++) {
            if (!nosToIgnore.contains(i)) {
                inputNumbers.add(i);
            }
        }
    }

    private void initNosToIgnore() {
        nosToIgnore = new HashSet<>();
        nosToIgnore.add(29);
        nosToIgnore.add(31);
        nosToIgnore.add(37);
        nosToIgnore.add(41);
        nosToIgnore.add(43);
        nosToIgnore.add(47);
        nosToIgnore.add(53);
        nosToIgnore.add(58);
        nosToIgnore.add(59);
        nosToIgnore.add(61);
        nosToIgnore.add(62);
        nosToIgnore.add(67);
        nosToIgnore.add(71);
        nosToIgnore.add(73);
        nosToIgnore.add(74);
        nosToIgnore.add(79);
        nosToIgnore.add(82);
        nosToIgnore.add(83);
        nosToIgnore.add(86);
        nosToIgnore.add(87);
        nosToIgnore.add(89);
        nosToIgnore.add(93);
        nosToIgnore.add(94);
        nosToIgnore.add(97);
    }
}
