/*
 * Feeds an AdapterView with News rows that show a thumbnail, title, description and an age label.
 * Callers append a page with addData or put one in front with insertData, and each change calls
 * notifyDataSetChanged so the widget asks again for getCount and getView. getView reuses the
 * ViewHolder2 kept in a recycled row's tag and builds the age label with praseT2 from the item's
 * t2 code. Tapping a row opens FetusAndBabyDevDetailActivity with that item's id and title.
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
import com.evvedex.mlfy.activity.FetusAndBabyDevDetailActivity;
import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class BabyDevAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Backing list for the rows, in display order; it starts empty and is never null after
     * construction.
     */
    List<News> newsList;

    public BabyDevAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        newsList = new ArrayList<News>();
    }

    public void addData(List<News> temp) {
        newsList.addAll(temp);
        notifyDataSetChanged();
    }
    
    /**
     * Prepends by adding the current items to the end of temp and then keeping temp itself, so the
     * caller's list becomes this adapter's data. For example, a current list [C] and a temp of [A,
     * B] give [A, B, C].
     */
    public void insertData(List<News> temp){
    	temp.addAll(newsList);
    	newsList = temp;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count equals the list size; the null check returns 0 instead of throwing.
        return newsList == null ? 0 : newsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept final so the click listener below captures this row's item; position must be below
        // getCount.
        final News news = newsList.get(position);
        ViewHolder2 vh;
        // A null convertView means there is no recycled row, so one is inflated, its holder is
        // bound and stored in the tag. Otherwise that tag is read back, which relies on every
        // recycled row coming from this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout_eatwhat_content, null);
            vh = new ViewHolder2(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder2) convertView.getTag();
        }
        // The listener is replaced on every call; otherwise a recycled row would keep opening the
        // item it showed before.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FetusAndBabyDevDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("newsId", news.getNewsId());
                bundle.putString("title", news.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The thumb path is appended to Global.mlwtsUrl, and placeholder_120 is shown if Glide
        // fails to load it.
        Glide.with(context).load(Global.mlwtsUrl + news.getThumb()).error(R.drawable.placeholder_120).into(vh.iv_img);
        vh.tv_title.setText(news.getTitle());
        vh.tv_day.setText("宝宝" + praseT2(news));
        vh.tv_desc.setText(news.getNewDesc());
        return convertView;
    }

    // t2 holds one year digit, two month digits and two day digits
    private String praseT2(News news) {
        String t2 = news.getT2();
        String result = "未知";
        // Only a code of exactly five characters is parsed; any other length keeps the 未知 label.
        if (t2.length() == 5) {
            // For "10203" the substrings are "1", "02" and "03", which give year 1, month 2 and
            // day 3 because parseInt drops leading zeros.
            int year = Integer.parseInt(t2.substring(0, 1));
            int month = Integer.parseInt(t2.substring(1, 3));
            int day = Integer.parseInt(t2.substring(3));
            // Zero parts are left out, except for the day: "00005" gives 5天, "00305" gives 3月5天,
            // "10005" gives 1岁5天, and "10305" gives 1岁3月5天.
            if (year == 0) {
                if (month == 0) {
                    result = day + "天";
                } else {
                    result = month + "月" + day + "天";
                }
            } else {
                if (month == 0) {
                    result = year + "岁" + day + "天";
                } else {
                    result = year + "岁" + month + "月" + day + "天";
                }
            }
        }
        return result;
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
}
