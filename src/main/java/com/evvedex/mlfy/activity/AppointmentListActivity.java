/*
 * Shows the list of departments page by page in a pull-to-refresh list. view_ou_listOrgan requests
 * the page held in pageNum. A refresh resets to page 1 and replaces the adapter's rows, while
 * load-more asks for the next page and appends it. Loading more is switched on only after a
 * response with more than 9 items, so a short page ends paging.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.AppointmentListAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Department;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

/**
 * 科室列表
 */
public class AppointmentListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView listview;
    List<Department> departmentList;
    AppointmentListAdapter adapter;

    /**
     * The 1-based page to request next; the rollback on a failed load-more keeps it in step with
     * the pages the adapter holds.
     */
    int pageNum=1;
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
        adapter=new AppointmentListAdapter(this);
        // Load-more stays off until the first response shows a full page.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        showIndeterminateProgress("加载科室信息");
        // false makes the first page replace the adapter's contents and end with stopRefresh.
        view_ou_listOrgan(false);
    }

    @Override
    protected String setTitle() {
        return "科室列表";
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page; its response replaces all rows.
        pageNum = 1;
        view_ou_listOrgan(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the request fetches the next page and its results are
        // appended; a failed request takes it back.
        ++pageNum;
        view_ou_listOrgan(true);
    }

    private void view_ou_listOrgan(final boolean isLoadMore){
        String[][] params = new String[][]{
                {"pageNum", pageNum + ""},

        };
        BaseClient.get(Global.view_regis_listOrgan, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                departmentList= J.getListEntity(response,Department.class);
                //返回满一页时开启上拉加载，不满一页时关闭
                listview.setPullLoadEnable(departmentList.size()>9);
                // isLoadMore decides both how the rows are applied and which list indicator is
                // stopped, so the indicator that was started is the one that finishes.
                if (isLoadMore){
                    adapter.addData(departmentList);
                    listview.stopLoadMore();
                }else {
                    adapter.setData(departmentList);
                    listview.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("获取科室信息列表失败");
                // Only a load-more steps pageNum back, because onLoadMore raised it before
                // sending; a refresh leaves it at 1.
                if (isLoadMore){
                    pageNum--;
                    listview.stopLoadMore();
                }else {
                    listview.stopRefresh();
                }
            }
        });

    }

}
