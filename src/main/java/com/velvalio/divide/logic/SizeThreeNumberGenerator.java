/*
 * Draws numbers from 2 to 99, minus a larger exclusion set, and the inherited level sets how long
 * a prefix of that list a random draw may reach. Construction order matters: exclusions first,
 * then the list, then the level map, because each step reads the previous one.
 */
package com.velvalio.divide.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.HashSet;

public class SizeThreeNumberGenerator extends NumberGenerator {

    private static final String TAG = SizeThreeNumberGenerator.class.getName();

    /**
     * Built in ascending order, so any prefix holds the smallest allowed numbers.
     */
    private Array<Integer> inputNumbers;
    private HashSet<Integer> nosToIgnore;
    private HashMap<Integer, Integer> levelToRangeMap;
    private static final int MAX_RANGE = 99;

    public SizeThreeNumberGenerator() {

        initNosToIgnore();
        initInputNumbers();
        initLevelToRangeMap();
    }

    @Override
    public int getNextNumber() {
        int range;
        // Level 2 gives range 16, which covers 2 to 16 plus 18, because 17 is excluded. Levels
        // with no map entry, including 0 and 11 and up, draw from all 60 entries.
        if (levelToRangeMap.containsKey(level)) {
            range = levelToRangeMap.get(level);
        } else {
            range = inputNumbers.size;
        }
        Gdx.app.log(TAG, range+" rangelevel "+level);
        return inputNumbers.get(random.nextInt(range));
    }

    private void initLevelToRangeMap() {
        levelToRangeMap = new HashMap<>();
        int rangeLevel = 1;
        // With 60 entries (98 minus 38 excluded), the ranges 11, 16 and so on up to 56 map to
        // levels 1 through 10. Level 1 is exactly 2 to 12.
        for (int range = 11; range < inputNumbers.size; range += 5) {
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

    /**
     * Numbers added here never enter the candidate list, at any level.
     */
    private void initNosToIgnore() {
        nosToIgnore = new HashSet<>();
        nosToIgnore.add(17);
        nosToIgnore.add(19);
        nosToIgnore.add(23);
        nosToIgnore.add(29);
        nosToIgnore.add(31);
        nosToIgnore.add(34);
        nosToIgnore.add(37);
        nosToIgnore.add(38);
        nosToIgnore.add(41);
        nosToIgnore.add(43);
        nosToIgnore.add(46);
        nosToIgnore.add(47);
        nosToIgnore.add(51);
        nosToIgnore.add(53);
        nosToIgnore.add(57);
        nosToIgnore.add(58);
        nosToIgnore.add(59);
        nosToIgnore.add(61);
        nosToIgnore.add(62);
        nosToIgnore.add(67);
        nosToIgnore.add(68);
        nosToIgnore.add(69);
        nosToIgnore.add(71);
        nosToIgnore.add(73);
        nosToIgnore.add(74);
        nosToIgnore.add(76);
        nosToIgnore.add(79);
        nosToIgnore.add(82);
        nosToIgnore.add(83);
        nosToIgnore.add(85);
        nosToIgnore.add(86);
        nosToIgnore.add(87);
        nosToIgnore.add(89);
        nosToIgnore.add(92);
        nosToIgnore.add(93);
        nosToIgnore.add(94);
        nosToIgnore.add(95);
        nosToIgnore.add(97);
    }
}
