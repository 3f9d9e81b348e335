/*
 * Checks price formatting and arithmetic. Whole amounts print with no decimals and others with two
 * places, and the add, subtract, coupon, discount and final-price helpers give exact decimal
 * results from float inputs.
 */
package com.briroza.jkhbkj.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceFormatTest {

    @Test
    public void pricesAreWorkedInDecimalAndWholeAmountsPrintBare() {
        assertEquals("5", PriceFormat.format(5f));
        assertEquals("12.50", PriceFormat.format(12.5f));
        assertEquals("0.30", PriceFormat.format(0.3f));
        // 10 + 29.9 gives 39.9, and the coupon taken off gives 29.9 again, with no float residue.
        assertEquals(39.9f, PriceFormat.add(10f, 29.9f), 0f);
        assertEquals("29.90", PriceFormat.format(PriceFormat.subtract(39.9f, 10f)));
        // 12.8 with a 0.3 coupon taken off gives 12.5, printed as "12.50".
        assertEquals("12.50", PriceFormat.format(PriceFormat.couponPrice(12.8f, 0.3f)));
        // 59 less 30 is 29, a whole amount, so it prints bare.
        assertEquals("29", PriceFormat.format(PriceFormat.calculate(59f, 30f)));
        assertEquals(39.9f, PriceFormat.discountPrice(29.9f, 10f), 0f);
        // 29 plus 30 gives exactly 59.
        assertEquals(59f, PriceFormat.finalPrice(29f, 30f), 0f);
    }
}
