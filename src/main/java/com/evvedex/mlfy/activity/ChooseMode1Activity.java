/*
 * Lets the user set a due date for pregnant mode, either by picking the due date itself or by
 * picking a last-period date from which a due date is computed; a radio group chooses the mode and
 * shows only that mode's panel. Calendar icons and date fields open a dialog whose onPick writes
 * yyyy-MM-dd text into the field of the checked mode. The login button runs varify, which checks
 * that the field is filled and within the forty-week limit of today, then setValue,
 * Calendarbornmanual and outprint, which leave the date to send in currentDate. switchMode then
 * sends that date to the server and, on an accepted reply, saves the mode and date and opens
 * MainActivity.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.ChooseModeSuccessEvent;
import com.evvedex.mlfy.ui.dialog.SimpleCalendarDialogFragment;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ChooseMode1Activity extends BaseActivity implements SimpleCalendarDialogFragment.OnPickCalendar {
    private final static DateFormat FORMATTER = DateFormat.getDateInstance();

    @Bind(R.id.radio_input)
    RadioButton radioInput;
    @Bind(R.id.radio_cal)
    RadioButton radioCal;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.ll_cal)
    LinearLayout llCal;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.iv_calendar_cal)
    ImageView ivCalendarCal;
    @Bind(R.id.iv_calendar)
    ImageView ivCalendar;

    /**
     * Mode 1 in the dialog belongs to the last-period controls; the iv_calendar_cal icon opens the
     * same mode.
     */
    @OnClick(R.id.et_expe_date_cal)
    void et_expe_date_cal() {
        showDateDialog(1);
    }

    @Bind(R.id.btn_login)
    Button btnLogin;

    @Bind(R.id.et_expe_date_cal)
    EditText etExpeDateCal;
    @Bind(R.id.et_expe_date_input)
    EditText etExpeDateInput;

    /**
     * Mirrors the group's checked radio id, and onPick, varify and outprint branch on it; -1
     * matches neither radio, so onPick and outprint leave every field alone until
     * initViewsAndEvents sets a real id.
     */
    private int checkedRadioId = -1;
    /**
     * The date that switchMode sends. Input mode fills it in onPick. Both modes fill it when
     * varify runs setValue, which ends in outprint.
     */
    private String currentDate = "";

    /**
     * The login case contacts the server only after varify returns true, because varify is what
     * fills currentDate for calendar mode.
     */
    @OnClick({R.id.btn_login, R.id.iv_calendar_cal, R.id.iv_calendar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (varify()) {
                    switchMode();
                }
                break;
            case R.id.iv_calendar_cal:
                showDateDialog(1);
                break;
            case R.id.iv_calendar:
                showDateDialog(2);
                break;
        }
    }

    @OnClick(R.id.et_expe_date_input)
    void et_expe_date_input() {
        showDateDialog(2);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_expe_date;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //默认选中输入日期方式
        radioGroup.check(R.id.radio_input);
        // The panels and checkedRadioId are set by hand because check runs before the listener
        // below is attached, so the listener never sees this first selection.
        llCal.setVisibility(View.GONE);
        llInput.setVisibility(View.VISIBLE);
        checkedRadioId = R.id.radio_input;

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Records the id first so later picks and the final check use the newly chosen
                // mode, then shows only the matching panel.
                checkedRadioId = checkedId;
                switch (checkedId) {
                    case R.id.radio_input:
                        if (llCal.isShown()) {
                            llCal.setVisibility(View.GONE);
                        }
                        llInput.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_cal:
                        if (llInput.isShown()) {
                            llInput.setVisibility(View.GONE);
                        }
                        llCal.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    @Override
    protected String setTitle() {
        return "设置预产期";
    }


    /**
     * Registers this activity as the pick callback so onPick receives the chosen day; the dialog
     * gets mode 1 from the last-period controls and mode 2 from the due-date controls.
     */
    public void showDateDialog(int mode) {
        SimpleCalendarDialogFragment simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
        simpleCalendarDialogFragment.setCurrentMode(mode);
        simpleCalendarDialogFragment.setOnPickCalendar(this);
        simpleCalendarDialogFragment.show(getSupportFragmentManager(), "test-simple-calendar");
    }

    /**
     * 获取选择的时间
     */
    @Override
    public void onPick(CalendarDay date, int year, int month, int day) {
        //弹框里面的日历
        if (checkedRadioId == R.id.radio_input) {
            // addZero pads single digits, e.g. 3 becomes 03, so the text fits the yyyy-MM-dd
            // pattern varify parses; only input mode copies the text into currentDate here,
            // because calendar mode's sent date is computed later in outprint.
            etExpeDateInput.setText(year + "-" + addZero(month) + "-" + addZero(day));
            currentDate = etExpeDateInput.getText().toString();
        }
        else if (checkedRadioId == R.id.radio_cal) {
            etExpeDateCal.setText(year + "-" + addZero(month) + "-" + addZero(day));
        }
    }

    /**
     * 预产期校验
     */
    private boolean varify() {

        //获取当前日期
        Calendar Calendartoday = Calendar.getInstance();
        //定义要获取的当前日期
        String temp = "";
        // Reads the field of whichever mode is checked; an empty field stops here with a prompt
        // and returns false, so switchMode is not called.
        if (checkedRadioId == R.id.radio_input) {
            if (CommonUtils.isEmpty(etExpeDateInput.getText().toString())) {
                T.show("请选择预产期！");
                return false;
            }
            temp = etExpeDateInput.getText().toString();
        }
        else if (checkedRadioId == R.id.radio_cal) {
            if (CommonUtils.isEmpty(etExpeDateCal.getText().toString())) {
                T.show("请选择末次月经时间！");
                return false;
            }
            temp = etExpeDateCal.getText().toString();
        }


        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date d1 = sdf.parse(temp);
            //定义要设置的预产期日期
            Calendar Calendarborn = Calendar.getInstance();
            // daysBetween returns an absolute count, so the next limit applies to dates before and
            // after today alike; after the minus one, a date 281 days away passes (280 is not over
            // 280), while one 282 days away is rejected.
            Calendarborn.setTime(d1);
            //所选日期与今天相差不能超过四十周
            if (daysBetween(Calendartoday.getTime(), Calendarborn.getTime()) - 1 > (40 * 7)) {
                //超过了限定范围
                Toast.makeText(this, "您选择的日期超过了限定范围", Toast.LENGTH_SHORT).show();
                return false;
            }
            else {
                // Must run before switchMode, because this call is what sets currentDate from the
                // shown field.
                setValue(Calendarborn);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 根据所选日期计算孕周、怀孕月数、距离出生天数和预产期并输出
     */
    public void setValue(Calendar pickedCalendar) {
        // The clone receives the added 280 days, so pickedCalendar still holds the chosen date for
        // getMonthSpace and Calendarbornmanual.
        Calendar Calendartoday = Calendar.getInstance();
        Calendar Calendarborn = (Calendar) pickedCalendar.clone();
        long daysBetweennumber = daysBetween(pickedCalendar.getTime(), Calendartoday.getTime());
        // Splits the day gap into weeks and days; leftoverDays counts the picked day too, so 45
        // days gives 6 weeks and (45 + 1) % 7 = 4 days.
        int WeekBetweennumber = (int) daysBetweennumber / 7;
        long leftoverDays = ((daysBetweennumber + 1) % 7);
        Calendarborn.add(Calendar.DATE, 40 * 7);
        // Counts from today to the picked date plus 280 days, minus one; because daysBetween is
        // absolute, a due date already past still yields a positive number.
        long borndayBetween = daysBetween(Calendartoday.getTime(), Calendarborn.getTime()) - 1;
        int bornyear = Calendarborn.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added for printing.
        int bornmonth = Calendarborn.get(Calendar.MONTH) + 1;
        int bornday = Calendarborn.get(Calendar.DAY_OF_MONTH);
        System.out.println("您已经怀孕" + daysBetweennumber + "天");
        String current = WeekBetweennumber + "周" + leftoverDays + "天";
        System.out.println("怀孕周数" + current);
        // 怀孕月数(计算法)
        getMediMonthSpace(WeekBetweennumber);
        // 怀孕月数(直接减去法)
        System.out.println("怀孕月数" + "(直接减去法)" + getMonthSpace(pickedCalendar, Calendartoday) + "个月");
        // 距离出生天数
        String born = borndayBetween + "天";
        System.out.println("距离宝宝出生还有" + born);
        String borndayString = bornyear + "年" + bornmonth + "月" + bornday + "日";
        System.out.println("预产期为" + borndayString);
        // Apart from this call, the method only prints. This call sets currentDate.
        Calendarbornmanual(pickedCalendar);
    }

    /**
     * Computes a due date from cal's month: months 1 and 2 move forward nine months, later months
     * move back three and forward one year, then seven days are added; e.g. a date in month 5
     * becomes month 2 of the next year, plus 7 days.
     */
    public void Calendarbornmanual(Calendar cal) {
        Calendar temp = (Calendar) cal.clone();
        // 月份加9（或减3并加一年），日期加7天
        if (temp.get(Calendar.MONTH) + 1 < 3) {
            temp.add(Calendar.MONTH, 9);
        }
        else {
            temp.add(Calendar.MONTH, -3);
            temp.add(Calendar.YEAR, 1);
        }
        temp.add(Calendar.DATE, 7);
        System.out.println("人手工计算的预产期为");
        // outprint prints the result and, in calendar mode, turns it into currentDate, so this
        // call must stay at the end of setValue's chain.
        outprint(temp);
    }

    public long daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and reparsing drops the time of day, so the division below counts whole
            // calendar days; if parsing fails, the original dates are used unchanged.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
        } catch (ParseException e) {
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // The absolute gap makes argument order irrelevant; 1000 * 3600 * 24 is 86,400,000 ms per
        // day.
        long between_days = Math.abs(time2 - time1) / (1000 * 3600 * 24);
        return between_days;
    }

    public void outprint(Calendar cal) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println(dateFormat.format(cal.getTime()));
        // Input mode takes the typed date, calendar mode the computed due date.
        if (checkedRadioId == R.id.radio_input){
            currentDate = etExpeDateInput.getText().toString();
        }else if (checkedRadioId == R.id.radio_cal){
           currentDate = dateFormat.format(cal.getTime());
        }
    }

    public void getMediMonthSpace(int week) {
        // Treats a month as 30 days: week 6 gives 42 days, so 1 month and 12 days.
        int month = week * 7 / 30;
        int weekleave = week * 7 % 30;
        System.out.print("怀孕月数" + "(计算法)" + month + "个月");
        System.out.println(weekleave + "天");
    }

    /**
     * 获取两个日期之间间隔月份
     */
    public int getMonthSpace(Calendar startCalendar, Calendar calendar) {
        // Combines year and month differences into a non-negative count, e.g. start month index 10
        // of year Y and end month index 2 of year Y+1 give 12 * 1 - (10 - 2) = 4.
        int result = 0;
        int y1 = calendar.get(Calendar.YEAR);
        int y2 = startCalendar.get(Calendar.YEAR);
        int m1 = calendar.get(Calendar.MONTH);
        int m2 = startCalendar.get(Calendar.MONTH);
        if ((y1 == y2) && (m1 > m2)) {// 俩日期是同年份,并且月份大于起始月份
            result = m1 - m2;
        }
        else if ((y1 == y2) && (m1 < m2)) {// 俩日期是同年份,并且月份小于起始月份
            result = m2 - m1;
        }
        else if ((y1 > y2) && (m1 > m2)) {// 年份大于起始年,并且月份也大于起始月份
            result = 12 * (y1 - y2) + (m1 - m2);
        }
        else if ((y1 > y2) && (m1 < m2)) {// 年份大于起始年,并且月份小于起始月份
            result = 12 * (y1 - y2) - (m2 - m1);
        }
        else if ((y1 < y2) && (m1 > m2)) {// 年份小于起始年,并且月份大于起始月份
            result = 12 * (y2 - y1) + (m1 - m2);
        }
        else if ((y1 < y2) && (m1 < m2)) {// 年份小于起始年,并且月份也小于起始月份
            result = 12 * (y2 - y1) + (m2 - m1);
        }
        if (result < 0) {
            result = Math.abs(result);
        }
        return result;
    }




    private void switchMode() {
        //传入参数进行服务器交互
        String[][] params = {{"model", "1"}, {"dates", currentDate}, {"userId", UserManager.getInstance().getUserId()}};
        T.log("传递的预产期为:"+currentDate);
        showIndeterminateProgress();
        BaseClient.get(Global.view_model, params, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String str) {

                dismissIndeterminateProgress();
                // Only a response accepted by J.isResTypeSuccess stores the mode and date, posts
                // the event and opens MainActivity.
                if (J.isResTypeSuccess(str)) {
                    //记录切换信息，用于修改预产期时的页面显示
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO1, "1," + currentDate);
                    //保存用户模式和预产期
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_PREGNANT, currentDate);
                    //发消息通知更新
                    EventBus.getDefault().post(new ChooseModeSuccessEvent("success"));
                    //跳转到主页面
                    startActivity(new Intent(ChooseMode1Activity.this, MainActivity.class));

                }
                // Runs for accepted and rejected responses alike and passes on the message that
                // J.getResMsg takes from the response.
                T.show(J.getResMsg(str));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // A response that J.isResTypeSuccess rejects is handled in OnSuccess, not here;
                // this branch shows a fixed message instead.
                T.show("切换到孕期模式失败");
                dismissIndeterminateProgress();
            }
        });

    }

    /**
     * Pads a one-character value to two digits, e.g. 7 becomes 07, while 12 stays 12.
     */
    private String addZero(int date) {
        String str_data = String.valueOf(date);
        if (str_data.length() <= 1) {
            //不足两位的话自动补充成两位的日期
            str_data = String.format("%02d", date);
        }
        return str_data;
    }
}
