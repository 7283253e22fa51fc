/*
 * Emptiness checks: a string by null or zero length, a Map by size, and any other object by its
 * toString.
 */
package com.sm.cxhclient.utils;

import java.util.Map;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //对象不为null，字符串不为空，Map不为空
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        // An empty List prints "[]", so it counts as not empty.
        return !isEmpty(obj.toString());
    }
}
