/*
 * Shows a pull-to-refresh list of KnowLedge items that are built locally by newKnowLedge, with no
 * network request. The first visibility and every pull-down take the refresh path, which empties
 * tempList, puts one item in it and installs a new adapter. Each load-more appends one more item.
 * tempList is created once and handed to every adapter built here, so the fragment and the current
 * adapter work on the same list object.
 */
package com.evvedex.mlfy.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.KnowLedge;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollKnow extends BaseLazyFragment implements XListView.IXListViewListener {
    @Bind(R.id.xListView)
    XListView xListView;

    /**
     * Created lazily on the first queryList call and reused afterwards; it is cleared, never
     * replaced, on refresh.
     */
    List<KnowLedge> tempList;
    KnowLedgeAdapter adapter;

    @Override
    protected void onFirstUserVisible() {
        queryList(false);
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
        xListView.setXListViewListener(this);
        xListView.setAutoLoadEnable(true);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collkow;
    }


    @Override
    public void onRefresh() {
        queryList(false);
    }

    @Override
    public void onLoadMore() {
        queryList(true);
    }

    /**
     * The flag is true only from onLoadMore, which takes the appending branch; onRefresh and
     * onFirstUserVisible pass false and take the resetting branch.
     */
    public void queryList(boolean isRefresh) {
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        if (isRefresh) {
            // The append path adds one item per call: after a refresh holds 1 item, two load-mores
            // bring tempList to 3.
            List<KnowLedge> queryList = new ArrayList<>();
            queryList.add(newKnowLedge());
            tempList.addAll(queryList);

            // The adapter is still null only when a load-more comes before any refresh has run.
            if (adapter == null) {
                adapter = new KnowLedgeAdapter(getActivity(), R.layout.item_layout_knowledge, tempList);
                xListView.setAdapter(adapter);
            } else {
                adapter.addAll(queryList);
            }
            xListView.stopLoadMore();
        } else {
            // Resets to exactly one item; a fresh adapter is built over the same tempList and
            // replaces whatever the list showed.
            tempList.clear();
            tempList.add(newKnowLedge());

            adapter = new KnowLedgeAdapter(getActivity(), R.layout.item_layout_knowledge, tempList);
            xListView.setAdapter(adapter);
            xListView.stopRefresh();
        }


    }

    /**
     * Builds an item from fixed values: a logo URL, a title, and content that is the title text
     * repeated three times.
     */
    private KnowLedge newKnowLedge() {
        KnowLedge knowLedge = new KnowLedge();
        knowLedge.setLogo_url("http://himg2.huanqiu.com/attachment2010/2016/1025/14/03/20161025020355975.jpg");
        knowLedge.setStr_title("外逃贪官自述海外生活:东躲西藏有病不敢去就医");
        knowLedge.setStr_content("外逃贪官自述海外生活:东躲西藏有病不敢去就医" +
                "外逃贪官自述海外生活:东躲西藏有病不敢去就医" +
                "外逃贪官自述海外生活:东躲西藏有病不敢去就医");
        return knowLedge;
    }

    /**
     * The field initializers call the fragment's getResources, which needs the fragment attached
     * to an activity, so an adapter can be built only while it is attached.
     */
    class KnowLedgeAdapter extends BaseViewAdapter<KnowLedge> {
        Drawable drawableComment = getResources().getDrawable(R.drawable.icon_comment_normal);
        Drawable drawablePraise = getResources().getDrawable(R.drawable.icon_praise_normal);

        Context context;

        public KnowLedgeAdapter(Context context, int viewId, List<KnowLedge> list) {
            super(context, viewId, list);
            // Both icons are given a 50 by 50 pixel bounding box when the adapter is built.
            drawableComment.setBounds(0, 0, 50, 50);
            drawablePraise.setBounds(0, 0, 50, 50);
            this.context = context;
        }

        @Override
        public AbsViewHolder getViewHolder(View convertView) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
            viewHolder.tv_know_title = convertView.findViewById(R.id.tv_know_title);
            viewHolder.tv_know_content = convertView.findViewById(R.id.tv_know_content);
            return viewHolder;
        }

        @Override
        protected void initListItemView(int position, AbsViewHolder absViewHolder, ViewGroup parent, KnowLedge item) {
            final ViewHolder viewHolder = (ViewHolder) absViewHolder;
            // Glide loads the item's logo_url into the row's image view, using the context passed
            // to the adapter.
            Glide.with(context).load(item.getLogo_url()).into(viewHolder.iv_logo);
            viewHolder.tv_know_title.setText(item.getStr_title());
            viewHolder.tv_know_content.setText(item.getStr_content());
        }

        class ViewHolder extends AbsViewHolder {
            ImageView iv_logo;
            TextView tv_know_title;
            TextView tv_know_content;
        }
    }
}
