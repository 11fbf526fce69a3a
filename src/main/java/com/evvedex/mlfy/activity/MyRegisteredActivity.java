/*
 * Shows the user's registration records page by page in a pull-to-refresh list, with the no-data
 * view as the list's empty view. initViewsAndEvents wires the listener, shows progress and loads
 * page 1. onRefresh and onLoadMore set pageNum and call getInfo, which requests that page with a
 * GET. Success replaces or appends the adapter data and turns load-more on or off; failure shows a
 * message and, for a load-more, steps pageNum back. Both paths stop the list's refresh or
 * load-more indicator.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.MyRegisteredAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.MyRegist;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

public class MyRegisteredActivity extends BaseActivity implements XListView.IXListViewListener {

    MyRegisteredAdapter adapter;
    List<MyRegist> myRegistList;
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.ll_no_data)
    View emptyView;
    /**
     * Page to request: onRefresh resets it to 1, onLoadMore adds one first and a failed load-more
     * takes it back.
     */
    int pageNum = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_registered_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);
        // The list shows emptyView instead of its rows whenever the adapter reports no items.
        listview.setEmptyView(emptyView);
        adapter = new MyRegisteredAdapter(mContext);
        listview.setAdapter(adapter);
        showIndeterminateProgress();
        // The first load runs as a refresh, so its answer replaces the adapter data.
        getInfo(false);
    }

    @Override
    protected String setTitle() {
        return "我的挂号记录";
    }

    @Override
    public void onRefresh() {
        pageNum  = 1;
        getInfo(false);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getInfo(true);
    }

    /**
     * isLoadMore picks between appending and replacing, and decides which list indicator is
     * stopped.
     */
    private void getInfo(final boolean isLoadMore) {
        String[][] params = {
                {"pageNum", "" + pageNum}

        };
        BaseClient.get(Global.user_regis_list, params, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String result) {
                dismissIndeterminateProgress();
                T.log("查询我的挂号:" + result);
                myRegistList = J.getListEntity(result, MyRegist.class);
                // More than 9 records counts as a full page; a shorter page turns load-more off.
                listview.setPullLoadEnable(myRegistList.size()>9);
                // A load-more appends the new page; a refresh replaces all rows with page 1.
                if(isLoadMore){
                    adapter.addData(myRegistList);
                    listview.stopLoadMore();
                } else {
                    adapter.setData(myRegistList);
                    listview.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询我的挂号信息失败");
                T.log(error.toString());
                if(isLoadMore){
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageNum--;
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            }
        });
    }
}
