/*
 * Keeps an ordered list of Circle items for the circles the user has joined and shows each as a
 * row from my_circle_joined_listview_item. The list can be appended to, replaced, given a new
 * first item, have an item removed or have an item moved to the top, and every change refreshes
 * the view. A tap on a row opens CircleAllArticleActivity for that circle's post bar id. A tap on
 * the more icon only reports the row position to the registered OnClickCallback.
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
import com.evvedex.mlfy.activity.CircleAllArticleActivity;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.utils.CommonUtils;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class MyCircleJoinedAdapter extends BaseAdapter{

    Context context;
    LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount and getView work before any data arrives.
     */
    List<Circle> data;

    public MyCircleJoinedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    public void addData(List<Circle> temp) {
        data.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so every existing item moves down one position.
     */
    public void addItem(Circle param) {
        data.add(0,param);
        updateListViewUI();
    }

    /**
     * Takes the caller's list itself, so later add, remove and stick calls change that list too.
     */
    public void resetData(List<Circle> temp) {
        data = temp;
        updateListViewUI();
    }


    /**
     * Items after the removed one shift up by one, so positions handed out earlier no longer match
     * them.
     */
    public void removeItem(int position) {
        data.remove(position);
        updateListViewUI();
    }

    /**
     * The item is read before removal because remove shifts the rest; for [A, B, C], stick(2)
     * gives [C, A, B].
     */
    public void stick(int position) {
        Circle temp = data.get(position);
        data.remove(position);
        data.add(0,temp);
        updateListViewUI();
    }

    public void updateListViewUI() {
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
        // The id is the position, so an item's id changes whenever stick, addItem or removeItem
        // moves it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.my_circle_joined_listview_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the position goes to the callback; it is rebound on every call so a reused row
        // reports its current index.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickCallback!=null){
                    onClickCallback.onClick(position);
                }

            }
        });

        final Circle circle = data.get(position);
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen receives only the post bar id, wrapped in an InviationBean sent
                // as a Parcelable under "inviation".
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

        // String concatenation turns a null title into the text "null" rather than failing.
        holder.tv_title.setText(""+circle.getPostBarTitle());
        // The member count is followed by "人", so 12 is shown as "12人".
        holder.tv_person_num.setText(circle.getUserNum()+"人");
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_more)
        ImageView iv_more;
        @Bind(R.id.tv_person_num)
        TextView tv_person_num;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Null until setOnClickCallback is called; more-icon taps do nothing until then.
     */
    private OnClickCallback onClickCallback;
    public void setOnClickCallback(OnClickCallback onClickCallback ){
        this.onClickCallback = onClickCallback;
    }

    public interface OnClickCallback{
        void onClick(int position);
    }

}
