/*
 * Shows recommended Circle items as rows from my_circle_recommend_listview_item, each with a
 * Glide-loaded picture, a title and a member count. addData appends items and resetData replaces
 * the list, and each refreshes the view. A tap on a row opens CircleAllArticleActivity for that
 * circle's post bar id. A tap on the join button only passes the row position to the registered
 * OnClickCallback, which decides what joining does.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.CircleAllArticleActivity;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.utils.CommonUtils;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class MyCircleRecommendAdapter extends BaseAdapter{

    Context context;
    LayoutInflater inflater;
    /**
     * Starts as an empty list so the adapter can be attached before any data is loaded.
     */
    List<Circle> data;

    public MyCircleRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    public void addData(List<Circle> temp) {
        data.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Holds the caller's list itself, so a later addData appends to that list.
     */
    public void resetData(List<Circle> temp) {
        data = temp;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it carries no identity of the circle.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.my_circle_recommend_listview_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Read before the listeners so the row tap captures this row's circle.
        final Circle circle = data.get(position);
        // Rebound on every call so a reused row reports its current position; without a callback
        // the tap is ignored.
        holder.bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickCallback!=null){
                    onClickCallback.onClick(position);
                }

            }
        });
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the post bar id reaches the next screen, inside an InviationBean sent as a
                // Parcelable under "inviation".
                Intent intent = new Intent(context,CircleAllArticleActivity.class);
                InviationBean inviationBean = new InviationBean();
                inviationBean.setPostBarId(circle.getPostBarId());
                Bundle bundle = new Bundle();
                bundle.putParcelable("inviation",inviationBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // No request starts for an empty thumb, and a recycled row drops its earlier picture and
        // load. A failed load shows placeholder_80.
        if(!CommonUtils.isEmpty(circle.getThumb())){
            Glide.with(context).load(Global.mlwtsUrl+circle.getThumb()).error(R.drawable.placeholder_80).into(holder.iv_img);
        }else{
            Glide.clear(holder.iv_img);
        }

        // A null title is shown as the text "null" through string concatenation.
        holder.tv_title.setText(""+circle.getPostBarTitle());
        // "人" is added after the count, so 5 becomes "5人".
        holder.tv_person_num.setText(circle.getUserNum()+"人");
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.bt_join)
        Button bt_join;
        @Bind(R.id.tv_person_num)
        TextView tv_person_num;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Stays null until setOnClickCallback is called.
     */
    private OnClickCallback onClickCallback;
    public void setOnClickCallback(OnClickCallback onClickCallback ){
        this.onClickCallback = onClickCallback;
    }

    public interface OnClickCallback{
        void onClick(int position);
    }

}
