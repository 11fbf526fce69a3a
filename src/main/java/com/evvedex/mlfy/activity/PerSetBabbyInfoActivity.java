/*
 * Lets the user enter a baby's name, gender and birth date, then switches the account into baby
 * mode on the server. initViewsAndEvents fills the form from a saved "2,date" entry and the stored
 * baby name. The calendar dialog writes the picked date as yyyy-MM-dd. The button then calls
 * varify, and only if that returns true does switchMode send the request. A successful reply saves
 * the same "2,date" entry that the next screen load reads back.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.evvedex.mlfy.ui.dialog.SimpleCalendarDialogFragment;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppManager;
import com.mlfy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PerSetBabbyInfoActivity extends BaseActivity {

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

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pre_set_babby_info;
    }


    @Override
    protected String setTitle() {
        return  "设置宝宝信息";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {


        // 性别选择----------------------------------------------------------------------------------
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio to the gender code sent to the server and saved: radio_1
                // gives 0 and radio_2 gives 1. Any other id leaves babyGender unchanged.
                switch(checkedId){
                    case R.id.radio_1:
                        babyGender=0;
                        break;
                    case R.id.radio_2:
                        babyGender=1;
                        break;
                    default:
                        break;
                }
            }
        });



        // The saved entry is "mode,date". The form is prefilled only when the mode part is "2",
        // the value switchMode stores.
        final String formerInfo = Shap.get(Shap.FORMER_MODE_AND_DATES_INFO2);
        if (!TextUtils.isEmpty(formerInfo)) {
            final String[] infos = formerInfo.split(",");
            if (infos[0].equals("2")) {
                etExpeDateCal.setText(infos[1]);
                // The baby name is read as "name,gender", and a gender part of "0" checks radio1
                // as in the mapping above.
                final String[] infobabbyname = UserManager.getInstance().getBabyName().split(",");
                etBabbyName.setText(infobabbyname[0]);
                if (infobabbyname[1].equals("0")) {
                    radio1.setChecked(true);
                }else {
                    radio2.setChecked(true);
                }

            }
        }
    }

    @OnClick(R.id.btn_login)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_login:
                if (varify()) {
                    switchMode();
                }
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.ll_choose_cal)
    void ll_choose_cal() {
        showDateDialog();
    }

    public void showDateDialog() {
        SimpleCalendarDialogFragment simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
        simpleCalendarDialogFragment.setCurrentMode(SimpleCalendarDialogFragment.CHOOSE_MODE_BABY_BIRTH);
        simpleCalendarDialogFragment.setOnPickCalendar(new SimpleCalendarDialogFragment.OnPickCalendar() {
            @Override
            public void onPick(CalendarDay calendarDay, final int year, final int month, final int day) {
                // addZero pads month and day, so month 3 and day 7 give "-03-07". This yyyy-MM-dd
                // text is what varify parses.
                etExpeDateCal.setText(year + "-" + addZero(month) + "-"
                        + addZero(day));
            }
        });
        simpleCalendarDialogFragment.show(getSupportFragmentManager(), "test-simple-calendar");
    }



    /**
     * Returns true only when a date is chosen, the name is non-empty and the age check passes.
     * Each failing case shows a toast and returns false.
     */
    private boolean varify() {
        boolean result = false;
        Calendar Calendartoday = Calendar.getInstance();


        if (!CommonUtils.isEmpty(etExpeDateCal.getText().toString())) {
            final String temp = etExpeDateCal.getText().toString();
            if(etBabbyName.getText().toString().equals("")){
                T.show("请输入宝宝姓名！");
            }else{
                try {
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final Date d1 = sdf.parse(temp);
                    final Calendar Calendarborn = Calendar.getInstance();
                    Calendarborn.setTime(d1);

                    // 根据格式化后的日期 计算 与当前日期相差天数
                    long borndayBetween = daysBetween(Calendartoday.getTime(), Calendarborn.getTime()) - 1;//差距天数

                    T.log("borndayBetween" + borndayBetween);
                    // Integer division means a borndayBetween of 2554 gives 6 and passes, while
                    // 2555 gives 7 and is rejected.
                    if (borndayBetween / 365 > 6) {// 客户端提示
                        Toast.makeText(PerSetBabbyInfoActivity.this, "您的宝宝已经长成了大宝宝！", Toast.LENGTH_SHORT).show();
                        return result;
                    }

                } catch (ParseException e1) {
                    // When parsing fails, the age check is skipped and the flow still reaches
                    // result = true.
                    e1.printStackTrace();
                }
                // Reached when the name is filled and the date was either too unparseable to check
                // or within the age limit.
                result = true;
            }



        } else {
            T.show("请选择宝宝生日时间！");
        }
        return result;
    }

    // 计算时间差
    public long daysBetween(Date smdate, Date bdate) {
        // 设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 转换时间 获得统一格式
        try {
            // Formatting then parsing drops the time of day, so both dates count from midnight.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
        } catch (final ParseException e) {
        }
        final Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);

        final long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        // 更换 为 得到毫秒级
        final long time2 = cal.getTimeInMillis();
        // The absolute value makes argument order irrelevant, and 86,400,000 ms per day with
        // integer division drops any partial day.
        return Math.abs(time2 - time1) / (1000 * 3600 * 24);
    }

    /**
     * Sends model "2" with the date, name, gender code and user id, and shows a progress indicator
     * until either callback dismisses it.
     */
    private void switchMode() {
            String[][] params = {{"model", "2"},
                    {"dates", etExpeDateCal.getText().toString()},
                    {"babyName", etBabbyName.getText().toString()},
                    {"babyGender", babyGender + ""},
                    {"userId", UserManager.getInstance().getUserId()}};

            T.log("传递的出生日期为:" + etExpeDateCal.getText().toString());
            showIndeterminateProgress();
            BaseClient.get(Global.view_model, params, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(final String result) {
                    dismissIndeterminateProgress();
                    // Local state is updated only on a success reply: the saved "2,date" entry,
                    // the user mode with the date, and the baby name with its gender code.
                    if (J.isResTypeSuccess(result)) {
                        Shap.put(Shap.FORMER_MODE_AND_DATES_INFO2, "2," + etExpeDateCal.getText().toString());
                        UserManager.getInstance().setUserMode(UserManager.USER_MODE_BABY_BIRTH, etExpeDateCal.getText().toString());
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        UserManager.getInstance().setBabyName(etBabbyName.getText().toString(), babyGender);
                    }
                    // The server's message is shown for both success and error replies.
                    T.show(J.getResMsg(result));
                }

                @Override
                public void OnFailure(int statusCode, String content, Throwable error) {
                    // Transport failures show a fixed message, and nothing local is changed.
                    T.show("切换到育儿模式失败");
                    dismissIndeterminateProgress();
                }
            });

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Starts at 0, matching radio_1, so a user who never touches the radio group sends 0.
     */
    int babyGender=0;



    /**
     * Pads a single-digit value to two digits, so 5 gives "05" while 12 stays "12".
     */
    private String addZero(final int date) {
        String str_data = String.valueOf(date);
        if (str_data.length() <= 1) {
            str_data = String.format("%02d", date);
        }
        return str_data;
    }

}
