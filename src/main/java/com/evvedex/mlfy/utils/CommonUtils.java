/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package com.evvedex.mlfy.utils;

public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
