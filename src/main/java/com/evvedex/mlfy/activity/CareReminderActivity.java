/*
 * Shows the detail of one News article, requested through BaseClient, and lets a logged-in user
 * mark it as known. initViewsAndEvents registers with EventBus and starts selectNewsDetail, which
 * stores the result in articleDetail. The click handler and likeNews both read articleDetail, so
 * no like is sent before the detail has loaded. A LoginSuccessEvent reloads the detail so the like
 * state matches the newly logged-in user, and onDestroy unregisters.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.ArticleDetail;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.eventbean.LoginSuccessEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CareReminderActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;
    @Bind(R.id.tv_already_know)
    TextView tv_already_know;
    @Bind(R.id.tv_konw_counts)
    TextView tv_konw_counts;
    @Bind(R.id.iv)
    ImageView iv;

    String title;
    News news;
    ArticleDetail articleDetail;

    @OnClick(R.id.tv_already_know)
    void tv_already_know() {
        if (UserManager.getInstance().isUserLogin()) {
            // A likesId of 0 means not yet liked. After a successful like it is set to 1 locally,
            // so further taps send nothing.
            if (articleDetail != null && articleDetail.getLikesId() == 0)
                likeNews();
        } else {
            // After the user logs in there, onLoginSuccessEvent reloads the detail, including the
            // like state.
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The launching intent must carry title and news, because selectNewsDetail dereferences
        // news as soon as the views are set up.
        title = extras.getString("title");
        news = (News) extras.getSerializable("news");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_care_reminder;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration must come before any LoginSuccessEvent can arrive, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        selectNewsDetail();
    }

    @Override
    protected String setTitle() {
        return title;
    }

    //查询详情
    private void selectNewsDetail() {
        T.log("当前的userID:" + UserManager.getInstance().getUserId());
        String[][] params = {
                {"newsId", news.getNewsId() + ""},
                {"userId", UserManager.getInstance().getUserId()}
        };
        // Both callbacks dismiss this progress indicator.
        showIndeterminateProgress();
        BaseClient.post(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("详情:" + response);
                dismissIndeterminateProgress();
                articleDetail = J.getEntity(response, ArticleDetail.class);
                tv_title.setText(articleDetail.getTitle());
                // With no thumbnail the image view is hidden. Otherwise the image is loaded from
                // Global.mlwtsUrl joined with the news thumb path, falling back to placeholder_ad
                // on error.
                if (CommonUtils.isEmpty(articleDetail.getThumb())) {
                    iv.setVisibility(View.GONE);
                } else {
                    Glide.with(CareReminderActivity.this).load(Global.mlwtsUrl + news.getThumb()).error(R.drawable.placeholder_ad).into(iv);
                }
                tv_content.setHtml(articleDetail.getContent());
                tv_konw_counts.setText(articleDetail.getFabuNum() + "");
                // The button background mirrors the like state: a grey outline while likesId is 0,
                // pink once liked.
                if (articleDetail.getLikesId() == 0)
                    tv_already_know.setBackgroundResource(R.drawable.grey_stroken_ll_bg01);
                else
                    tv_already_know.setBackgroundResource(R.drawable.pink_bt_bg);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询" + title + "详情失败");
                dismissIndeterminateProgress();
            }
        });
    }

    //点赞
    private void likeNews() {
        String[][] params = {
                {"newsId", articleDetail.getNewsId() + ""},
        };
        BaseClient.get(Global.user_news_likeNews, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                if (J.isResTypeSuccess(response)) {
                    // In this branch the button turns pink, the count text is taken from the
                    // response's num entry, and likesId becomes 1 so the click handler stops
                    // sending likes.
                    tv_already_know.setBackgroundResource(R.drawable.pink_bt_bg);
                    tv_konw_counts.setText(J.getInfoByTAG(response, "num"));
                    articleDetail.setLikesId(1);
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("提交数据失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this only while the activity is registered. Re-running selectNewsDetail sends
     * the current userId, so the count and like state match the logged-in user.
     */
    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        T.log("收到了登陆成功广播");
        selectNewsDetail();
    }
}
