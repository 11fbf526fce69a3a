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
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PerAboutActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_about;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        selectNewsDetail();
    }

    ArticleDetail articleDetail;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;
    @Bind(R.id.iv)
    ImageView iv;

    @Override
    protected String setTitle() {
        return "版权信息";
    }

    private void selectNewsDetail() {
        // The request carries a single fixed newsId, so every visit shows the same article.
        String[][] params = {{"newsId", "1110"}};
        showIndeterminateProgress();
        BaseClient.post(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log
                        (response);
                dismissIndeterminateProgress();
                // The parsed entity is kept in articleDetail, and its getters feed the views
                // below.
                articleDetail = J.getEntity(response, ArticleDetail.class);
                tv_title.setText(articleDetail.getTitle());
                tv_time.setText(UserT2Util.deleteSS(articleDetail.getCreateTime()));
                // An empty thumb hides the image view entirely. The placeholder_ad image is shown
                // only when a non-empty thumb URL fails to load.
                if (CommonUtils.isEmpty(articleDetail.getThumb())) {
                    iv.setVisibility(View.GONE);
                } else {
                    Glide.with(PerAboutActivity.this).load(Global.mlwtsUrl + articleDetail.getThumb()).error(R.drawable.placeholder_ad).into(iv);
                }
                // HtmlHttpImageGetter resolves image sources in the HTML against Global.mlwtsUrl
                // and draws them into tv_content.
                tv_content.setHtml(articleDetail.getContent(), new HtmlHttpImageGetter
                        (tv_content, Global.mlwtsUrl, true));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询版权信息失败");
                dismissIndeterminateProgress();
            }

        });
    }
}
