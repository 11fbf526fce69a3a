/*
 * Lists News items with a thumbnail, title and description. Tapping a row opens
 * HomeKnowLedgeDetailActivity with the item's newsId. setData replaces the list and addData
 * appends to it. Each bind reuses the row's holder and loads the thumbnail through Glide.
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
import com.evvedex.mlfy.activity.HomeKnowLedgeDetailActivity;
import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import java.util.List;

public class SearchKnownLedgeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<News> list_news;

    public SearchKnownLedgeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<News> list_news) {
        this.list_news = list_news;
        notifyDataSetChanged();
    }

    public void addData(List<News> list_news) {
        // Appends to the list kept by setData, so setData must have been given a non-null list
        // first; that list object itself grows.
        this.list_news.addAll(list_news);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list_news == null ? 0 : list_news.size();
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
        final News news = list_news.get(position);
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; the tagged holder saves the
        // view lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_knownledge_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on each bind so a recycled row opens the news item it now
        // shows.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeKnowLedgeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("newsId",news.getNewsId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The image URL is Global.mlwtsUrl with the item's thumb path appended. The placeholder
        // shows until the image loads. Loading into the same ImageView replaces any request a
        // recycled row still had pending.
        Glide.with(context)
                .load(Global.mlwtsUrl+news.getThumb())
                .placeholder(R.drawable.placeholder_120)
                .into(vh.iv_img);

        vh.tv_title.setText(news.getTitle());
        vh.tv_desc.setText(news.getNewDesc());
        return convertView;
    }

    /**
     * Holds one row's views, filled by ButterKnife from the bound ids when the holder is
     * constructed.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
