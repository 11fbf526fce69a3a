/*
 * Shows a paged, pull-to-refresh list of hot posts with a floating send button that opens the
 * login screen or the post editor. Setup registers the fragment on the event bus, wires the list
 * and starts loading page 1. Refresh, load-more and three event bus events all go through
 * getview_listHotPost, which updates pageNum and the adapter. The adapter fills the list and is
 * replaced or appended to depending on the request. The registration is undone in onDestroyView.
 */
package com.evvedex.mlfy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.WriteHotArticleActivity;
import com.evvedex.mlfy.adapter.HotArticleAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.eventbean.ChangeUserModeEvent;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.eventbean.SendPostEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotArticleFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    @Bind(R.id.listview) XListView listview;

    @Bind(R.id.iv_send) ImageView iv_send;

    @Bind(R.id.ll_no_data) LinearLayout ll_no_data;
    /**
     * Opens the login screen when no user is logged in and the post editor otherwise; nothing in
     * the fragment changes either way.
     */
    @OnClick(R.id.iv_send) void iv_send() {
        if (!UserManager.getInstance().isUserLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), WriteHotArticleActivity.class));
        }
    }

    HotArticleAdapter adapter;
    List<InviationBean> inviationBeanList;
    /**
     * Page sent to the server. Refresh and events set it to 1 and load-more adds 1. A failed
     * load-more takes the 1 back off, so the same page is asked for again next time.
     */
    int pageNum = 1;

    @Override
    protected void onFirstUserVisible() {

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
        // Matched by the unregister in onDestroyView, so the subscriber methods below run only
        // while the view exists.
        EventBus.getDefault().register(this);

        // Load-more starts off and is switched on only when a page holds more than 9 posts.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        adapter = new HotArticleAdapter(getActivity());
        listview.setAdapter(adapter);


        // While the list is being dragged or flung, the send button fades to 30% opacity so the
        // rows under it show through, and it returns to full opacity when scrolling stops.
        listview.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    iv_send.setAlpha(0.3f);
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    iv_send.setAlpha(1f);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                T.log("onScroll");
            }
        });


        // The first load runs here at view setup, because the visibility hooks above are empty.
        showIndeterminateProgress("加载热帖列表");
        getview_listHotPost(false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hot_article_fragment;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getview_listHotPost(false);
    }

    @Override
    public void onLoadMore() {
        pageNum ++;
        getview_listHotPost(true);
    }


    /**
     * Requests page pageNum; a refresh replaces the adapter data and a load-more appends to it.
     * Example: a refresh returning 12 posts enables load-more, sets the 12 rows, stops the refresh
     * indicator and shows the list. A refresh returning 0 posts stops the indicator and swaps the
     * list for the no-data panel.
     */
    private void getview_listHotPost(final boolean isLoadMore) {

        String[][] params = {{"pageNum", pageNum+""}};

        BaseClient.get(Global.view_listHotPost, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                // An answer that comes after the view is gone has no list to fill.
                if (listview == null) return;
                inviationBeanList = J.getListEntity(response, InviationBean.class);

                // A null parse result only stops the pull indicator and returns. An empty list
                // falls through so that a refresh can show the no-data panel and a load-more
                // appends nothing.
                if (inviationBeanList == null || inviationBeanList.size() == 0) {
                    if (isLoadMore) {
                        listview.stopLoadMore();
                    } else {
                        listview.stopRefresh();
                    }
                    if (inviationBeanList == null) return;
                }

                // More than 9 posts suggests that more pages exist; nothing here switches
                // load-more off again once it is on.
                if (inviationBeanList.size() > 9) listview.setPullLoadEnable(true);

                if (isLoadMore) {
                    adapter.addData(inviationBeanList);
                    listview.stopLoadMore();
                } else {
                    if (inviationBeanList.size() > 0) {
                        adapter.setData(inviationBeanList);
                        listview.stopRefresh();
                        ll_no_data.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询热帖失败");
                if (listview == null) return;
                if (isLoadMore) {
                    listview.stopLoadMore();
                    // Steps back so the next load-more asks for the page that just failed.
                    pageNum--;
                } else {
                    listview.stopRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes every row whose post id equals the deleted post's id; an empty or missing adapter
     * ends it early.
     */
    @Subscribe
    public void onAcceptDelMessage(DelInviationEvent delInfo) {
        if (adapter == null || adapter.getData().size() == 0) return;
        for (InviationBean temp : adapter.getData()) {
            if (temp.getPostId() == delInfo.postID) {
                adapter.removeItem(temp);
            }
        }
    }

    @Subscribe
    public void onSendPostEvent(SendPostEvent event) {
        // A newly sent post triggers a reload from page 1 with the progress indicator shown.
        showIndeterminateProgress("加载热帖列表");
        pageNum = 1;
        getview_listHotPost(false);
    }

    /**
     * A change of user mode reloads page 1 without showing the progress indicator.
     */
    @Subscribe
    public void onChangeUserModeEvent(ChangeUserModeEvent event) {
        pageNum = 1;
        getview_listHotPost(false);

        switch (event.getMode()) {
            default:
                return;
        }
    }
}
