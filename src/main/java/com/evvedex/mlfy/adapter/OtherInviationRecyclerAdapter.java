/*
 * Drives a RecyclerView of forum posts (InviationBean). setData replaces the list, addData
 * appends, removeItem drops one post by equality, and getData exposes the live list.
 * onCreateViewHolder inflates a row whose holder looks up its views once. onBindViewHolder fills
 * in the avatar, name, date, title, markers and counts, and wires a click that opens
 * ArticleDetailActivity for the post. The Context passed in is kept as an Activity and serves both
 * Glide and starting the detail screen.
 */
package com.evvedex.mlfy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.ArticleDetailActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.DateUtil;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OtherInviationRecyclerAdapter extends RecyclerView.Adapter<OtherInviationRecyclerAdapter.ViewHolder> {
    List<InviationBean> inviationBeanList;
    Activity activity;
    /**
     * Parses only a year-month-day form, and one instance is reused for every bind.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public OtherInviationRecyclerAdapter(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    public void setData(List<InviationBean> inviationBeanList) {
        this.inviationBeanList = inviationBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list from setData, which must be non-null and modifiable.
     */
    public void addData(List<InviationBean> inviationBeanList) {
        this.inviationBeanList.addAll(inviationBeanList);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list rather than a copy, so the caller's changes show on the next
     * refresh.
     */
    public List<InviationBean> getData(){
        return inviationBeanList;
    }
    public void removeItem(InviationBean temp){
        // contains and remove use the bean's equals. When nothing matches, no refresh is
        // triggered.
        if (inviationBeanList.contains(temp)) {
            inviationBeanList.remove(temp);
            notifyDataSetChanged();
        }
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.circle_all_article_lv_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        final InviationBean inviationBean = inviationBeanList.get(position);
        Glide.with(activity)
                .load(Global.mlwtsUrl + inviationBean.getHead())
                .error(R.drawable.placeholder_80)
                .into(vh.iv_img);
        // 名称
        if (CommonUtils.isEmpty(inviationBean.getNickName())) {
            // The nickname is preferred; the user name is shown only when CommonUtils reports the
            // nickname as empty.
            vh.tv_name.setText(inviationBean.getUserName());
        } else {
            vh.tv_name.setText(inviationBean.getNickName());
        }

        try {
            // DateFormat.parse reads from the start of the text, so any time after the date is
            // ignored. On a ParseException the trace is printed and tv_time is not updated in this
            // bind.
            Date date = simpleDateFormat.parse(inviationBean.getCreateTime());
            vh.tv_time.setText(DateUtil.getStringDateShort(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.tv_title.setText(inviationBean.getPostTitle());
        // 设置图片资源
        if (CommonUtils.isEmpty(inviationBean.getT5())) {// 没有图片资源
            // The picture icon only signals that t5 is non-empty; no image is loaded into it here.
            vh.iv_picture.setVisibility(View.GONE);
        } else {
            vh.iv_picture.setVisibility(View.VISIBLE);
        }
        // 设置精品贴
        if (inviationBean.getIsTop() == 0) {
            // The marker is shown when isTop equals 0 and hidden for every other value.
            vh.iv_jinpin.setVisibility(View.VISIBLE);
        } else {
            vh.iv_jinpin.setVisibility(View.GONE);
        }
        // 点赞数量
        vh.tv_prise_num.setText(inviationBean.getFabuNum() + "");
        // 回复数量
        vh.tv_comment_count.setText(inviationBean.getAnswerNum() + "");
        // userId and postId identify the post for ArticleDetailActivity. The listener is set again
        // on each bind, so a reused holder targets the current post.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", inviationBean.getUserId());
                bundle.putInt("postId", inviationBean.getPostId());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData the null list counts as empty.
        return inviationBeanList == null ? 0 : inviationBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_img;
        TextView tv_name;
        TextView tv_time;
        TextView tv_title;
        ImageView iv_jinpin;
        ImageView iv_picture;
        TextView tv_prise_num;
        TextView tv_comment_count;
        LinearLayout ll_container;

        /**
         * Views are looked up by id once per holder. The field types must match the view types
         * in circle_all_article_lv_item.
         */
        public ViewHolder(View view) {
            super(view);
            iv_img = ButterKnife.findById(view, R.id.iv_img);
            tv_name = ButterKnife.findById(view, R.id.tv_name);
            tv_time = ButterKnife.findById(view, R.id.tv_time);
            tv_title = ButterKnife.findById(view, R.id.tv_title);
            iv_jinpin = ButterKnife.findById(view, R.id.iv_jinpin);
            iv_picture = ButterKnife.findById(view, R.id.iv_picture);
            tv_prise_num = ButterKnife.findById(view, R.id.tv_prise_num);
            tv_comment_count = ButterKnife.findById(view, R.id.tv_comment_count);
            ll_container = ButterKnife.findById(view, R.id.ll_container);
        }
    }
}
