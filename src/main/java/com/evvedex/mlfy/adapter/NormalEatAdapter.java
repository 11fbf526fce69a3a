/*
 * Shows News articles in a ListView. Each row has a thumbnail loaded by Glide, the title, the
 * description and a month taken from the article's t2 text. addData replaces the list, insertData
 * puts new items ahead of the current ones, and both refresh the list. Tapping a row opens
 * HomeEatDetailActivity with the article's id and title.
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

import java.util.List;

/**
 * 吃什么 listview adapter
 */
public class NormalEatAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<News> newsList;

    public NormalEatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list with the given one; nothing is appended.
     */
    public void addData(List<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Prepends by adding the current items to the end of the caller's list and then keeping that
     * list. With [A, B] shown and [C] passed, the adapter ends up with [C, A, B]. The passed list
     * is modified, so it must be mutable.
     */
    public void insertData(List<News> newsList){
        if (this.newsList != null) {
            newsList.addAll(this.newsList);
        }
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final News news = newsList.get(position);
        ViewHolder2 vh2 = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_layout_eatwhat_content,null);
            vh2 = new ViewHolder2(convertView);
            convertView.setTag(vh2);
        }else vh2 = (ViewHolder2) convertView.getTag();
        // The listener is set again on every bind, so a reused row opens the article now at this
        // position, not the one it first showed.
        vh2.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeEatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("newsId",news.getNewsId());
                bundle.putString("title",news.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The thumb path is appended to Global.mlwtsUrl, and a failed load shows placeholder_120.
        Glide.with(context)
                .load(Global.mlwtsUrl + news.getThumb())
                .error(R.drawable.placeholder_120)
                .into(vh2.iv_img);
        vh2.tv_title.setText(news.getTitle());
        vh2.tv_day.setText(parseT2(news.getT2())+"月");
        vh2.tv_desc.setText(news.getNewDesc());
        return convertView;
    }


    /**
     * Returns the first two characters of t2, which getView shows followed by 月; t2 must have at
     * least two characters.
     */
    private String parseT2(String t2){
        return t2.substring(0,2);
    }

    class ViewHolder2{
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
        public ViewHolder2(View view){
            ButterKnife.bind(this,view);
        }
    }
}
