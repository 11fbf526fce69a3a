/*
 * Shows the detail entries for one news id in a plain ListView. The id and the screen title come
 * from the launching extras. initViewsAndEvents builds an adapter over an empty list, shows a
 * progress dialog and starts one GET request. On success the JSON is parsed into EatDetail items
 * and the adapter is reset with them; on failure the progress is hidden and a toast is shown. The
 * nested adapter renders each item's title as text and its content as HTML, loading inline images
 * relative to Global.mlwtsUrl.
 */
package com.evvedex.mlfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.EatDetail;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.base.BaseViewAdapter;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeEatDetailActivity extends BaseActivity {
    int newsId;
    String title;
    InviationAdapter adapter;
    List<EatDetail> eatDetailList;

    @Bind(R.id.listview)
    ListView xListView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key gives 0 for newsId and null for title.
        newsId = extras.getInt("newsId");
        title = extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_eatwhat_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        eatDetailList = new ArrayList<>();
        // The adapter starts on an empty list, and the request result later replaces its data
        // through resetData.
        adapter = new InviationAdapter(this, R.layout.item_layout_riecipe, eatDetailList);
        xListView.setAdapter(adapter);
        showIndeterminateProgress("正在查询详情");
        getDetail();
    }

    @Override
    protected String setTitle() {
        return title;
    }

    private void getDetail() {
        String[][] params = new String[][]{
                {"newsId", "" + newsId}
        };

        BaseClient.get(Global.view_news_listNewsByDay, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log("吃什么详情:" + str);
                dismissIndeterminateProgress();
                // The whole response is parsed as a JSON array of EatDetail and handed to the
                // adapter in one step.
                eatDetailList = J.getListEntity(str, EatDetail.class);
                adapter.resetData(eatDetailList);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询详情失败");
            }
        });
    }

    class InviationAdapter extends BaseViewAdapter<EatDetail> {
        public InviationAdapter(Context context, int viewId, List<EatDetail> data) {
            super(context, viewId, data);
        }

        @Override
        protected void initListItemView(int position, AbsViewHolder absholder, ViewGroup parent, EatDetail item) {
            ViewHolder vHolder = (ViewHolder) absholder;
            vHolder.tv_title.setText(item.getTitle());
            // The image getter resolves image sources in the HTML against Global.mlwtsUrl, and the
            // third argument is the library's match-parent-width option.
            vHolder.tv_content.setHtml(item.getContent(), new HtmlHttpImageGetter(vHolder.tv_content, Global.mlwtsUrl, true));
        }

        @Override
        public AbsViewHolder getViewHolder(View view) {
            // The base adapter calls this to build a holder for a row view. ButterKnife.findById
            // returns null when an id is absent, which would leave that field empty.
            ViewHolder vh = new ViewHolder();
            vh.tv_title = ButterKnife.findById(view, R.id.tv_title);
            vh.tv_content = ButterKnife.findById(view, R.id.tv_content);
            return vh;
        }

        class ViewHolder extends AbsViewHolder {
            TextView tv_title;
            HtmlTextView tv_content;
        }
    }
}
