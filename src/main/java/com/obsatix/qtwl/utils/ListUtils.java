/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.obsatix.qtwl.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return null == list || list.size() == 0;
    }

}
