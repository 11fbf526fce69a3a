/*
 * Shows the music items of one category, with a banner of featured items in the list header. The
 * category id and name come in through the extras. initViewsAndEvents builds the header and the
 * list, then getview_hot fetches the featured items, fills the banner and adds their ids to
 * newsIds. Both its success and failure paths then call queryList(true) for the first page. Pull
 * to refresh resets pageNum and reloads; load-more raises pageNum and appends. Tapping a banner
 * item opens PlayMusicActivity with the featured list.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.Music01Adapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function：音乐相关列表界面
 */

public class MusicList01Activity extends BaseActivity implements BGABanner.Adapter, BGABanner.Delegate, XListView.IXListViewListener {

    @Bind(R.id.xListView)
    XListView xListView;

    Music01Adapter adapter;
    List<News> list_news;
    List<News> top_List;
    View headerView;
    BGABanner banner;
    /**
     * Page to request: onRefresh sets it to 1, onLoadMore adds one first, and a failed load-more
     * takes it back.
     */
    int pageNum = 1;
    /**
     * Ids of the featured items, each followed by a comma; for example, featured ids 5 and 7 give
     * "5,7,". Sent as the ids parameter of every list query, and appended to on each successful
     * banner fetch.
     */
    String newsIds = "";
    String catId;
    String catName = "";


    @Override
    protected void getBundleExtras(Bundle extras) {
        catId = extras.getString("catId");
        // catName is also returned by setTitle as the screen title.
        catName = extras.getString("catName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        headerView = getLayoutInflater().inflate(R.layout.layout_header_newslist, null);
        adapter = new Music01Adapter(mContext);
        // The header holds the banner; getview_hot removes it again when no featured items come
        // back.
        xListView.addHeaderView(headerView);
        banner = headerView.findViewById(R.id.banner);
        banner.setAdapter(this);
        banner.setDelegate(this);
        xListView.setXListViewListener(this);
        // Load-more stays off until a page with more than 9 items arrives.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        // Only the banner request starts here. The list query is chained from its answer, so
        // newsIds is filled before the first page is asked for.
        getview_hot();
    }

    @Override
    protected String setTitle() {
        return catName;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // model is one thumb path from the ads list; appended to Global.mlwtsUrl, it forms the
        // image URL.
        Picasso.with(MusicList01Activity.this)
                .load(Global.mlwtsUrl + model)
                .placeholder(R.drawable.placeholder_ad)
                .into((ImageView) view);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        Intent intent = new Intent(mContext, PlayMusicActivity.class);
        Bundle bundle = new Bundle();
        // Passes the whole featured list and the tapped position, so the player opens at that
        // item; pageNum is always 1 here.
        bundle.putSerializable("list_news", (Serializable) top_List);
        bundle.putInt("position", position);
        bundle.putInt("pageNum", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        queryList(true);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        queryList(false);
    }

    public void queryList(final boolean isRefresh) {
        // Sends the current page, the category and the comma-joined featured ids collected by
        // getview_hot.
        String[][] params = {
                {"pageNum", "" + pageNum},
                {"catId", catId},
                {"ids", newsIds}
        };
        T.log("catId:" + catId + " ids:" + newsIds);
        BaseClient.post(Global.view_list, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String result) {
                T.log(result);
                // xListView is null once unbind has run, so an answer that arrives after that is
                // dropped.
                if (xListView != null) {
                    list_news = J.getListEntity(result, News.class);
                    // More than 9 items counts as a full page and turns load-more on; a shorter
                    // page leaves the setting as it was.
                    if (list_news.size() > 9) {
                        xListView.setPullLoadEnable(true);
                    }
                    // A refresh replaces the adapter data; a load-more appends to it. Either way
                    // the adapter gets the page number just loaded.
                    if (isRefresh) {
                        adapter.setData(list_news);
                        adapter.setPageNum(pageNum);
                        xListView.stopRefresh();
                    } else {
                        adapter.addData(list_news);
                        adapter.setPageNum(pageNum);
                        xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("获取音乐列表失败");
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageNum--;
                    xListView.stopLoadMore();
                }
            }
        });
    }


   private void getview_hot() {
        String[][] params = {{"posCode", "positionHot"}, {"catId", catId}};
        BaseClient.post(Global.view_hot, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String result) {
                top_List = J.getListEntity(result, News.class);
                List<String> ads = new ArrayList<>();
                List<String> tips = new ArrayList<>();
                // With no featured items, the banner gets no data and the whole header is removed
                // from the list.
                if (top_List.size() > 0) {
                    for (News n : top_List) {
                        tips.add(n.getTitle());
                        ads.add(n.getThumb());
                        newsIds += n.getNewsId() + ",";
                    }
                    banner.setData(ads, tips);
                } else {
                    xListView.removeHeaderView(headerView);
                }
                // Runs whatever the banner answer holds, so the first list page is always
                // requested after the banner request ends.
                queryList(true);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("获取音乐信息失败");
                // The list still loads on failure, with newsIds as it stood before.
                queryList(true);
            }
        });
    }

}
