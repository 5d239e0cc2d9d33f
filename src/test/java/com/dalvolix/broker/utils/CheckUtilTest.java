/*
 * Checks CheckUtil's mobile-number and ID-card validation on valid and invalid samples.
 */
package com.dalvolix.broker.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilTest {

    @Test
    public void checksMobileNumbers() {
        assertTrue(CheckUtil.INSTANCE.isMobile("13812345678"));
        // Differs from the valid number only in its second digit.
        assertFalse(CheckUtil.INSTANCE.isMobile("12812345678"));
        assertFalse(CheckUtil.INSTANCE.isMobile("1381234567"));
    }

    @Test
    public void checksIdCardCheckCode() {
        assertTrue(CheckUtil.INSTANCE.isIdCard("440304199001011233"));
        assertTrue(CheckUtil.INSTANCE.isIdCard("11010519491231002x"));
        // Only the last character differs from the valid number, so the check code is tested.
        assertFalse(CheckUtil.INSTANCE.isIdCard("440304199001011234"));
        assertFalse(CheckUtil.INSTANCE.isIdCard("4403041990010112"));
    }
}
