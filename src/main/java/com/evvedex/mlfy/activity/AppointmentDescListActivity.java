/*
 * Lists departments page by page in a pull-to-refresh XListView. Start-up loads page 1 behind a
 * progress dialog. Pull-to-refresh resets pageNum to 1 and replaces the adapter's data, while
 * load-more advances pageNum and appends to it. Both paths go through view_ou_listOrgan, whose
 * callbacks end the matching refresh or load-more animation and decide whether load-more stays
 * enabled. pageNum is the paging state shared between the listener methods and the request.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.AppointmentDescListAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Department;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

public class AppointmentDescListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView listview;

    AppointmentDescListAdapter adapter;
    int pageNum = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appointment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new AppointmentDescListAdapter(this);
        // Load-more starts disabled and is turned on only after a page of 10 or more entries
        // arrives.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // The dialog shown here is dismissed in both callbacks, and those callbacks also run for
        // later refreshes that showed no dialog.
        showIndeterminateProgress("加载科室信息");
        view_ou_listOrgan(false);
    }

    @Override
    protected String setTitle() {
        return "科室列表";
    }

    /**
     * Holds only the page fetched most recently, not everything the adapter shows.
     */
    List<Department> departmentList;

    @Override
    public void onRefresh() {
        pageNum = 1;
        view_ou_listOrgan(false);
    }

    @Override
    public void onLoadMore() {
        // A failed load-more takes the page number back.
        pageNum++;
        view_ou_listOrgan(true);
    }

    private void view_ou_listOrgan(final boolean isLoadMore) {
        String url = Global.view_regis_listOrgan;
        String[][] params = new String[][]{
                {"pageNum", "" + pageNum},};
        BaseClient.get(url, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                departmentList = J.getListEntity(response, Department.class);
                // A page with 10 or more entries turns load-more on, and a shorter one turns it off.
                listview.setPullLoadEnable(departmentList.size() > 9);
                if (isLoadMore) {
                    adapter.addData(departmentList);
                    listview.stopLoadMore();
                } else {
                    adapter.setData(departmentList);
                    listview.stopRefresh();
                }
            }


            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("获取科室信息列表失败");
                if (isLoadMore) {
                    pageNum--;
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            }
        });
    }

}
