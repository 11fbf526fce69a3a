/*
 * Lists News items as music rows built from music01_adapter_item, each with a title and a
 * Glide-loaded picture. setData and addData supply the items and setPageNum stores a page number.
 * Tapping a row starts PlayMusicActivity with the whole current list, the tapped index and that
 * page number, so the receiver gets every item rather than only the tapped one. Row views are
 * reused through a tagged ViewHolder.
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
import com.evvedex.mlfy.activity.PlayMusicActivity;
import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import java.io.Serializable;
import java.util.List;

public class Music01Adapter extends BaseAdapter {

  Context context;
  LayoutInflater inflater;
  List<News> list_news;
  /**
   * Stays 0 unless setPageNum is called; it is only stored here and passed on in the tap extras.
   */
  int pageNum;
  public Music01Adapter(Context context){
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Stores the caller's list itself; getCount returns 0 while it is null.
   */
  public void setData(List<News> list_news) {
    this.list_news = list_news;
    notifyDataSetChanged();
  }

  /**
   * Appends to the list set by setData, which changes the caller's list as well.
   */
  public void addData(List<News> list_news) {
    this.list_news.addAll(list_news);
    notifyDataSetChanged();
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  @Override
  public int getCount() {
    return list_news != null ? list_news.size() : 0;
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Read first, so position must be within getCount().
    final News news = list_news.get(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.music01_adapter_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.tv_title.setText(news.getTitle());
    Glide.with(context).load(Global.mlwtsUrl + news.getThumb()).into(holder.iv_img);

    // Set again on every call so a reused row sends its current position, not the one it showed
    // earlier.
    holder.ll_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, PlayMusicActivity.class);
        Bundle bundle = new Bundle();
        // Sends the full list plus its index: tapping the third row sends the complete list with
        // position 2 and the stored pageNum.
        bundle.putSerializable("list_news", (Serializable) list_news);
        bundle.putInt("position", position);
        bundle.putInt("pageNum",pageNum);
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    });

    return convertView;
  }

  class ViewHolder {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;

    public ViewHolder(View v){
      ButterKnife.bind(this,v);
    }
  }
}
