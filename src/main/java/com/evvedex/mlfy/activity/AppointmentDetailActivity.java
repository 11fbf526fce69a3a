/*
 * Lets the user pick a consultation date and then a doctor for the department passed in the launch
 * extras. getorganClasses fetches date entries, and each entry carries its doctors. The dates
 * become AppointmentTime items in a horizontal strip, and the first entry's doctors fill the
 * vertical list. Tapping a date swaps in its doctors, the arrows scroll the strip, and reaching
 * the strip's end may request another page, gated by pageNum, isLoadingDate and canLoadData.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.AppointDoctorListAdapter;
import com.evvedex.mlfy.adapter.AppointmentDateAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.AppointmentTime;
import com.evvedex.mlfy.bean.Depart2Doctor;
import com.evvedex.mlfy.bean.Department;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CalculateBabyUtil;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.OnRcvScrollListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentDetailActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    @Bind(R.id.xrecycler)
    XRecyclerView mRecyclerView;

    @Bind(R.id.department_name)
    TextView department_name;

    AppointmentDateAdapter dateAdapter;
    AppointDoctorListAdapter listAdapter;

    Department department;

    /**
     * Scrolls the strip back by one from the first visible item, and does nothing when item 0 is
     * already first.
     */
    @OnClick(R.id.iv_left)
    void iv_left() {
        int firstPosition = dateLayoutManager.findFirstVisibleItemPosition();
        if (firstPosition >= 1) {
            recyclerview.smoothScrollToPosition(firstPosition - 1);
        }
    }

    /**
     * Aims two items past the last visible one, so with item 4 last visible it scrolls toward item
     * 6.
     */
    @OnClick(R.id.iv_right)
    void iv_right() {
        int lastPostion = dateLayoutManager.findLastVisibleItemPosition();
        recyclerview.smoothScrollToPosition(lastPostion + 2);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initViewsAndEvents and getorganClasses read the department's name and id without a null
        // check.
        department = (Department) extras.getSerializable("department");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appointment_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    LinearLayoutManager dateLayoutManager;

    @Override
    protected void initViewsAndEvents() {
        department_name.setText(department.getOrgName());
        dateLayoutManager = new LinearLayoutManager(this);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(dateLayoutManager);
        dateAdapter = new AppointmentDateAdapter(this);
        recyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                T.log("滑动到底部了");
                // isLoadingDate keeps a second bottom hit from sending another request while one
                // is still pending.
                if (canLoadData && !isLoadingDate) {
                    pageNum++;
                    getorganClasses(true);
                    isLoadingDate = true;
                }
            }
        });
        dateAdapter.setOnItemClickListener(new AppointmentDateAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // appointList is built from depart2DoctorList in order and only loses a tail, so
                // within one page a date's position is also its entry's index.
                listAdapter.setData(depart2DoctorList.get(position).getCons());
            }
        });
        recyclerview.setAdapter(dateAdapter);
        listAdapter = new AppointDoctorListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-refresh and load-more are both off, so this list shows only what setData hands it.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setAdapter(listAdapter);
        getorganClasses(false);
    }

    @Override
    protected String setTitle() {
        return "选择时间和医生";
    }

    int pageNum = 1;
    boolean isLoadingDate = false;
    boolean canLoadData = true;

    List<Depart2Doctor> depart2DoctorList;
    List<Doctor> doctorList;
    List<List<Doctor>> listDocList;

    private void getorganClasses(final boolean isLoadMore) {
        // consTime is the current moment in this pattern, formatted in the device's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String url = Global.view_regis_listOrganCons;
        String[][] params = new String[][]{
                {"orgId", "" + department.getOrgId()},
                {"pageNum", "" + pageNum},
                {"consTime", dateFormat.format(new Date())}
        };
        BaseClient.get(url, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                // This flag is cleared on any success, even a full page, so after this the
                // onBottom listener never fetches again.
                canLoadData = false;
                T.log(response);
                isLoadingDate = false;
                depart2DoctorList = J.getListEntity(response, Depart2Doctor.class);

                List<AppointmentTime> appointList = new ArrayList<>();
                for (int i = 0; i < depart2DoctorList.size(); i++) {
                    Depart2Doctor depart2Doctor = depart2DoctorList.get(i);
                    AppointmentTime appointmentTime = new AppointmentTime();
                    String time = (depart2Doctor.getConsTime());
                    // If consTime fails to parse, days stays 0 and the entry is shown as in range.
                    int days = 0;
                    // only dates within the next 10 days are shown
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        Date d2 = sdf.parse(time);
                        Date d1 = new Date();
                        days = CalculateBabyUtil.daysBetween(d1, d2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The first entry 10 or more days out ends the loop, which drops it and every
                    // later entry in the page; any count below 10, negative ones included, is
                    // kept.
                    if (days < 10) {
                        appointmentTime.setMonthDay(getMonthDay(depart2Doctor.getConsTime()));
                        appointmentTime.setWeek(CalculateBabyUtil.getWeek(depart2Doctor.getConsTime()));
                        appointList.add(appointmentTime);
                    } else {
                        break;
                    }
                }
                if (isLoadMore) {
                    dateAdapter.addData(appointList);
                } else {
                    dateAdapter.setData(appointList);
                }
                // An empty page leaves the doctor list as it was, while any non-empty page,
                // including a load-more one, shows its own first entry's doctors.
                if (depart2DoctorList.size() > 0) {
                    listAdapter.setData(depart2DoctorList.get(0).getCons());
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                isLoadingDate = false;
                // Failure clears only the loading flag, so while canLoadData is still true a later
                // bottom hit can send the request again.
                T.show("加载信息失败");
            }
        });
    }

    /**
     * Cuts off everything up to and including the first hyphen, so a yyyy-MM-dd value gives MM-dd
     * and any time part after the day is kept; with no hyphen, indexOf returns -1 and the whole
     * string comes back.
     */
    public String getMonthDay(String date) {
        int start = date.indexOf("-");
        return date.substring(start + 1);
    }
}
