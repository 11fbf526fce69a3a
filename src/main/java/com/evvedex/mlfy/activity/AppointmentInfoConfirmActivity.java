/*
 * Books a visit with one doctor, who arrives in the intent extras; the screen shows the doctor's
 * picture, name and title and loads the doctor's coming clinic sessions. listUserCons fetches the
 * sessions, trims each session time to its date and hands them to setData. setData turns every
 * slot into a display label in chooseDate and an id in consIdList, kept at matching positions. The
 * user picks a slot from a dialog, stored as selTimePosition, and enters name, phone, ID number,
 * sex and birth date. onClick checks those fields before save posts the booking and opens
 * PayOrderActivity.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.view.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.bean.OrganCons;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CalculateBabyUtil;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约挂号信息确认
 */
public class AppointmentInfoConfirmActivity extends BaseActivity {

    @Bind(R.id.iv_img)
    RoundedImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.et_patient_name)
    EditText etPatientName;
    @Bind(R.id.et_patient_phone)
    EditText etPatientPhone;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.tv_patient_age)
    TextView tvPatientAge;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.et_patient_card_num)
    EditText et_patient_card_num;

    /**
     * Read from the extras under "doctor"; when it is absent, initViewsAndEvents fills no header
     * and loads no sessions.
     */
    Doctor doctor;
    List<OrganCons> organConsList;
    List<String> chooseDate;//选择门诊日期
    /**
     * Holds the slot id for the label at the same index in chooseDate; setData appends to both
     * lists together, and save reads both at selTimePosition.
     */
    List<String> consIdList;
    TimePickerView pvTime;

    /**
     * Index into chooseDate and consIdList; it starts at 0, so the dialog pre-checks the first
     * slot, and it changes only when the dialog reports a selection.
     */
    int selTimePosition=0;
    /**
     * Sex code sent with the booking, set by the radio group listener: "1" for rb_man and "0" for
     * rb_woman. It stays "1" if the user never changes the choice.
     */
    String sex = "1";

    @Override
    protected void getBundleExtras(Bundle extras) {
        doctor = (Doctor) extras.getSerializable("doctor");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appoinment_info_confirm;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        chooseDate = new ArrayList<>();
        consIdList = new ArrayList<>();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_man:
                        sex = "1";
                        break;
                    case R.id.rb_woman:
                        sex = "0";
                        break;

                }
            }
        });
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // 主要是为了约束上限和下限
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // The picker opens on today's date; the range set above allows birth years from 100 years
        // back up to the current year.
        pvTime.setTime(new Date());
        //设置true以循环滚动
        pvTime.setCyclic(false);
        //设置true以点击外部空白处关闭对话框
        pvTime.setCancelable(true);
        // Writes the picked date as yyyy-MM-dd into tvPatientAge, replacing the text that the
        // submit check compares against "请选择出生日期".
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvPatientAge.setText(getTime(date));
            }
        });
        // Without a doctor there is no user id for the sessions query, so both the header and the
        // request are skipped.
        if (doctor != null) {
            // The doctor's image path is appended to Global.mlwtsUrl, and the placeholder shows
            // until Glide finishes loading.
            Glide.with(this).load(Global.mlwtsUrl+doctor.getUserImg()).placeholder(R.drawable.placeholder_80).into(ivImg);
            tvName.setText(doctor.getUserShowName());
            tvDesc.setText(doctor.getDutyIdText());
            showIndeterminateProgress("查询医生坐诊信息");
            listUserCons();
        }
    }


    @Override
    protected String setTitle() {
        return "信息确认";
    }

    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.tv_time, R.id.tv_patient_age, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // An empty list means no session was loaded within the window setData keeps, so a
                // toast says the doctor cannot be booked and no dialog opens.
                if (chooseDate.size()!=0){
                    new MaterialDialog.Builder(this)
                            .items(chooseDate)
                            .itemsCallbackSingleChoice(selTimePosition, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // which is an index into chooseDate; storing it keeps the
                                    // dialog's pre-check and the consIdList lookup in save aligned
                                    // with the label shown. Returning true lets the dialog accept
                                    // the choice.
                                    tvTime.setText(chooseDate.get(which));
                                    selTimePosition = which;
                                    return true;
                                }
                            })
                            .negativeText("取消")
                            .positiveText("确认")
                            .show();
                }else {
                    T.show("该医生没有坐诊信息,不能挂号");
                }

                break;
            case R.id.tv_patient_age:
                pvTime.show();
                break;
            case R.id.bt_commit:
                // The checks run in this order and stop at the first failure, so only one toast
                // shows. The time and birth-date checks compare against the prompt texts those
                // views hold until a value is picked. The ID check needs at least 18 characters,
                // so a longer value also passes.
                if (tvTime.getText().toString().equals("请选择时间")) {
                    T.show("请选择时间");
                } else if (etPatientName.getText().toString().equals("")) {
                    T.show("请输入姓名");
                } else if (etPatientPhone.getText().toString().equals("")) {
                    T.show("请输入联系电话");
                }else if (et_patient_card_num.getText().toString().equals("")){
                    T.show("请输入身份证号码");
                } else if (tvPatientAge.getText().toString().equals("请选择出生日期")) {
                    T.show("请选择出生日期");
                } else if (et_patient_card_num.getText().toString().length()<18) {
                    T.show("身份证号18位");
                } else {
                    save();
                }
                //保存挂号信息
                break;
        }
    }

    /**
     * 查询医生坐诊信息
     */
    private void listUserCons() {
        // consTime is the current moment as yyyy-MM-dd HH:mm:ss, sent along with the doctor's user
        // id.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[][] params = new String[][]{
                {"userId", doctor.getUserId() + ""},
                {"consTime", sdf.format(new Date())}
        };
        BaseClient.get(Global.view_regis_recentUserCons, params, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                organConsList = J.getListEntity(response, OrganCons.class);

                // Keeps only the part before the first space of each consTime, so a date and time
                // separated by a space becomes just the date, the form setData parses with
                // yyyy-MM-dd.
                for (int i = 0; i < organConsList.size(); i++) {
                    String consDate = organConsList.get(i).getConsTime().split(" ")[0];
                    organConsList.get(i).setConsTime(consDate);
                }
                setData();
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询坐诊信息");
            }
        });
    }

    /**
     * Works through the sessions in response order and turns each slot in a session's cons field
     * into a label and an id. The loop stops at the first session more than 10 days ahead,
     * dropping that session and every later one.
     */
    private void setData() {
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd EE");
        for (int i = 0; i < organConsList.size(); i++) {
            OrganCons organCons = organConsList.get(i);
            int between=0;
            try {
               // If consTime does not parse, between stays 0 and the session is not cut off here;
               // the second parse below then fails as well, and the session adds nothing.
               between =  CalculateBabyUtil.daysBetween(nowDate, sdf.parse(organCons.getConsTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (between > 10) {
                break;
            }
            try {
                Date date = sdf.parse(organCons.getConsTime());
                // cons is a comma-separated list of slots, each written as "period*id". Period 0
                // adds 上午, 1 adds 下午 and 2 adds 晚上; any other value gets no suffix. For example,
                // "0*12,1*13" yields two labels for the same date, ending in 上午 and 下午, with ids
                // "12" and "13".
                String[] consData = organCons.getCons().split(",");
                for (String s : consData) {
                    // EE adds the short weekday name in the device's default locale.
                    String withWeek = sdf1.format(date);
                    String[] split = s.split("\\*");
                    if (split[0].equals("0")) {
                        withWeek = withWeek + " 上午";
                    }
                    if (split[0].equals("1")) {
                        withWeek = withWeek + " 下午";
                    }
                    if (split[0].equals("2")) {
                        withWeek = withWeek + " 晚上";
                    }
                    chooseDate.add(withWeek);
                    consIdList.add(split[1]);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确认挂号
     */
    private void save() {
        // The chosen slot id goes as consId. The other fields go as entered, with the birthday in
        // the picker's yyyy-MM-dd form.
        String[][] params = new String[][]{
                {"consId", consIdList.get(selTimePosition)},
                {"patName", etPatientName.getText().toString()},
                {"provCardNum", et_patient_card_num.getText().toString()},
                {"birthday", tvPatientAge.getText().toString()},
                {"sex", sex},
                {"pneNmber", etPatientPhone.getText().toString()},
        };
        T.log("坐诊主键:"+ consIdList.get(selTimePosition));
        showIndeterminateProgress("正在挂号");
        BaseClient.post(Global.user_regis_save, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                // A failed HTTP call and a response the server marks as failed are handled apart;
                // here the server's own message is shown.
                if (J.isResTypeSuccess(response)) {
                    T.show("添加挂号信息成功");
                    Intent intent = new Intent(mContext, PayOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the chosen slot's label (date, weekday and period) to
                    // PayOrderActivity under "chooseDate"; this activity is not finished, so it
                    // stays beneath the new one.
                    bundle.putString("chooseDate", chooseDate.get(selTimePosition));
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("挂号失败");
            }
        });
    }

}
