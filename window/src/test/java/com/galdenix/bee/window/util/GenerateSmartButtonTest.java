/*
 * Checks that generateNumbers turns a bill string into five ascending BigDecimal amounts, the
 * first being the bill itself.
 */
package com.galdenix.bee.window.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import org.junit.Test;

/** The pay screen's quick amounts round the bill up by its last digits only. */
public class GenerateSmartButtonTest {

    @Test
    public void amountsRoundTheLastDigitsOnly() {
        // The high digits stay as they are even for a large bill: 10001000 only grows to 10100000.
        assertEquals(Arrays.asList(new BigDecimal("10001000"), new BigDecimal("10005000"), new BigDecimal("10010000"),
                new BigDecimal("10050000"), new BigDecimal("10100000")), GenerateSmartButton.generateNumbers("10001000"));
        // An uneven bill steps up to the next 1000, 10000 and 100000: 555555 becomes 556000,
        // 560000, 570000 and 600000.
        assertEquals(Arrays.asList(new BigDecimal("555555"), new BigDecimal("556000"), new BigDecimal("560000"),
                new BigDecimal("570000"), new BigDecimal("600000")), GenerateSmartButton.generateNumbers("555555"));
    }
}
