/*
 * Samples a generator 5000 times at a given level and checks the set of numbers seen: its size,
 * its bounds and a value that is skipped. Before any test, Gdx.app is replaced by a proxy that
 * ignores every call, so the generators' logging does nothing outside a device. draws calls init
 * before setLevel, so each sample starts from a reset generator at the requested level.
 */
package com.velvalio.divide.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.TreeSet;

public class NumberGeneratorTest {

    @BeforeClass
    public static void quietLog() {
        // The generators log each draw; this application only takes the log calls.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[]{Application.class}, (proxy, method, args) -> null);
    }

    private static TreeSet<Integer> draws(NumberGenerator generator, int level) {
        generator.init();
        generator.setLevel(level);
        TreeSet<Integer> seen = new TreeSet<>();
        // 5000 draws over at most a few dozen values are expected to hit each one, so the set's
        // size is taken as the count of allowed numbers.
        for (int i = 0; i < 5000; i++) seen.add(generator.getNextNumber());
        return seen;
    }

    @Test
    public void sizeThreeRangeGrowsWithTheLevelAndSkipsItsNumbers() {
        SizeThreeNumberGenerator generator = new SizeThreeNumberGenerator();
        TreeSet<Integer> first = draws(generator, 1);
        // 11 distinct values from 2 to 12 means every number in 2..12 can be drawn at level 1.
        assertEquals(11, first.size());
        assertEquals(2, (int) first.first());
        assertEquals(12, (int) first.last());
        // Level 2: the first 16 allowed numbers, 2..16 and 18 (17 is skipped).
        TreeSet<Integer> second = draws(generator, 2);
        assertEquals(16, second.size());
        assertEquals(18, (int) second.last());
        assertFalse(second.contains(17));
        // Past the last mapped level every allowed number can come, up to 99.
        TreeSet<Integer> top = draws(generator, 20);
        // At level 20, 60 distinct values reach 99, the top of the allowed range.
        assertEquals(60, top.size());
        assertEquals(99, (int) top.last());
    }

    @Test
    public void sizeFourStartsWiderThanSizeThree() {
        SizeFourNumberGenerator generator = new SizeFourNumberGenerator();
        TreeSet<Integer> first = draws(generator, 1);
        assertEquals(28, first.size());
        assertEquals(30, (int) first.last());
        assertFalse(first.contains(29));
        // Level 7 of the size-four generator yields 74 distinct values.
        assertEquals(74, draws(generator, 7).size());
    }
}
