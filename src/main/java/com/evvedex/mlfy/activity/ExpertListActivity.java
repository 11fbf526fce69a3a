/*
 * Shows a pull-to-refresh list of doctors fetched page by page from the server. initViewsAndEvents
 * wires the adapter and listener, then loads the first page. onRefresh resets to page one and
 * replaces the adapter's rows, while onLoadMore advances the page and appends. The shared pageNum
 * field feeds every request, and each callback closes whichever refresh or load-more indicator
 * started the call.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.HomeExpertAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

public class ExpertListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView listview;

    int pageNum = 1;
    HomeExpertAdapter expertAdapter;
    List<Doctor> doctorList;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.expert_list_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        expertAdapter = new HomeExpertAdapter(this);
        listview.setAdapter(expertAdapter);
        // Load-more stays off until a response returns more than nine doctors.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        showIndeterminateProgress("加载医生列表");
        getDoctorList(false);
    }

    @Override
    protected String setTitle() {
        return "专家列表";
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes the refresh fetch the first page; later load-mores
        // count up again from here.
        pageNum = 1;
        getDoctorList(false);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, so each load-more asks for the page after
        // the last one requested; a failed load-more steps it back.
        pageNum++;
        getDoctorList(true);
    }

    private void getDoctorList(final boolean isLoadMore) {
        // The only query parameter is the current page number as a string, e.g. pageNum 3 is sent
        // as "3".
        String[][] params = {
                {"pageNum", pageNum + ""
                }
        };

        BaseClient.get(Global.view_regis_listDoctor, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                dismissIndeterminateProgress();
                doctorList = J.getListEntity(s, Doctor.class);
                // A full page keeps load-more on; a shorter one is the last page and turns it off.
                listview.setPullLoadEnable(doctorList.size() > 9);
                if (isLoadMore) {
                    expertAdapter.addData(doctorList);
                    listview.stopLoadMore();
                } else {
                    // A refresh replaces the whole list, so rows from earlier pages are dropped
                    // and paging restarts from the page one set in onRefresh.
                    expertAdapter.setData(doctorList);
                    listview.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                dismissIndeterminateProgress();
                T.show("加载医生列表失败");
                if (isLoadMore) {
                    pageNum--;
                    listview.stopLoadMore();
                } else {
                    // A failed refresh leaves the adapter's existing rows in place.
                    listview.stopRefresh();
                }
            }
        });

    }
}
