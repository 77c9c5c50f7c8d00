// Stand-in for the msdy base library's number formatting (not served): just the members this app calls.
package com.msdy.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    /** The value cut (not rounded) to the given number of decimals, e.g. (12.349, 2) gives "12.34". */
    public static String getNewDoubleStringSub(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.DOWN).toPlainString();
    }
}
