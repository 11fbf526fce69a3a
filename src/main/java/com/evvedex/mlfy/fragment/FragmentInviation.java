/*
 * Pages the current user's posts (type 0) or replied posts (type 1) from the server into a
 * HotArticleAdapter shown in a pull-to-refresh list. newInstance puts type into the arguments and
 * initViewsAndEvents reads it there to choose currentUrl, so the fragment needs those arguments.
 * The first visibility shows a progress indicator and loads page 1, refresh reloads page 1, and
 * load-more asks for the next page and steps back on failure. A DelInviationEvent posted while the
 * view exists removes the matching posts from the adapter.
 */
package com.evvedex.mlfy.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.HotArticleAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//我的帖子 回复
public class FragmentInviation extends BaseLazyFragment implements XListView.IXListViewListener {
    @Bind(R.id.xListView)
    XListView xListView;
    List<InviationBean> inviationBeanList;
    HotArticleAdapter adapter;

    /**
     * 第几页。
     */
    int pageNum = 1;
    /**
     * Only 0 and 1 pick a URL in initViewsAndEvents; any other value leaves currentUrl null.
     */
    int type = 0;
    String currentUrl = null;//选择请求     根据type;

    public static FragmentInviation newInstance(int type) {
        FragmentInviation fragment = new FragmentInviation();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inviation;
    }

    @Override
    protected void onFirstUserVisible() {
        showIndeterminateProgress("加载数据");
        listUserPosts(false);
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
        // Registered here and unregistered in onDestroyView; deletion events reach this list in
        // between.
        EventBus.getDefault().register(this);
        // getArguments is non-null here only when the fragment was built through newInstance.
        type = getArguments().getInt("type");
        if (type == 0) {
            currentUrl = Global.user_listUserPost;
        }
        if (type == 1) {
            currentUrl = Global.user_listUserReplyPost;
        }
        adapter = new HotArticleAdapter(getActivity());
        xListView.setXListViewListener(this);
        // Load-more starts disabled and is switched on by the first reply with 10 or more items;
        // no later reply switches it off again.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        listUserPosts(false);
    }

    @Override
    public void onLoadMore() {
        pageNum = pageNum + 1;
        listUserPosts(true);
    }

    private void listUserPosts(final boolean isLoadMore) {
        // The only request parameter is the current page number, sent as a string.
        String[][] params =
                {
                        {"pageNum", "" + pageNum}
                };
        BaseClient.get(currentUrl, params, new BaseClient.StringHandler() {

            public void OnSuccess(String str) {
                // A reply that comes after the view was unbound is dropped, and the progress
                // indicator is not dismissed in that case.
                if (xListView != null) {
                    dismissIndeterminateProgress();
                    inviationBeanList = J.getListEntity(str, InviationBean.class);
                    // More than 9 items, e.g. a full page of 10, enables pulling up for the next
                    // page.
                    if (inviationBeanList.size() > 9) {
                        xListView.setPullLoadEnable(true);
                    }
                    // Load-more appends the page to the adapter's data, while the refresh path
                    // replaces all of it.
                    if (isLoadMore) {
                        adapter.addData(inviationBeanList);
                        xListView.stopLoadMore();
                    } else {
                        adapter.setData(inviationBeanList);
                        xListView.stopRefresh();
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询我的帖子失败");
                if (xListView != null) {
                    if (isLoadMore) {
                        xListView.stopLoadMore();
                        // The page that failed is given back, e.g. a failed request for page 3
                        // returns pageNum to 2, so the next load-more asks for page 3 again.
                        pageNum = pageNum - 1;
                    } else {
                        xListView.stopRefresh();
                    }
                }
            }

        });
    }

    @Subscribe
    public void onAcceptDelMessage(DelInviationEvent delInfo) {
        // Nothing is removed when there is no adapter yet or it holds no items.
        if (adapter == null) return;
        if (adapter.getData().size() == 0) {
            return;
        }
        // Each item whose postId equals the event's postID is taken out of the adapter.
        for (InviationBean temp : adapter.getData()) {
            if (temp.getPostId() == delInfo.postID) {
                adapter.removeItem(temp);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViewsAndEvents so that no events are delivered to a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }
}
