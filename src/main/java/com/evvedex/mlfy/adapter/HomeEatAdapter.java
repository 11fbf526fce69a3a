/*
 * Feeds a list widget with a mixed list of News items, where each item's own type picks one of two
 * row layouts: a week heading (type 0) or a content card (type 1) with thumbnail, title, day label
 * and description. Rows are reused by keeping a ViewHolder1 or ViewHolder2 in the view tag, and
 * ButterKnife fills its fields from the row. insertData puts new items in front of the current
 * ones and addData appends them; both refresh the widget. Tapping a content card opens
 * HomeEatDetailActivity with that item's newsId and title.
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
import com.evvedex.mlfy.activity.HomeEatDetailActivity;
import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class HomeEatAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<News> newsList;

    public HomeEatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        newsList = new ArrayList<>();
    }

    /**
     * Prepends by appending the current items to the passed list, which then becomes the backing
     * list, so the caller's list object is changed and kept. Example: current [C] and incoming [A,
     * B] give [A, B, C].
     */
    public void insertData(List<News> newsList) {
        newsList.addAll(this.newsList);
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing items first and adds the new ones after them.
     */
    public void addData(List<News> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        return newsList.get(i).getItemType();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        final News news = newsList.get(i);
        // The widget only hands back a convertView made for the same type, so the tag cast in each
        // branch finds the matching holder.
        int type = getItemViewType(i);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_layout_eatwhat_week, null);
                    viewHolder1 = new ViewHolder1(convertView);
                    convertView.setTag(viewHolder1);
                } else {
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                }
                viewHolder1.tv_week_name.setText("第" + news.getWeek() + "周");
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_layout_eatwhat_content, null);
                    viewHolder2 = new ViewHolder2(convertView);
                    convertView.setTag(viewHolder2);
                } else {
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                }
                // The listener is set on every bind, so a reused container opens the item it now
                // shows, not the one it was first built for.
                viewHolder2.ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转详情
                        Intent intent = new Intent(context, HomeEatDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("newsId", news.getNewsId());
                        bundle.putString("title", news.getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                // The thumbnail path is joined onto Global.mlwtsUrl, and a failed load shows
                // placeholder_120 instead.
                Glide.with(context)
                        .load(Global.mlwtsUrl + news.getThumb())
                        .error(R.drawable.placeholder_120).into(viewHolder2.iv_img);
                viewHolder2.tv_title.setText(news.getTitle());
                // The day is shown one-based: week 3 with getDay 0 reads 第3周第1天.
                viewHolder2.tv_day.setText("第" + news.getWeek() + "周第" + (news.getDay() + 1) + "天");
                viewHolder2.tv_desc.setText(news.getNewDesc());
                break;
        }


        return convertView;
    }


    class ViewHolder2 {
        @Bind(R.id.tv_day)
        TextView tv_day;
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder1 {
        @Bind(R.id.tv_week_name)
        TextView tv_week_name;

        public ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
