// Stand-in for the msdy base library's emptiness checks (not served): just the members this app calls.
package com.msdy.base.utils;

import java.util.List;

public class EmptyUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
