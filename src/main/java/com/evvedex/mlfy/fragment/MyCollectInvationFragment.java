/*
 * Lists the posts the user has collected, in a pull-to-refresh list backed by the hot-post
 * adapter. The first load starts when the fragment first becomes visible. Pulling down reloads
 * page 1, and pulling up asks for the next page once load-more is enabled by a page of more than 9
 * posts. Event bus messages remove a deleted post or reload page 1 after a collection is
 * cancelled, and the registration is undone in onDestroyView.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.HotArticleAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.eventbean.CancelMyCollInvtionEvent;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 我收藏的帖子
 */
public class MyCollectInvationFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    @Bind(R.id.xListView) XListView xListView;
    HotArticleAdapter adapter;
    List<InviationBean> inviationBeanList;
    /**
     * Page sent to the server: set to 1 on refresh, raised by 1 for load-more and lowered again
     * when a load-more fails.
     */
    int pageNum = 1;

    @Override
    protected void onFirstUserVisible() {
        showIndeterminateProgress("加载数据");
        listCollectedPosts(false);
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
        adapter = new HotArticleAdapter(getActivity());
        xListView.setXListViewListener(this);
        // Load-more stays off until a page returns more than 9 posts.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inviation;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        listCollectedPosts(false);
    }

    @Override
    public void onLoadMore() {
        pageNum ++;
        listCollectedPosts(true);
    }

    /**
     * A refresh replaces the adapter data and a load-more appends to it. There is no empty-state
     * view here, so an empty first page shows an empty list. Example: a refresh returning 10 posts
     * enables load-more and shows 10 rows.
     */
    private void listCollectedPosts(final boolean isLoadMore) {

        String[][] params = {{"pageNum", pageNum+""}};

        BaseClient.get(Global.user_listUserCollectPost, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("我收藏的帖子:" + response);
                dismissIndeterminateProgress();
                // An answer that comes after the view is gone has no list to fill.
                if (xListView == null) return;
                inviationBeanList = J.getListEntity(response, InviationBean.class);

                if (inviationBeanList.size() > 9) xListView.setPullLoadEnable(true);

                if (isLoadMore) {
                    adapter.addData(inviationBeanList);
                    xListView.stopLoadMore();
                } else {
                    adapter.setData(inviationBeanList);
                    xListView.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询我的帖子失败");
                if (xListView == null) return;
                if (isLoadMore) {
                    xListView.stopLoadMore();
                    // Steps back so the next pull asks for the same page again.
                    pageNum--;
                } else {
                    xListView.stopRefresh();
                }
            }
        });
    }

    @Subscribe
    public void onAcceptDelMessage(DelInviationEvent delInfo) {
        if (adapter == null || adapter.getData().size() == 0) return;
        // Drops every row whose post id matches the deleted post's id.
        for (InviationBean temp : adapter.getData()) {
            if (temp.getPostId() == delInfo.postID) {
                adapter.removeItem(temp);
            }
        }
    }

    /**
     * After a collection is cancelled, page 1 is reloaded without the progress indicator.
     */
    @Subscribe
    public void onCancelMyCollInvtionEvent(CancelMyCollInvtionEvent event) {
        pageNum = 1;
        listCollectedPosts(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
