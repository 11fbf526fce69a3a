/*
 * Shows one doctor's profile and this week's consultation timetable, and lets the user open the
 * full profile or go on to book. getBundleExtras must run before initViewsAndEvents, since the
 * doctor it reads drives both requests. initViewsAndEvents builds the Monday-to-Sunday date list,
 * shows the profile passed in, and starts two requests. listUserCons fetches the sessions for the
 * week starting at the first date, and setAdapterData turns them into a flag grid. getInfo reloads
 * the doctor and redraws the header.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.VisitPaientAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.bean.OrganCons;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.evvedex.mlfy.widget.MyGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpertOnLineActivity extends BaseActivity {

    /**
     * Each week here runs Monday to Sunday.
     */
    private final static int FIRST_DAY = Calendar.MONDAY;

    Doctor doctor;
    @Bind(R.id.iv_img)
    RoundedImageView iv_img;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.gv_visit_patient)
    MyGridView gv_visit_patient;
    @Bind(R.id.tv_right)
    TextView tv_right;

    List<String> currentWeekList;
    VisitPaientAdapter visitPaientAdapter;
    List<OrganCons> organConsList;
    int pageNum = 1;

    @OnClick(R.id.tv_doc_detail)
    void tv_doc_detail() {
        // Passes the currently held doctor, which getInfo may already have replaced with the
        // reloaded one.
        Intent intent = new Intent(this, ExpertInfoDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_right)
    void tv_right() {
        // Same doctor handoff as tv_doc_detail, but into the booking confirmation screen.
        Intent intent = new Intent(this, AppointmentInfoConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If nothing is stored under the key doctor, the field stays null and initViewsAndEvents
        // skips all display and loading.
        doctor = (Doctor) extras.getSerializable("doctor");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.expert_online_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        currentWeekList = new ArrayList<>();

        // Must run before listUserCons, which sends the first date of this list as consTime.
        fillCurrentWeek();
        visitPaientAdapter = new VisitPaientAdapter(this);
        gv_visit_patient.setAdapter(visitPaientAdapter);

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("挂号");

        // Without a doctor nothing is shown or requested, though the booking button is still made
        // visible above.
        if (doctor != null) {
            Glide.with(this).load(Global.mlwtsUrl + doctor.getUserImg()).placeholder(R.drawable.placeholder_80).into(iv_img);
            tv_name.setText(doctor.getUserShowName() + "(" + doctor.getDutyIdText() + ")");
            tv_description.setText(doctor.getPassQuestion());

            showIndeterminateProgress("查询坐诊信息");
            listUserCons();
            getInfo();
        }
    }

    @Override
    protected String setTitle() {
        return "专家在线";
    }

    private void listUserCons() {
        // consTime is this week's Monday as yyyy-MM-dd 00:00:00; pageNum is not changed anywhere
        // here, so it stays at 1.
        String[][] params = {{"userId", "" + doctor.getUserId()}, {"consTime", currentWeekList.get(0)}, {"pageNum", "" + pageNum}
        };

        BaseClient.get(Global.view_regis_listUserCons, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                dismissIndeterminateProgress();
                organConsList = J.getListEntity(s, OrganCons.class);
                setAdapterData();
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                dismissIndeterminateProgress();
                T.show("查询坐诊信息失败");
            }
        });
    }

    private void fillCurrentWeek() {
        Calendar calendar = Calendar.getInstance();

        // Walks back one day at a time until Monday: on a Monday it does not move, and on a Sunday
        // it steps back six days.
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            calendar.add(Calendar.DATE, -1);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < 7; i++) {
            // Each entry is that day at midnight, the same format that setAdapterData compares
            // against each consTime.
            currentWeekList.add(dateFormat.format(calendar.getTime()) + " 00:00:00");
            calendar.add(Calendar.DATE, 1);
        }
    }

    private void setAdapterData() {
        List<String> strFlag = new ArrayList<>();

        // Starts with 32 flags of "0"; only indices 9 to 15, 17 to 23 and 25 to 31 can be set, one
        // block of seven days per session code.
        for (int i = 0; i < 32; i++) {
            strFlag.add("0");
        }

        //源数据中的日期 和 日历Week中进行比较
        for (int m = 0; m < currentWeekList.size(); m++) {
            String a_date = currentWeekList.get(m);
            for (int n = 0; n < organConsList.size(); n++) {
                OrganCons organCons = organConsList.get(n);

                // A session day matches only if its consTime string equals the day's string
                // exactly, time part included.
                if (a_date.equals(organCons.getConsTime())) {
                    // cons is a comma-separated list of entries whose part before a star is the
                    // session code 0, 1 or 2, e.g. "0*a,2*b" on the third day (m=2) sets flags 11
                    // and 27; other codes are ignored.
                    String[] consData = organCons.getCons().split(",");

                    for (String s : consData) {
                        String[] timeAndId = s.split("\\*");
                        if (timeAndId[0].equals("0")) {
                            strFlag.set(m + 9, "1");
                        }
                        if (timeAndId[0].equals("1")) {
                            strFlag.set(m + 17, "1");
                        }
                        if (timeAndId[0].equals("2")) {
                            strFlag.set(m + 25, "1");
                        }
                    }
                }
            }
        }

        visitPaientAdapter.setStrFlag(strFlag);
    }

    private void getInfo() {
        String[][] params = {
                {"userId", "" + doctor.getUserId()
                }
        };

        BaseClient.get(Global.view_regis_detailDoctor, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                // Both requests dismiss the same progress indicator, so it closes when the first
                // of them returns.
                dismissIndeterminateProgress();
                // Only an object-shaped response is parsed; anything else leaves the doctor and
                // header from the extras untouched.
                if (s.startsWith("{")) {
                    doctor = J.getEntity(s, Doctor.class);
                    // Here error sets the image shown when the load fails, where the first render
                    // used placeholder.
                    Glide.with(mContext).load(Global.mlwtsUrl + doctor.getUserImg()).error(R.drawable.placeholder_80).into(iv_img);
                    // Unlike the first render, the duty text goes through deleteNull here.
                    tv_name.setText(doctor.getUserShowName() + "(" + UserT2Util.deleteNull(doctor.getDutyIdText()) + ")");
                    tv_description.setText(doctor.getPassQuestion());
                }
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                dismissIndeterminateProgress();
            }
        });
    }
}
