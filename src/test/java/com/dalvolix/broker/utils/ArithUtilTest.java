/*
 * Checks that ArithUtil rounds and multiplies decimal strings exactly, keeps trailing zeros and
 * returns null for null.
 */
package com.dalvolix.broker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ArithUtilTest {

    @Test
    public void roundsAndMultipliesAmountsExactly() {
        // As doubles, 1.005 rounds down to 1.0 and 4.9 * 1.1 is 5.390000000000001.
        assertEquals("1.01", ArithUtil.INSTANCE.round("1.005", 2));
        assertEquals("1234.50", ArithUtil.INSTANCE.round("1234.5", 2));
        assertNull(ArithUtil.INSTANCE.round(null, 2));
        // A delta of 0 demands the double nearest 5.39 exactly.
        assertEquals(5.39, ArithUtil.INSTANCE.mul("4.9", "1.1"), 0);
    }
}
