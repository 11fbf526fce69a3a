/*
 * Shows the signed-in user's collected articles in a pull-to-refresh list, one server page at a
 * time. First lazy visibility, pulling down, pulling up and a cancel-collection event all go
 * through getKnowLedgeInfo, which posts the current pageNum and then replaces or appends the
 * adapter's data. pageNum is shared state: the refresh paths reset it to 1, load-more raises it
 * before asking, and a failed load-more lowers it again. The EventBus registration made when the
 * views are set up is dropped when the view is destroyed.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.SearchKnownLedgeAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.eventbean.CancelMyCollKnowEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
	我的收藏(文章)
 */

public class MyCollectKnowledgeFragment extends BaseLazyFragment implements XListView.IXListViewListener{

    @Bind(R.id.listview)
    XListView listView;

    SearchKnownLedgeAdapter searchKnownLedgeAdapter;

    List<News> list_news;   //新闻列表

    /**
     * Page to request next; starts at 1 and is changed only by the refresh, load-more, failure and
     * cancel paths below.
     */
    int pageNum=1;

    @Override
    protected void onFirstUserVisible() {
        showIndeterminateProgress();
        getKnowLedgeInfo(true);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        EventBus.getDefault().register(this);

        searchKnownLedgeAdapter = new SearchKnownLedgeAdapter(getActivity());
        listView.setAdapter(searchKnownLedgeAdapter);

        listView.setXListViewListener(this);
        // Load-more stays off until a fetched page holds ten or more items.
        listView.setPullLoadEnable(false);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_collect_knowledge_fragment;
    }

    //拿到文章列表
    private void getKnowLedgeInfo(final boolean isRefresh)
    {
        String[][] params={{"pageNum",""+pageNum}};

        BaseClient.post(Global.user_news_listUserCollectNews,params,new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {

                dismissIndeterminateProgress();
                // An answer that comes after the view is gone has no list to fill.
                if (listView == null) return;

                list_news =J.getListEntity(response, News.class);
                // Ten or more items suggests a further page may exist, e.g. 10 items turn
                // load-more on while 9 leave it as it was.
                if(list_news.size()>9)
                {
                    listView.setPullLoadEnable(true);
                }

                if (isRefresh) {
                    searchKnownLedgeAdapter.setData(list_news);
                    listView.stopRefresh();
                } else {
                    searchKnownLedgeAdapter.addData(list_news);
                    listView.stopLoadMore();
                }
            }
            @Override
            public void OnFailure(int i, String s, Throwable throwable) {

                T.show("获取文章列表失败");
                dismissIndeterminateProgress();
                if (listView == null) return;
                if (isRefresh) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Undo the increment made in onLoadMore so the same page is asked for again,
                    // e.g. page 3 fails and pageNum returns to 2, so the next pull asks for 3 once
                    // more.
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        pageNum=1;
        getKnowLedgeInfo(true);
    }

    @Override
    public void onLoadMore() {

        pageNum++;
        getKnowLedgeInfo(false);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A cancelled collection reloads from page 1 so the removed article drops out of the list.
     */
    @Subscribe
    public void onCancelMyCollKnowEvent(CancelMyCollKnowEvent eventEnity)
    {
        pageNum = 1;
        getKnowLedgeInfo(true);
    }
}
