/*
 * Shows a baby development list filled with empty Inviation objects created locally, not fetched.
 * Refresh rebuilds the list with ten items and a new adapter, and load-more appends one item. Each
 * time the window gains focus a refresh runs, so coming back to the screen resets it. Rows show a
 * label chosen by user mode and alternate between two images, and tapping any row opens
 * BabyDevDetailActivity.
 */
package com.evvedex.mlfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Inviation;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBabbyDevActivity extends BaseActivity implements XListView.IXListViewListener {
    String title;
    /**
     * Backing list handed to every adapter this screen creates; created on the first queryList
     * call.
     */
    List<Inviation> tempList;
    @Bind(R.id.xListView)
    XListView xListView;
    InviationAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_babby_dev;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        xListView.setXListViewListener(this);
        xListView.setAutoLoadEnable(true);
        xListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected String setTitle() {
        return "宝宝发育";
    }

    /**
     * Runs on every focus gain, including the first after launch and after returning from another
     * activity, and each time discards rows appended by load-more.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            queryList(true);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        queryList(true);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        queryList(false);
    }

    public void queryList(boolean isRefresh) {
        List<Inviation> queryList = null;
        if (tempList == null)
            tempList = new ArrayList<Inviation>();
        // Refresh path: clears the list, fills ten new items, and replaces the adapter instead of
        // updating it.
        if (isRefresh) {
            tempList.clear();
            queryList = new ArrayList<Inviation>();
            for (int i = 0; i < 10; i++) {
                queryList.add(newInviation());
            }
            tempList.addAll(queryList);
            adapter = new InviationAdapter(HomeBabbyDevActivity.this, R.layout.item_layout_babby_dev, tempList);
            xListView.setAdapter(adapter);
            xListView.stopRefresh();
            // Pull refresh is switched off only when fewer than ten items were produced.
            if (tempList.size() < 10) {
                xListView.setPullRefreshEnable(false);
            }
        } else {
            // Load-more adds one item to tempList. An adapter is created only if no refresh has
            // run yet; otherwise the existing adapter receives the item through addAll.
            queryList = new ArrayList<Inviation>();
            queryList.add(newInviation());
            tempList.addAll(queryList);
            if (adapter == null) {
                adapter = new InviationAdapter(HomeBabbyDevActivity.this, R.layout.item_layout_babby_dev, tempList);
                xListView.setAdapter(adapter);
            } else {
                adapter.addAll(queryList);
            }
            xListView.stopLoadMore();
        }
    }


    /**
     * Renders one row per Inviation. getViewHolder finds the row's views, and initListItemView
     * fills them using the row position.
     */
    class InviationAdapter extends BaseViewAdapter<Inviation> {
        Context context;

        public InviationAdapter(Context context, int viewId, List<Inviation> datas) {
            super(context, viewId, datas);
            this.context = context;
        }

        @Override
        public AbsViewHolder getViewHolder(View convertView) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_babby_status = convertView.findViewById(R.id.tv_babby_status);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
            viewHolder.topView = convertView.findViewById(R.id.topView);
            return viewHolder;
        }

        @Override
        protected void initListItemView(final int position, AbsViewHolder holder, ViewGroup parent, Inviation inviation) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Status text depends on user mode and includes the row position; for any other mode
            // the text is not set here.
            if (UserManager.getInstance().getUserMode() == UserManager.USER_MODE_BABY_BIRTH) {
                viewHolder.tv_babby_status.setText("07-31\t\t\t\t宝宝第" + position + "天");
            }
            if (UserManager.getInstance().getUserMode() == UserManager.USER_MODE_PREGNANT) {
                viewHolder.tv_babby_status.setText("31周" + position + "天");
            }
            // Every row gets the same title string resource.
            viewHolder.tv_title.setText(context.getString(R.string.setting_about1));
            // Even and odd positions load different images through Glide, so rows alternate.
            if (position % 2 == 0) {
                String url = "http://i.guancha.cn/news/2016/10/24/20161024195435647.jpg";
                Glide.with(context).load(url).into(viewHolder.iv_image);
            } else {
                String url = "http://i.guancha.cn/news/2016/10/24/20161024195516526.jpg";
                Glide.with(context).load(url).into(viewHolder.iv_image);
            }
        }

        class ViewHolder extends AbsViewHolder {
            TextView tv_babby_status;
            TextView tv_title;
            ImageView iv_image;
            View topView;
        }
    }

    /**
     * Position and id are ignored; every row opens the same detail screen.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startActivity(new Intent(HomeBabbyDevActivity.this, BabyDevDetailActivity.class));
        }
    };

    /**
     * Returns a new, empty Inviation each time a row is added.
     */
    private Inviation newInviation() {
        return new Inviation();
    }
}
