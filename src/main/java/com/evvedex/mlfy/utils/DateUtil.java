/*
 * Formats a Date as day-only text with a new formatter on each call.
 */
package com.evvedex.mlfy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * The date as "yyyy-MM-dd".
     */
    public static String getStringDateShort(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
