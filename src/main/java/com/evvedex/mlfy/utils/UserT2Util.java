/*
 * Formats a user's stage and date values for display: convertT2 picks between a pregnancy
 * countdown and a baby's age from a "0"/"1"/"2" flag, and the other static helpers blank out empty
 * strings, shift or parse "yyyy-MM-dd" dates and trim trailing seconds. Nothing is kept between
 * calls. Date parse failures are printed and swallowed, so callers get the input back or null
 * rather than an exception.
 */
package com.evvedex.mlfy.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户的2期内容进行的转化
 */
public class UserT2Util {

    /**
     * 转换T2
     *
     * @param pregnancy "0"：不显示，"1"：怀孕，"2"：宝宝
     */
    public static String convertT2(String pregnancy, String t1, String t2, String t3) {
        String result = "";
        // When t1 counts as empty the flag is never read and "" is returned; otherwise pregnancy
        // must be non-null, and any flag other than "0", "1" or "2" also gives "".
        if (CommonUtils.isEmpty(t1)) {
            T.log("转换的t2是null");
        } else {
            if (pregnancy.equals("0")) {
                result = "";
            } else if (pregnancy.equals("1"))
            // 按280天换算成几周加几天
            {
                result = getPreWeekAndDay(t1);
            } else if (pregnancy.equals("2")) {
                // Only this branch uses t2 and t3, as months and days after t1 as years.
                result = "宝宝" + praseT2(t1, t2, t3);
            }
        }
        return result;
    }

    /**
     * 转换出  *岁*月*天
     *
     * @param t1 岁
     * @param t2 月
     * @param t3 天
     */
    private static String praseT2(String t1, String t2, String t3) {
        T.log("传进来的t2:" + t1 + " t3:" + t2 + " t4:" + t3);
        String resultStr = "";
        // Only null is caught here; empty or non-numeric text makes Integer.parseInt throw
        // NumberFormatException out of the method.
        if (t1 == null || t2 == null || t3 == null) {
            resultStr = "未知";
        } else {
            int showYears = Integer.parseInt(t1);
            int showMonths = Integer.parseInt(t2);
            int showDays = Integer.parseInt(t3);
            // A zero month count is dropped but days are always printed: "1","0","5" gives "1岁5天"
            // and "0","3","0" gives "3月0天".
            if (showYears == 0) {
                //===========如果岁是0===========
                if (showMonths == 0) {
                    resultStr = showDays + "天";
                } else {
                    resultStr = showMonths + "月" + showDays + "天";
                }
            } else {
                //============岁不为0===============
                if (showMonths == 0) {
                    resultStr = showYears + "岁" + showDays + "天";
                } else {
                    resultStr = showYears + "岁" + showMonths + "月" + showDays + "天";
                }
            }
        }
        return resultStr;
    }

    /**
     * 怀孕时的T2，用280减去天数后换算成孕几周几天
     *
     * @param t1 天数
     */
    private static String getPreWeekAndDay(String t1) {
        String t2 = "";
        if (!CommonUtils.isEmpty(t1)) {
            // t1 is days subtracted from 280: for "100", 180 days split into 180/7 = 25 weeks and
            // 180 - 175 = 5 days, giving "孕25周5天". Above 280 the count turns negative and integer
            // division truncates toward zero, so "290" gives "孕-1周-3天".
            int preDays = 280 - Integer.parseInt(t1);
            int preWeek = preDays / 7;
            int preDay = preDays - (preWeek) * 7;
            t2 = "孕" + preWeek + "周" + preDay + "天";
        } else {
            t2 = "未知";
        }

        return t2;
    }

    /**
     * 空值判断
     *
     * @param string 转换前的值
     * @return 转换完后的值
     */
    public static String deleteNull(String string) {
        // Non-empty input is returned as the same string.
        if (CommonUtils.isEmpty(string)) {
            return "";
        }
        return string;
    }

    /**
     * 字符串日期递减一天
     *
     * @param dateStr 格式是 "yyyy-MM-dd" 的日期
     * @return 返回的格式还是  "yyyy-MM-dd"
     */
    public static String strDateDecreaseOne(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //获取Date时间
            Date dd = df.parse(dateStr);
            //初始化
            Calendar calendar = Calendar.getInstance();
            //设置时间
            calendar.setTime(dd);
            // Day 0 of a month is rolled back by the lenient Calendar, so the first of a month
            // becomes the previous month's last day, crossing into the prior year for the first of
            // January.
            calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH) - 1);
            //返回结果
            dateStr = df.format(calendar.getTime());
        } catch (ParseException e) {
            // Unparseable input is returned unchanged.
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 按照指定的日期获取该天为星期几  是一个数字的返回
     *
     * @param date 日期为空时取今天
     * @return 星期日到星期六依次是1，2，3，4，5，6，7
     */
    public static int getDayofweek(String date) {
        Calendar cal = Calendar.getInstance();
        // Only the empty string means today; null throws here.
        if (date.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            // If parsing fails, getDateByStr2 returns null and getTime throws
            // NullPointerException.
            Date date1 = getDateByStr2(date);
            cal.setTime(new Date(date1.getTime()));
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 把string转换成为date
     *
     * @param dd 指定的日期字符串
     * @return 反回该天的日期Date 格式是Date
     */
    public static Date getDateByStr2(String dd) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // parse(String) stops after the matched pattern, so text with a time after the date
            // still gives midnight of that day.
            date = sd.parse(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 长度超过10时去掉末尾3个字符（秒）
     */
    public static String deleteSS(String time) {
        String realTime = "";
        if (!CommonUtils.isEmpty(time)) {
            realTime = time;
            // A "yyyy-MM-dd HH:mm:ss" value of 19 characters becomes "yyyy-MM-dd HH:mm"; a bare
            // 10-character date is kept, but any longer value loses its last three characters
            // whatever they hold.
            if (time.length() > 10) {
                realTime = time.substring(0, time.length() - 3);
            }
        }
        return realTime;
    }
}
