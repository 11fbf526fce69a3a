/*
 * Feeds a list of News items into rows inflated from item_layout_news, showing the title, a
 * thumbnail loaded by Glide and a trimmed creation time. setData replaces the list and addData
 * appends to it, and both refresh the list view. A tap on a row opens HomeNewsDetailActivity with
 * that row's News object. Row views are reused through a ViewHolder stored as the view's tag.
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
import com.evvedex.mlfy.activity.HomeNewsDetailActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import java.util.List;

public class InstituteNewsAdapter extends BaseAdapter {

  Context context;
  LayoutInflater inflater;
  /**
   * Null until setData is called; getCount reports 0 in that state.
   */
  List<News>   list_news;
  public InstituteNewsAdapter(Context context){
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the caller's list itself, so later changes to it (including addData) act on that same
   * list.
   */
  public void setData(List<News> list_news) {
    this.list_news = list_news;
    notifyDataSetChanged();
  }
  public void addData(List<News> list_news) {
    this.list_news.addAll(list_news);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list_news == null ? 0 : list_news.size();
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    ViewHolder holder = null;
    // The item is read before any view work, so position must be below getCount().
    final News news = list_news.get(position);
    // A new row is inflated and tagged with its holder only when there is no view to reuse; a
    // recycled view brings its holder back through the tag.
    if(convertView == null){
      convertView = inflater.inflate(R.layout.item_layout_news,null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }
    holder.tv_news_title.setText(news.getTitle());
    // The thumb path is appended to the Global.mlwtsUrl prefix to form the full image address.
    Glide.with(context).load(Global.mlwtsUrl +news.getThumb()).into(holder.iv_news_logo);
    holder.tv_news_time.setText(UserT2Util.deleteSS(news.getCreateTime()));
    // The listener is set again on every call because a recycled row would otherwise still open
    // the news it showed before.
    holder.ll_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, HomeNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole News object travels under the key "news" as a Serializable.
        bundle.putSerializable("news",news);
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    });
    return convertView;
  }

  class ViewHolder{
    @Bind(R.id.tv_news_title)
    TextView tv_news_title;
    @Bind(R.id.tv_news_time)
    TextView tv_news_time;
    @Bind(R.id.iv_news_logo)
    ImageView iv_news_logo;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    public ViewHolder(View view){
      ButterKnife.bind(this,view);
    }
  }
}
