/*
 * Shows circle posts as rows with the author's avatar and name, a time label, the title, like and
 * comment counts, and two indicator icons. The list can be appended to, replaced, read back or
 * reduced by one post, and each change except getData triggers notifyDataSetChanged. getView
 * recycles rows through a ViewHolder tag and attaches two tap targets to each row. The avatar
 * opens OtherInviationActivity with the whole post, and the rest of the row opens
 * ArticleDetailActivity with the post and user ids.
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
import com.evvedex.mlfy.activity.ArticleDetailActivity;
import com.evvedex.mlfy.activity.OtherInviationActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.utils.LOG;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部文章
 */
public class CircleAllArticleAdapter extends BaseAdapter {

    Context context;
    /**
     * Backing list in display order; it starts as an empty list and is replaced outright by
     * setData.
     */
    List<InviationBean> data = null;
    LayoutInflater inflater;

    public CircleAllArticleAdapter(Context c) {

        super();
        context = c;
        inflater = LayoutInflater.from(c);
        data = new ArrayList<>();
    }

    public void addData(List<InviationBean> temp) {
        data.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes made by the caller show up here after the
     * next refresh.
     */
    public void setData(List<InviationBean> temp) {
        data = temp;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<InviationBean> getData() {
        return data;
    }

    /**
     * contains and remove compare with equals, and remove takes out only the first match. The view
     * refreshes only if something was removed.
     */
    public void removeItem(InviationBean temp) {
        if (data.contains(temp)) {
            data.remove(temp);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads its item through this method, so the row and getItem always agree.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Final so that both click listeners below capture this row's post.
        final InviationBean inviationBean = (InviationBean) getItem(position);
        ViewHolder vh;
        // Inflates a row and stores its holder in the tag only when no recycled row is given;
        // otherwise the stored holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.circle_all_article_lv_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // The avatar URL is Global.mlwtsUrl plus the head path, and placeholder_80 is shown if
        // loading fails.
        Glide.with(context).load(Global.mlwtsUrl + inviationBean.getHead()).error(R.drawable.placeholder_80).into(vh.iv_img);
        // Shows the nickname when it is present and falls back to the user name when
        // CommonUtils.isEmpty reports it as empty.
        if (CommonUtils.isEmpty(inviationBean.getNickName())){
            vh.tv_name.setText(inviationBean.getUserName());
        }else{
            vh.tv_name.setText(inviationBean.getNickName());
        }
        vh.tv_title.setText(inviationBean.getPostTitle());
        // Concatenating with "" passes a String, so the count is shown as text instead of going to
        // the setText overload that takes a resource id.
        vh.tv_prise_num.setText("" + inviationBean.getFabuNum());
        vh.tv_comment_count.setText("" + inviationBean.getAnswerNum());
        // The picture icon appears only when t5 is not empty.
        if(CommonUtils.isEmpty(inviationBean.getT5())){
            vh.iv_picture.setVisibility(View.GONE);
        }else {
            vh.iv_picture.setVisibility(View.VISIBLE);
        }
        if (inviationBean.getIsTop() == 0) {
            vh.iv_jinpin.setVisibility(View.VISIBLE);
        } else {
            vh.iv_jinpin.setVisibility(View.GONE);
        }
        // Listeners are set again on every call so that a recycled row acts on its current post.
        // Here the whole bean is passed as a Parcelable under the key "inviation".
        vh.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.e("**"+inviationBean.toString());
                Intent intent = new Intent(context,OtherInviationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("inviation",inviationBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Passes only postId and userId, so ArticleDetailActivity works from those ids rather than
        // the full bean.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("postId",inviationBean.getPostId());
                b.putInt("userId",inviationBean.getUserId());
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        // The time label comes from UserT2Util.convertT2, which combines the post's t1 to t4
        // values.
        vh.tv_time.setText(UserT2Util.convertT2(inviationBean.getT1(),inviationBean.getT2(),inviationBean.getT3(),inviationBean.getT4()));

        return view;
    }

    /**
     * One holder per inflated row; ButterKnife fills its fields through
     * CircleAllArticleAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_jinpin)
        ImageView iv_jinpin;
        @Bind(R.id.iv_picture)
        ImageView iv_picture;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_prise_num)
        TextView tv_prise_num;
        @Bind(R.id.tv_comment_count)
        TextView tv_comment_count;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
