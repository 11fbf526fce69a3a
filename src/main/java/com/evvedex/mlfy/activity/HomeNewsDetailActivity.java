/*
 * Shows the detail of one article. It takes the `News` passed under "news" in the extras, requests
 * the full article from `Global.view_detail` by its `newsId`, and fills the title, time, thumbnail
 * and HTML body from the returned `ArticleDetail`. A progress indicator covers the request and is
 * dismissed on both success and failure.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.ArticleDetail;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeNewsDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;
    @Bind(R.id.iv)
    ImageView iv;

    News news;
    ArticleDetail articleDetail;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The caller must supply a `Serializable` `News` under "news"; `selectNewsDetail` reads
        // its id without a check.
        news = (News) extras.getSerializable("news");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_news_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        selectNewsDetail();
    }

    @Override
    protected String setTitle() {
        return "新闻详情";
    }

    private void selectNewsDetail() {
        String[][] params = {
                {"newsId", "" + news.getNewsId()}
        };
        showIndeterminateProgress();
        BaseClient.post(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                T.log(s);
                dismissIndeterminateProgress();
                articleDetail = J.getEntity(s, ArticleDetail.class);
                tv_title.setText(articleDetail.getTitle());
                // The creation time is passed through `UserT2Util.deleteSS` before it is
                // displayed.
                tv_time.setText(UserT2Util.deleteSS(articleDetail.getCreateTime()));
                // With no thumbnail the image view is hidden entirely. A failed image load shows
                // `placeholder_ad` instead.
                if (!CommonUtils.isEmpty(articleDetail.getThumb())) {
                    Glide.with(HomeNewsDetailActivity.this).load(Global.mlwtsUrl + articleDetail.getThumb()).error(R.drawable.placeholder_ad).into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
                // Renders the article body as HTML. `HtmlHttpImageGetter` fetches embedded images,
                // with `Global.mlwtsUrl` as the base address for image paths.
                tv_content.setHtml(articleDetail.getContent(), new HtmlHttpImageGetter(tv_content, Global.mlwtsUrl,true));
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                T.show("查询文章详情失败");
                dismissIndeterminateProgress();
            }
        });
    }
}
