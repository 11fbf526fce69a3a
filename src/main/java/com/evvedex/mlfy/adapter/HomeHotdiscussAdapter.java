/*
 * Feeds a list of InviationBean posts to an Android list as hot-discussion rows: setData swaps in
 * the list and refreshes, getCount sizes the list from it, and getView fills a new or recycled row
 * with the post's cover image, title and two counts. Tapping a row opens ArticleDetailActivity
 * with the post's id. Each inflated row keeps its ViewHolder in the view's tag, so views are
 * looked up once per row, not once per bind.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.ArticleDetailActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.mlfy.R;

import java.util.List;

/**
 * 热门讨论适配器
 */
public class HomeHotdiscussAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Null until setData runs; getCount then reports 0, so getView is not asked for rows.
     */
    List<InviationBean> inviationBeanList;

    public HomeHotdiscussAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference; changes made to it later show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<InviationBean> inviationBeanList) {
        this.inviationBeanList = inviationBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return inviationBeanList == null ? 0 : inviationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final InviationBean inviationBean = inviationBeanList.get(i);
        final ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_fragment_hot_discuss_listview_item, null);
            vh = new ViewHolder(convertView);
            // The holder is stored in the tag so that a recycled convertView, handled in the else
            // branch, reuses it without looking the views up again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so a recycled row opens the post it shows now,
        // not the one it held before.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ArticleDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("postId", inviationBean.getPostId());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        // The image URL is the Global.mlwtsUrl prefix followed by the bean's T5 path;
        // placeholder_120 shows while the image loads.
        Glide.with(context)
                .load(Global.mlwtsUrl + inviationBean.getT5())
                .placeholder(R.drawable.placeholder_120)
                .into(vh.iv_img);
        vh.tv_title.setText(inviationBean.getPostTitle());
        // Prefixing an empty string turns the count into its decimal text, e.g. 12 becomes "12";
        // passing the int itself to setText would be read as a resource id.
        vh.tv_prise_num.setText("" + inviationBean.getFabuNum());
        vh.tv_comment_count.setText("" + inviationBean.getAnswerNum());

        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_prise_num)
        TextView tv_prise_num;
        @Bind(R.id.tv_comment_count)
        TextView tv_comment_count;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
