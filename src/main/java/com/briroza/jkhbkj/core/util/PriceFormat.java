package com.briroza.jkhbkj.core.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices in yuan. Sums and differences are worked in decimal, so 10 + 29.9 gives 39.9; format
 * prints whole amounts bare ("5") and others with two decimals ("12.50").
 */
public class PriceFormat {

    public static String format(float price) {
        // Locale.US keeps the decimal separator a dot on every device locale.
        String text = String.format(Locale.US, "%.2f", price);
        // A negative whole amount loses its ".00" too: -3 gives "-3".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static float add(float a, float b) {
        // Float.toString gives the short decimal form, so 29.9f enters as 29.9 rather than its
        // binary value. The result is then turned back into the nearest float.
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static float subtract(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** The price after the coupon. */
    public static float couponPrice(float price, float coupon) {
        // There is no floor at zero, so a coupon larger than the price gives a negative result.
        return subtract(price, coupon);
    }

    /** The price after the coupon. */
    public static float calculate(float price, float coupon) {
        return subtract(price, coupon);
    }

    /** The price before the coupon, from the price after it. */
    public static float discountPrice(float quanhou, float coupon) {
        return add(quanhou, coupon);
    }

    /** The price before the coupon, from the actual (after-coupon) price. */
    public static float finalPrice(float actual, float coupon) {
        return add(actual, coupon);
    }
}
