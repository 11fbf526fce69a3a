/*
 * Shows a paged list of News items for category 4 in a pull-to-refresh XListView. Pull-down
 * refresh and pull-up load more both go through getInfo, which reads the shared pageNum and
 * currentCondition fields instead of taking them as arguments. That is why onRefresh and
 * onLoadMore set both fields before calling it. Each direction keeps its own page counter, and a
 * failed request rolls that counter back by one.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.BabyDevAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.Collections;
import java.util.List;

public class BabyDevActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listview)
    XListView xListView;
    BabyDevAdapter adapter;

    int loadMorePageNum = 1;  //加载更多时的页码
    /**
     * Starts at 0 so the first refresh asks for page 1 with condition before. The first load more
     * asks for page 2 with condition after, because initViewsAndEvents has already fetched page 1
     * with after.
     */
    int refreshePageNum = 0;  //刷新时的页码
    int pageNum = 1;  //页码
    String currentCondition = "after";  //默认是加载更多
    List<News> newsList;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.baby_eat_what_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new BabyDevAdapter(mContext);
        xListView.setXListViewListener(this);
        // Load more stays off until a response holds more than 9 items, so a short first page
        // never offers a further page.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        getInfo(true);
    }

    @Override
    protected String setTitle() {
        return "宝宝发育";
    }



    //获取信息
    private void getInfo(final boolean isLoadMore) {
        String[][] params = {
                {"pageNum", pageNum + ""},
                {"condition", currentCondition},
                {"catId","4"}
        };
        BaseClient.get(Global.view_news_listNewsByDate, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                newsList = J.getListEntity(response, News.class);
                T.log("返回集合大小:" + newsList.size());
                if (newsList.size() > 9)
                    xListView.setPullLoadEnable(true);
                if (isLoadMore) {
                    adapter.addData(newsList);
                    xListView.stopLoadMore();
                } else {
                    // Only refresh results are reversed before being passed to insertData;
                    // load-more results go to addData in the order received.
                    Collections.reverse(newsList);
                    adapter.insertData(newsList);
                    xListView.stopRefresh();
                }

            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询宝宝发育信息失败");
                if (isLoadMore) {
                    // Undoes the increment from onLoadMore, so the next load more asks for the
                    // same page again.
                    loadMorePageNum -= 1;
                    xListView.stopLoadMore();
                } else {
                    refreshePageNum -= 1;
                    xListView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshePageNum += 1;
        currentCondition = "before";
        pageNum = refreshePageNum;
        getInfo(false);
    }

    @Override
    public void onLoadMore() {
        loadMorePageNum += 1;
        currentCondition = "after";
        pageNum = loadMorePageNum;
        getInfo(true);
    }

}
