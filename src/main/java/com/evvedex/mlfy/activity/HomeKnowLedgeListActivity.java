/*
 * Shows a paged list of `News` items for the `catId` passed in the extras, fetched from
 * `Global.view_list`. `initViewsAndEvents` attaches the adapter and the pull listener, then loads
 * page 1. Pull-to-refresh resets `pageNum` to 1 and replaces the adapter data. Load-more raises
 * `pageNum` and appends the new page. Both paths share `getKnowLedgeInfo`, and a failed load-more
 * steps `pageNum` back.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.SearchKnownLedgeAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

public class HomeKnowLedgeListActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listview)
    XListView listView;
    /**
     * Holds the page being requested; it is sent as a string in each request, starting at "1".
     */
    int pageNum = 1;
    List<News> list_news;
    String catId;
    SearchKnownLedgeAdapter searchKnownLedgeAdapter;
    @Override
    protected void getBundleExtras(Bundle extras) {
        catId = extras.getString("catId");
        T.log("传进来catId:" + catId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_knowledge_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        searchKnownLedgeAdapter = new SearchKnownLedgeAdapter(this);
        listView.setAdapter(searchKnownLedgeAdapter);
        listView.setXListViewListener(this);
        // Load-more stays off until a response brings a page large enough to suggest more pages
        // exist.
        listView.setPullLoadEnable(false);
        getKnowLedgeInfo(true);
    }

    @Override
    protected String setTitle() {
        return "知识库列表";
    }

    private void getKnowLedgeInfo(final boolean isRefresh){
        // The request parameters are name/value pairs: the current page and the category from the
        // extras.
        final String[][] params = {
                {"pageNum", "" + pageNum},
                {"catId", catId},
        };
        BaseClient.post(Global.view_list, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                list_news = J.getListEntity(s,News.class);
                // Ten or more items (size > 9) switch load-more on. Nothing in this class switches
                // it off again.
                if (list_news.size()>9){
                    listView.setPullLoadEnable(true);
                }
                // On refresh the page replaces the list; on load-more it is appended. Each path
                // stops only its own pull indicator.
                if (isRefresh){
                    searchKnownLedgeAdapter.setData(list_news);
                    listView.stopRefresh();
                }else {
                    searchKnownLedgeAdapter.addData(list_news);
                    listView.stopLoadMore();
                }

            }
            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                T.show("获取文章列表失败");
                if (isRefresh){
                    listView.stopRefresh();
                }else {
                    // Rolls back the increment made in `onLoadMore`. For example, a failed request
                    // for page 3 sets `pageNum` back to 2, so the next load-more asks for page 3
                    // again.
                    pageNum -= 1;
                    listView.stopLoadMore();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        pageNum = 1;
        getKnowLedgeInfo(true);
    }

    @Override
    public void onLoadMore() {
        pageNum += 1;
        getKnowLedgeInfo(false);
    }
}
