/*
 * Shows one circle's header and a paged list of its posts, and lets the user join or leave that
 * circle. The "inviation" bean from the extras supplies the postBarId that both requests use.
 * queryList loads pages into the adapter, driven by pull-to-refresh and load-more through the
 * XListView listener. getPostBarDetail fills the header and the shared circle field, which the
 * join/exit click reads to decide what to do. DelInviationEvent messages from EventBus remove
 * deleted posts from the list.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.CircleAllArticleAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppManager;
import com.framework.ui.pulltorefresh.XListView;
import com.framework.utils.LOG;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleAllArticleActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.listview)
    XListView mListView;
    /**
     * Holds the posts shown in the list; refresh replaces its data and load-more appends to it.
     */
    CircleAllArticleAdapter adapter;
    InviationBean inviationBean;
    View headView;
    CircleImageView civ_user_logo;
    TextView tv_user_name;
    TextView tv_inviation_time;
    ImageView iv_join;
    TextView tv_join;
    LinearLayout ll_join;
    /**
     * Null until getPostBarDetail succeeds; its userPostBarId of 0 means the user is not a member,
     * and any other value is the membership id sent when leaving.
     */
    Circle circle;
    /**
     * 1-based page number for the next request; refresh resets it and a failed load-more steps it
     * back.
     */
    int currentPage = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without the bean the activity is finished, since every request here needs its postBarId.
        inviationBean = extras.getParcelable("inviation");
        if (inviationBean != null) {
            LOG.e("圈子下面的帖子+ " + inviationBean.toString());
        } else {
            AppManager.getAppManager().finishActivity(CircleAllArticleActivity.this);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.circle_all_article_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registered here and unregistered in onDestroy, so delete events are received only while
        // the screen exists.
        EventBus.getDefault().register(this);
        // The header is inflated without a parent, and its child views are looked up in it
        // directly rather than through the activity's bindings.
        headView = getLayoutInflater().inflate(R.layout.circle_all_activity_lv_headview, null);

        civ_user_logo = ButterKnife.findById(headView, R.id.civ_user_logo);
        tv_user_name = ButterKnife.findById(headView, R.id.tv_user_name);
        tv_inviation_time = ButterKnife.findById(headView, R.id.tv_inviation_time);
        iv_join = ButterKnife.findById(headView, R.id.iv_join);

        tv_join = ButterKnife.findById(headView, R.id.tv_join);

        View emptyView = ButterKnife.findById(this, R.id.ll_no_data);
        mListView.addHeaderView(headView);
        mListView.setEmptyView(emptyView);
        // Load-more starts off and is turned on only after a page of more than 9 posts comes back.
        mListView.setPullLoadEnable(false);
        //listview初始化
        adapter = new CircleAllArticleAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        ll_join = ButterKnife.findById(headView, R.id.ll_join);
        ll_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the detail has loaded only show a message; after that, membership
                // id 0 joins and any other value leaves.
                if (circle == null) {
                    T.show("未获取到圈子详情信息");
                } else if (circle.getUserPostBarId() == 0) {
                    join();
                } else {
                    exit();
                }
            }
        });
        // This spinner covers the first page load; queryList's callbacks dismiss it.
        showIndeterminateProgress();
        queryList(true);
        getPostBarDetail();
    }

    @Override
    protected String setTitle() {
        return "全部帖子";
    }

    @Override
    public void onRefresh() {
        // Refresh always goes back to page 1, and the new data replaces the list.
        currentPage = 1;
        queryList(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and OnFailure undoes it so a retry asks for the
        // same page.
        currentPage++;
        queryList(false);
    }

    private void queryList(final boolean isRefresh) {
        String[][] params = new String[][]{
                {"postBarId", String.valueOf(inviationBean.getPostBarId())},
                {"pageNum", String.valueOf(currentPage)}
        };
        BaseClient.get(Global.app_listPostByPostBar, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                List<InviationBean> inviationBeanList = J.getListEntity(str, InviationBean.class);
                // An empty or unreadable page stops the active spinner first; an unreadable one
                // then returns, while an empty one carries on and, on refresh, clears the list.
                if (inviationBeanList == null || inviationBeanList.size() == 0) {
                    if (isRefresh) {
                        mListView.stopRefresh();
                    } else {
                        mListView.stopLoadMore();
                    }
                    if (inviationBeanList == null) {
                        return;
                    }
                }
                // More than 9 posts suggests another page exists; for example 10 posts enable
                // load-more. This is the only call that changes it after setup, so once on it
                // stays on.
                if (inviationBeanList.size() > 9) {
                    mListView.setPullLoadEnable(true);
                }
                if (isRefresh) {
                    adapter.setData(inviationBeanList);
                    mListView.stopRefresh();
                } else {
                    adapter.addData(inviationBeanList);
                    mListView.stopLoadMore();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询圈子下的帖子失败！");
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                    currentPage--;
                }
            }
        });
    }


    @Subscribe
    public void onAcceptDelMessage(DelInviationEvent delInfo) {
        if (adapter != null) {
            if (adapter.getData().size() != 0) {
                for (InviationBean temp : adapter.getData()) {
                    if (temp.getPostId() == delInfo.postID) {
                        adapter.removeItem(temp);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends the user id with the circle id so the reply reports this user's membership, which sets
     * the header's join or leave look.
     */
    private void getPostBarDetail() {
        String[][] params = new String[][]{
                {"userId", UserManager.getInstance().getUserId()},
                {"postBarId", "" + inviationBean.getPostBarId()}
        };
        BaseClient.get(Global.view_detailPostBar, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log("圈子详情:" + str);
                circle = J.getEntity(str, Circle.class);
                // The header's label, color and icon follow userPostBarId: 0 offers joining,
                // anything else offers leaving.
                if (circle.getUserPostBarId() == 0) {
                    tv_join.setText("加入圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.pink_100));
                    iv_join.setImageResource(R.drawable.icon_join);
                } else {
                    tv_join.setText("退出圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.blue_30));
                    iv_join.setImageResource(R.drawable.icon_exit_postbar);
                }
                // The logo path is appended to Global.mlwtsUrl, with a placeholder shown if
                // loading fails.
                Glide.with(mContext).load(Global.mlwtsUrl + circle.getThumb()).error(R.drawable.placeholder_80).into(civ_user_logo);
                tv_user_name.setText(circle.getPostBarTitle());
                tv_inviation_time.setText("创建于" + circle.getCreateTime());
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("获取圈子详情失败");
            }
        });
    }


    /**
     * Leaving needs the membership id from circle, not the circle id.
     */
    private void exit() {
        String[][] param = new String[][]{{"userPostBarId", String.valueOf(circle.getUserPostBarId())}};
        showIndeterminateProgress("正在退出圈子");
        BaseClient.post(Global.app_delUserPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log(" 退出圈子 " + str);
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(str)) {
                    T.show("退出圈子成功");
                    // Setting the id to 0 locally makes the next header click join instead of
                    // leave, without fetching the detail again.
                    circle.setUserPostBarId(0);
                    tv_join.setText("加入圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.pink_100));
                    iv_join.setImageResource(R.drawable.icon_join);
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("退出圈子失败！");
            }
        });
    }

    /**
     * Joining sends the circle id; the server creates the membership.
     */
    private void join() {
        String[][] param = new String[][]{{"postBarId", String.valueOf(circle.getPostBarId())}};
        showIndeterminateProgress("正在加入圈子");
        BaseClient.post(Global.app_addUserPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(str)) {
                    T.show("加入圈子成功");
                    tv_join.setText("退出圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.blue_30));
                    iv_join.setImageResource(R.drawable.icon_exit_postbar);
                    // The detail is fetched again to get the new membership id, which a later
                    // leave request needs; until it arrives, circle still holds 0.
                    getPostBarDetail();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("加入圈子失败！");
            }
        });
    }

}
