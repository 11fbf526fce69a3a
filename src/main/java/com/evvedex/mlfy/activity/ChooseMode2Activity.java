/*
 * Collects a baby's name, gender and birth date, checks them, then asks the server to switch the
 * user into baby mode. The date comes from a calendar dialog that writes a yyyy-MM-dd string into
 * etExpeDateCal. The login button runs varify(), and only if that passes does switchMode() send
 * the request. On success the mode, date and baby name are stored locally, other screens are told
 * through EventBus, and MainActivity is opened.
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
import android.widget.TextView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ChooseMode2Activity extends BaseActivity {
    @Bind(R.id.et_babby_name)
    EditText etBabbyName;
    @Bind(R.id.ll_period)
    LinearLayout llPeriod;
    @Bind(R.id.et_expe_date_cal)
    TextView etExpeDateCal;
    @Bind(R.id.iv_calendar_cal)
    ImageView ivCalendarCal;
    @Bind(R.id.radio_1)
    RadioButton radio1;
    @Bind(R.id.radio_2)
    RadioButton radio2;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.ll_cal)
    LinearLayout llCal;
    @Bind(R.id.btn_login)
    Button btnLogin;


    /**
     * 0 when radio_1 is checked and 1 for radio_2; it stays 0 if the user never touches the group,
     * and is sent to the server as a string.
     */
    int babyGender = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pre_set_babby_info;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Other ids fall to the default branch and leave the last gender value in place.
                switch (i) {
                    case R.id.radio_1:
                        babyGender = 0;
                        break;
                    case R.id.radio_2:
                        babyGender = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected String setTitle() {
        return "设置宝宝信息";
    }

    @OnClick({R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the login button reaches here, and the request is sent only when every
                // check in varify() passes.
                if (varify()) {
                    switchMode();
                }
                break;

        }
    }

    public void showDateDialog() {
        // The picked date is written as year-MM-dd with zero-padded month and day, the same
        // pattern varify() parses back.
        SimpleCalendarDialogFragment.OnPickCalendar onPickCalendar = new SimpleCalendarDialogFragment.OnPickCalendar() {
            @Override
            public void onPick(CalendarDay date, int year, int month, int day) {
                etExpeDateCal.setText(year + "-" + addZero(month) + "-" + addZero(day));
            }
        };
        SimpleCalendarDialogFragment simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
        // The dialog runs in its baby-birth mode; the tag only names this fragment in the fragment
        // manager.
        simpleCalendarDialogFragment.setCurrentMode(SimpleCalendarDialogFragment.CHOOSE_MODE_BABY_BIRTH);
        simpleCalendarDialogFragment.setOnPickCalendar(onPickCalendar);
        simpleCalendarDialogFragment.show(getSupportFragmentManager(), "test-simple-calendar");
    }

    @OnClick(R.id.ll_choose_cal)
    void ll_choose_cal() {
        showDateDialog();
    }

    /**
     * Returns true only when a birth date is chosen, a name is entered, and the child is not over
     * the age limit; each failure shows its own message and returns false.
     */
    private boolean varify() {
        boolean flag = false;
        Calendar Calendartoday = Calendar.getInstance();
        if (!CommonUtils.isEmpty(etExpeDateCal.getText().toString())) {
            String temp = etExpeDateCal.getText().toString();
            if (etBabbyName.getText().toString().equals("")) {
                T.show("请输入宝宝姓名！");
            } else {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d1 = sdf.parse(temp);
                    Calendar Calendarborn = Calendar.getInstance();
                    Calendarborn.setTime(d1);
                    // daysBetween gives whole days with no sign, and one is subtracted before the
                    // age check.
                    long borndayBetween = daysBetween(Calendartoday.getTime(), Calendarborn.getTime()) - 1;
                    T.log("borndayBetween" + borndayBetween);
                    // Integer division in whole 365-day years: 2555 days gives 7 and is rejected,
                    // while 2554 gives 6 and passes.
                    if (borndayBetween / 365 > 6) {
                        Toast.makeText(ChooseMode2Activity.this, "您的宝宝已经长成了大宝宝！", Toast.LENGTH_SHORT).show();
                        return flag;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                flag = true;
            }
        } else {
            T.show("请选择宝宝生日时间！");
        }
        return flag;
    }

    //计算日期相差天数
    public long daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both values sit
            // at midnight and the division below gives a whole day count.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
        } catch (ParseException e) {
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // 1000*3600*24 is 86,400,000 ms per day and fits in an int; for example 3 days and 5 hours
        // apart gives 3.
        long between_days = Math.abs(time2 - time1) / (1000 * 3600 * 24);
        return between_days;
    }

    private void switchMode() {
        // Model "2" is the mode this screen switches to, sent with the chosen date, name, gender
        // and current user id as query pairs.
        String[][] params = new String[][]{
                {"model", "2"},
                {"dates", etExpeDateCal.getText().toString()},
                {"babyName", etBabbyName.getText().toString()},
                {"babyGender", "" + babyGender},
                {"userId", UserManager.getInstance().getUserId()}
        };
        T.log("传递的出生日期为:" + etExpeDateCal.getText().toString());
        showIndeterminateProgress();
        BaseClient.get(Global.view_model, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                // The local state changes below happen only when the server marks the response as
                // successful.
                if (J.isResTypeSuccess(str)) {
                    // Saved as "2,<date>", joining the mode number and the birth date with a
                    // comma.
                    Shap.put(Shap.FORMER_MODE_AND_DATES_INFO2, "2," + etExpeDateCal.getText().toString());
                    UserManager.getInstance().setUserMode(UserManager.USER_MODE_BABY_BIRTH, etExpeDateCal.getText().toString());
                    // Posting the event lets other subscribed screens react to the mode change
                    // before MainActivity is started.
                    EventBus.getDefault().post(new ChooseModeSuccessEvent("success"));
                    UserManager.getInstance().setBabyName(etBabbyName.getText().toString(), babyGender);
                    startActivity(new Intent(ChooseMode2Activity.this, MainActivity.class));
                }
                // The server's message is shown whether or not the switch succeeded.
                T.show(J.getResMsg(str));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("切换到育儿模式失败");
                dismissIndeterminateProgress();
            }
        });
    }

    /**
     * Pads one-character values with a leading zero, so 5 becomes "05" while 12 stays "12".
     */
    private String addZero(int date) {
        String str_data = String.valueOf(date);
        if (str_data.length() <= 1) {
            str_data = String.format("%02d", date);
        }
        return str_data;
    }

}
