/*
 * Shows a news category: a banner of "hot" items in the list header, with a paged news list below
 * it. Startup first loads the hot items through `getview_hot`. That call fills the banner,
 * collects the hot item ids into `newsIds`, and only then calls `queryList(true)`, so every list
 * request carries those ids. `pageNum` is shared by refresh, which resets it to 1, and load-more,
 * which raises it and lowers it again on failure. Banner taps open `HomeNewsDetailActivity` with
 * the tapped hot item.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.InstituteNewsAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsActivity extends BaseActivity implements BGABanner.Adapter, BGABanner.Delegate , XListView.IXListViewListener {
    @Bind(R.id.xListView)
    XListView xListView;
    BGABanner banner;
    InstituteNewsAdapter adapter;
    String catId;
    List<News> list_news;
    /**
     * Holds the hot items in banner order, so a banner position indexes straight into this list.
     */
    List<News> top_List;
    int pageNum = 1;
    /**
     * Comma-separated ids of the hot items, each followed by a comma. For example, ids 5 and 8
     * give "5,8,". It stays "" until the hot items arrive.
     */
    String newsIds = "";
    @Override
    protected void getBundleExtras(Bundle extras) {
        catId = extras.getString("catId");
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
        // The banner lives in a header view inflated from its own layout, so it scrolls with the
        // list.
        View header = getLayoutInflater().inflate(R.layout.layout_header_newslist,null);
        xListView.addHeaderView(header);
        banner = header.findViewById(R.id.banner);
        banner.setAdapter(this);
        banner.setDelegate(this);

        xListView.setXListViewListener(this);
        xListView.setAutoLoadEnable(true);
        // Load-more stays disabled until the first page shows whether more pages are likely.
        xListView.setPullLoadEnable(false);
        adapter = new InstituteNewsAdapter(this);
        xListView.setAdapter(adapter);
        // The list is not requested here; `getview_hot` requests it after the banner data arrives.
        // If the hot request fails, the list stays empty until the user pulls to refresh.
        getview_hot();
    }

    @Override
    protected String setTitle() {
        return "院内新闻";
    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object o, int i) {
        // `o` is one of the thumb paths put into `ads`. It is appended to `Global.mlwtsUrl` to
        // form the image address, and a placeholder shows while it loads.
        Picasso.with(this).load(Global.mlwtsUrl+o).placeholder(R.drawable.placeholder_ad).into((ImageView) view);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object o, int i) {
        Intent itent = new Intent(mContext,HomeNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // Position `i` matches `top_List` because `ads` and `tips` were built from it in the same
        // order.
        bundle.putSerializable("news",top_List.get(i));
        itent.putExtras(bundle);
        startActivity(itent);
    }
    @Override
    public void onRefresh() {
        pageNum = 1;
        queryList(true);
    }
    @Override
    public void onLoadMore() {
        pageNum += 1;
        queryList(false);
    }
    public void queryList(final boolean isRefresh){
        // Each request sends the page, the category from the extras, and the hot item ids gathered
        // in `newsIds`.
        final String[][] params = {
                {"pageNum", "" + pageNum},
                {"catId", catId},
                {"ids",newsIds},
        };
        BaseClient.post(Global.view_list, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                T.log(s);
                // Skips the response when the list view field is already null, as happens after
                // unbind, so a late reply does not touch a closed screen.
                if(xListView == null){
                    return;
                }
                list_news = J.getListEntity(s,News.class);
                // A page of ten or more items turns load-more on, a shorter one turns it off.
                xListView.setPullLoadEnable(list_news.size()>9);
                if (isRefresh){
                    adapter.setData(list_news);
                    xListView.stopRefresh();
                }else {
                    adapter.addData(list_news);
                    xListView.stopLoadMore();
                }
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                T.show("获取新闻列表失败");
                if (isRefresh){
                    xListView.stopRefresh();
                }else {
                    // Undoes the increment from `onLoadMore`, so the next load-more asks for the
                    // same page again.
                    pageNum -= 1;
                    xListView.stopLoadMore();
                }
            }
        });
    }
    private void getview_hot(){
        // Asks for items in position "positionHot" with a fixed `catId` of "2", not the `catId`
        // from the extras.
        String s[][] ={{"posCode","positionHot"},{"catId","2"}};
        BaseClient.post(Global.view_hot, s, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                top_List = J.getListEntity(s,News.class);
                List<String> ads = new ArrayList<>();
                List<String> tips = new ArrayList<>();
                // With no hot items the banner is hidden, but the list is still loaded below.
                if (top_List.size()>0){
                    for (News n:top_List){
                        tips.add(n.getTitle());
                        ads.add(n.getThumb());
                        newsIds+=n.getNewsId()+",";
                    }
                    banner.setData(ads,tips);
                }else {
                    banner.setVisibility(View.GONE);
                }
                // Runs only after the loop, so the list request sees the complete `newsIds`
                // string.
                queryList(true);
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                // Only a message is shown; `queryList` is not called on this path.
                T.show("获取首页院内新闻失败");
            }
        });
    }

}
