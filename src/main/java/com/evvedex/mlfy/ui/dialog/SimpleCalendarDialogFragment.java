/*
 * Shows a MaterialCalendarView inside a MaterialDialog and reports the tapped day to an
 * OnPickCalendar when OK is pressed. The selectable range is set from currentMode while the dialog
 * is created, so setCurrentMode must be called before the fragment is shown. Taps only store the
 * day in calendarDay; the callback fires on OK, with a 1-based month.
 */
package com.evvedex.mlfy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * A simple DialogFragment for picking a date with a {@link
 * com.prolificinteractive.materialcalendarview.MaterialCalendarView}
 */
public class SimpleCalendarDialogFragment extends AppCompatDialogFragment implements OnDateSelectedListener, MaterialDialog.SingleButtonCallback {
    MaterialCalendarView widget;
    CalendarDay calendarDay;
    /**
     * Defaults to the pregnancy range when no mode is set. Any value other than the three
     * constants leaves the calendar with no range limits.
     */
    private int currentMode = CHOOSE_MODE_PREGNANT;
    public static final int CHOOSE_MODE_YUEJIN = 1;
    public static final int CHOOSE_MODE_PREGNANT = 2;
    public static final int CHOOSE_MODE_BABY_BIRTH = 3;

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    OnPickCalendar onPickCalendar;


    public void setOnPickCalendar(OnPickCalendar onPickCalendar) {
        this.onPickCalendar = onPickCalendar;
    }

    public SimpleCalendarDialogFragment() {
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //重建时恢复回调(日历的范围由日历控件自己保存)
        if (onPickCalendar == null && getActivity() instanceof OnPickCalendar) {
            // A listener set through setOnPickCalendar wins; the hosting activity is used only
            // when none was set.
            onPickCalendar = (OnPickCalendar) getActivity();
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_basic, null);
        widget = view.findViewById(R.id.calendarView);
        //今天
        Calendar calendar = Calendar.getInstance();  //得到一年前当月1日
        Calendar yearAgoCalendar = Calendar.getInstance();
        // Lenient Calendar normalizes out-of-range fields, so adding days or using a day of 30 in
        // a short month rolls into the next month instead of failing.
        yearAgoCalendar.set(yearAgoCalendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH), 1);
        //得到一年后当月30日
        Calendar yearLaterCalendar = Calendar.getInstance();
        yearLaterCalendar.set(yearLaterCalendar.get(Calendar.YEAR) + 1, calendar.get(Calendar.MONTH), 30);
        //得到6年前当月1日
        Calendar sixYearsAgoCalendar = Calendar.getInstance();
        sixYearsAgoCalendar.set(sixYearsAgoCalendar.get(Calendar.YEAR) - 6, calendar.get(Calendar.MONTH), 1);
        //得到40周之后那天
        Calendar dueDate = Calendar.getInstance();
        // Adds 279 days to today's day of month. For example, day 10 becomes day 289, which
        // Calendar carries forward into a month about 40 weeks ahead.
        dueDate.set(dueDate.get(Calendar.YEAR), dueDate.get(Calendar.MONTH), dueDate.get(Calendar.DAY_OF_MONTH) + 279);
        //经期选择 一年前当月1日到今天
        if (currentMode == CHOOSE_MODE_YUEJIN) {
            widget.state().edit()
                    .setMinimumDate(yearAgoCalendar.getTime())
                    .setMaximumDate(calendar.getTime())
                    .commit();
        }
        //孕期选择 当前时间到40周之后，
        if (currentMode == CHOOSE_MODE_PREGNANT) {
            widget.state().edit()
                    .setMinimumDate(calendar.getTime())
                    .setMaximumDate(dueDate.getTime())
                    .commit();
        }
        //出生日期选择 6年前当月1日 到 当前日期
        if (currentMode == CHOOSE_MODE_BABY_BIRTH) {
            widget.state().edit()
                    .setMinimumDate(sixYearsAgoCalendar.getTime())
                    .setMaximumDate(calendar.getTime())
                    .commit();
        }
        // Taps only record the date. Nothing is reported until the positive button is pressed.
        widget.setOnDateChangedListener(this);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title("日期选择").titleGravity(GravityEnum.CENTER).titleColor(getResources().getColor(R.color.pink_100))
                .customView(view, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(this);
        // onPositive(this) is the only registration, so onClick runs only for OK. Cancel closes
        // without calling the listener.
        return builder.build();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Keeps the most recent date, so pressing OK reports the last day tapped.
        calendarDay = date;
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        //CalendarDay的月份从0开始，所以要+1
        if (calendarDay != null && onPickCalendar != null) {
            // Nothing is reported when no day was tapped or no listener is known. For example, a
            // day in December has getMonth() 11 and is passed on as 12.
            onPickCalendar.onPick(calendarDay, calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay());
        }
    }

    public interface OnPickCalendar {
        void onPick(CalendarDay date, int year, int month, int day);
    }
}
