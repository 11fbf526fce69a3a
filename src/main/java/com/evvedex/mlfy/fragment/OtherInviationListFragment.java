/*
 * Lists another user's posts, either those they published or those they replied to, in an
 * XRecyclerView fed one server page at a time. newInstance stores the mode and user id as
 * arguments, initViewsAndEvents copies them into fields and builds the list, and the first lazy
 * visibility issues the first request. Loading more raises pageNum and appends, while a refresh
 * resets it to 1 and replaces the data; a failed load-more lowers pageNum again. A post-deletion
 * event removes matching posts from the adapter.
 */
package com.evvedex.mlfy.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.OtherInviationRecyclerAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mlfy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
     展示别人发表或回复的帖子
 */

public class OtherInviationListFragment extends BaseLazyFragment {

    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    OtherInviationRecyclerAdapter adapter;

    int userId;
    int type=0;            //0代表别人发表的贴子 1代表别人回复的贴子
    /**
     * Page number sent with each request; 1 is the first page.
     */
    int pageNum=1;

    List<InviationBean> inviationBeanList;

    /**
     * Callers must create the fragment through here, since setup reads type and userId back from
     * these arguments.
     */
    public static OtherInviationListFragment newInstance(int type,int userId) {

        OtherInviationListFragment fragment = new OtherInviationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {

        showIndeterminateProgress("加载数据");

        // The first page is loaded as a refresh, not a load-more, so it replaces whatever the
        // adapter holds.
        if(type==0)
        {
            //获取该用户发表的帖子
            listUserPost(false);
        }
        if(type==1)
        {
            //获取该用户回复的帖子
            listUserReplyPost(false);
        }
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

        // The request methods read type and userId from these fields, not from the arguments.
        type = getArguments().getInt("type");
        userId= getArguments().getInt("userId");

        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter=new OtherInviationRecyclerAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-down refresh is turned off here, so a pull gesture does not start the
        // onRefresh branch below.
        mRecyclerView.setPullRefreshEnabled(false);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                pageNum=1;
                if(type==0)
                {
                    //获取该用户发表的帖子
                    listUserPost(false);
                }
                if(type==1)
                {
                    //获取该用户回复的帖子
                    listUserReplyPost(false);
                }
            }

            @Override
            public void onLoadMore() {
                // Raise the page before the request so it asks for the next one, e.g. after page 1
                // the call sends pageNum 2.
                pageNum++;
                if(type==0)
                {
                    //获取该用户发表的帖子
                    listUserPost(true);
                }
                if(type==1)
                {
                    //获取该用户回复的帖子
                    listUserReplyPost(true);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.other_inviation_list_fragment;
    }

    private void listUserPost(final boolean isLoadMore) {

        String[][] params = {{"pageNum",""+pageNum},{"userId",""+userId}};

        BaseClient.get(Global.view_listUserPost,params,new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {

                dismissIndeterminateProgress();
                // An answer that comes after the view is gone has no list to fill.
                if(mRecyclerView==null) return;

                inviationBeanList=J.getListEntity(response,InviationBean.class);

                // Load-more appends the page and ends the footer spinner; otherwise the page
                // replaces the adapter's data.
                if(isLoadMore)
                {
                    adapter.addData(inviationBeanList);
                    mRecyclerView.loadMoreComplete();
                }else
                {

                    adapter.setData(inviationBeanList);
                    mRecyclerView.refreshComplete();
                }


            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {

                dismissIndeterminateProgress();
                T.show("查询发表过的帖子失败");
                // Only a failed load-more rolls pageNum back, e.g. a failed page 2 returns to 1 so
                // the next pull asks for 2 again; a failed first load leaves pageNum at 1.
                if(isLoadMore&&mRecyclerView!=null)
                {
                    mRecyclerView.loadMoreComplete();
                    pageNum--;
                }
            }
        });

    }

    private void listUserReplyPost(final boolean isLoadMore) {

        String[][] params = {{"pageNum",""+pageNum},{"userId",""+userId}};

        BaseClient.get(Global.view_listUserReplyPost,params,new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {

                dismissIndeterminateProgress();
                if(mRecyclerView==null) return;

                inviationBeanList=J.getListEntity(response,InviationBean.class);

                // A null or empty page returns early and leaves the adapter untouched. An empty
                // page still ends the load-more.
                if(inviationBeanList==null)
                {
                    return;
                }

                // For example, page 4 comes back as an empty list during load-more: the spinner
                // stops, pageNum stays 4 and the adapter keeps its rows.
                if(inviationBeanList.size()==0)
                {
                    mRecyclerView.loadMoreComplete();
                    return;
                }

                if(isLoadMore)
                {
                    adapter.addData(inviationBeanList);
                    mRecyclerView.loadMoreComplete();
                }else
                {

                    adapter.setData(inviationBeanList);
                    mRecyclerView.refreshComplete();
                }


            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {

                dismissIndeterminateProgress();
                T.show("查询回复过的帖子失败");
                if(isLoadMore&&mRecyclerView!=null)
                {
                    mRecyclerView.loadMoreComplete();
                    pageNum--;
                }
            }
        });
    }

    @Subscribe
    public void onAcceptDelMessage(DelInviationEvent eventEnity)
    {
        // Nothing to remove before the adapter exists or while it holds no posts.
        if(adapter==null||adapter.getData().size()==0)
        {
            return;
        }
        for (InviationBean temp:adapter.getData())
        {
            // Posts whose id equals the deleted post's id are removed from the adapter.
            if(temp.getPostId()==eventEnity.postID)
            {
                adapter.removeItem(temp);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the registration made in initViewsAndEvents, pairing it with the view's lifetime.
        EventBus.getDefault().unregister(this);
    }
}
