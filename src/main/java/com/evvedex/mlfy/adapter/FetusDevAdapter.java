/*
 * Shows a mixed list of News entries in two row kinds, chosen by each item's item type. Type 0 is
 * a week heading; type 1 is a content row with a thumbnail, title, day label and description.
 * insertData prepends a batch and addData appends one, and both refresh the list. Tapping a
 * content row opens the detail screen with the news id and title.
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

public class FetusDevAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<News> newsList;
    public FetusDevAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        newsList=new ArrayList<>();
    }
    /**
     * Prepends by appending the current items to the given list and then adopting that list, so
     * the caller's list is modified and becomes the adapter's storage. For example, current [C, D]
     * and data [A, B] give [A, B, C, D].
     */
    public void insertData(List<News> data){
        data.addAll(this.newsList);
        this.newsList=data;
        notifyDataSetChanged();
    }
    /**
     * Appends in place to the existing list; the given list is not kept.
     */
    public void addData(List<News> data){
        this.newsList.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return newsList ==null?0:newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Two view types let ListView recycle heading rows and content rows separately, so a
     * convertView passed to getView matches the type of its position.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * An item type must be 0 or 1 to stay within the range that getViewTypeCount declares.
     */
    @Override
    public int getItemViewType(int position) {
        return newsList.get(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final News news=this.newsList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder1 viewHolder1 ;
                if(convertView==null){
                    convertView=inflater.inflate(R.layout.item_layout_eatwhat_week,null);
                    viewHolder1=new ViewHolder1(convertView);
                    convertView.setTag(viewHolder1);
                }else{
                    viewHolder1=(ViewHolder1)convertView.getTag();
                }
                viewHolder1.tv_week_name.setText("第"+news.getWeek()+"周");
                break;
            case 1:
                ViewHolder2 viewHolder2 ;
                if(convertView==null){
                    convertView=inflater.inflate(R.layout.item_layout_eatwhat_content,null);
                    viewHolder2=new ViewHolder2(convertView);
                    convertView.setTag(viewHolder2);
                }else{
                    viewHolder2=(ViewHolder2)convertView.getTag();
                }
                // The listener is replaced on each bind, so a recycled row opens the item it now
                // shows.
                viewHolder2.ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, FetusAndBabyDevDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("newsId", news.getNewsId());
                        bundle.putString("title", news.getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                // The thumbnail path is appended to Global.mlwtsUrl, and a failed load shows the
                // placeholder drawable.
                Glide.with(context).load(Global.mlwtsUrl+news.getThumb()).error(R.drawable.placeholder_120).into(viewHolder2.iv_img);
                viewHolder2.tv_title.setText(news.getTitle());
                // The day is shown one-based: week 5 with getDay() equal to 0 displays as week 5,
                // day 1.
                viewHolder2.tv_day.setText("第"+news.getWeek()+"周第"+(news.getDay()+1)+"天");
                viewHolder2.tv_desc.setText(news.getNewDesc());
                break;
        }
        return convertView;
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
            ButterKnife.bind(this, view);
        }
    }
    class ViewHolder1{
        @Bind(R.id.tv_week_name)
        TextView tv_week_name;
        public ViewHolder1(View view){
            ButterKnife.bind(this, view);
        }
    }
}
