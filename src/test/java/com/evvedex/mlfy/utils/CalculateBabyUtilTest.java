/*
 * Expects daysBetween to count the midnights crossed rather than 24-hour spans: one minute across
 * midnight is 1, two times on the same date are 0, the reverse order is negative, and 2024-02-25
 * to 2024-03-06 spans the leap day for 10. getWeek maps a yyyy-MM-dd date to its short weekday
 * label.
 */
package com.evvedex.mlfy.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The booking date strip: whole days to a consultation date (time of day ignored) and its weekday label. */
public class CalculateBabyUtilTest {

    private static Date at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    @Test
    public void daysToADateAndItsWeekday() throws Exception {
        assertEquals(1, CalculateBabyUtil.daysBetween(at("2024-03-15 23:59"), at("2024-03-16 00:00")));
        assertEquals(0, CalculateBabyUtil.daysBetween(at("2024-03-15 00:01"), at("2024-03-15 23:59")));
        assertEquals(-1, CalculateBabyUtil.daysBetween(at("2024-03-16 08:00"), at("2024-03-15 20:00")));
        assertEquals(10, CalculateBabyUtil.daysBetween(at("2024-02-25 12:00"), at("2024-03-06 00:00")));
        assertEquals("周五", CalculateBabyUtil.getWeek("2024-03-15"));
        assertEquals("周日", CalculateBabyUtil.getWeek("2024-03-17"));
        assertEquals("周六", CalculateBabyUtil.getWeek("2024-03-16"));
    }
}
