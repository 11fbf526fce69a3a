/*
 * Builds a three-wheel date picker. Year labels come from setRange, and the month wheel always has
 * twelve labels. updateDays rebuilds the day wheel whenever the year or month wheel settles, so
 * its length matches that month. setRange must run before setTime, because a year index is the
 * year minus startYear. On confirm the three indices become a Date at the start of that day in the
 * default time zone.
 */
package com.base.view.pickerview;

import android.content.Context;

import com.base.view.pickerview.adapter.ArrayWheelAdapter;
import com.base.view.pickerview.lib.WheelView;
import com.base.view.pickerview.listener.OnItemSelectedListener;
import com.base.view.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Date picker with year, month and day wheels; the day wheel follows the length of the chosen month.
 */
public class TimePickerView extends BasePickerView {
    private final WheelView year, month, day;
    /**
     * First year of the year wheel, shown at year index 0; it stays 0 until setRange is called.
     */
    private int startYear;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        month.setAdapter(new ArrayWheelAdapter<>(labels(1, 12, "月")));
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(updateDays);
        month.setOnItemSelectedListener(updateDays);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        // For example, setRange(2000, 2030) gives 31 labels, with "2000年" at index 0.
        year.setAdapter(new ArrayWheelAdapter<>(labels(startYear, endYear, "年")));
        updateDays();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A year outside the range gives an index that a non-cyclic wheel clamps to its first or
        // last year.
        year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day wheel is rebuilt for the new year and month before its index is set; otherwise
        // day 31 could be clamped against the previous, shorter month's adapter.
        updateDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private void updateDays() {
        // Calendar months are 0-based, like the month wheel's index, so index 1 is "2月". In a leap
        // year with index 1, getActualMaximum gives 29 and the day wheel gets 29 labels;
        // setAdapter then clamps a later day back to the last one.
        Calendar calendar = new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setAdapter(new ArrayWheelAdapter<>(labels(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> labels = new ArrayList<>();
        // Both ends are included: labels(1, 12, "月") gives 12 entries.
        for (int i = from; i <= to; i++) {
            labels.add(i + unit);
        }
        return labels;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // The day wheel's index is 0-based while day of month starts at 1, hence the + 1.
            listener.onTimeSelect(new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(),
                    day.getCurrentItem() + 1).getTime());
        }
    }

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
