/*
 * A null list counts as empty, so isNotEmptyList is true only for a non-null list with at least
 * one element.
 */
package com.galmetra.android.defaults.home.util;

import java.util.List;

/**
 * 集合判空
 */
public class ListUtil {

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }
}
