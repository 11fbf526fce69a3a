/*
 * Lists InviationBean posts as hot-article rows showing author, circle, title, counts and two flag
 * icons, and lets callers replace, append and remove posts. getView reuses a ViewHolder stored in
 * each row's tag and rebinds three tap targets per row: the circle label opens
 * CircleAllArticleActivity and the avatar opens OtherInviationActivity, both with the whole bean
 * as a Parcelable, and the row opens ArticleDetailActivity with the post and user ids. Each of
 * setData, addData and a successful removeItem calls notifyDataSetChanged so the list redraws.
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
import com.evvedex.mlfy.activity.CircleAllArticleActivity;
import com.evvedex.mlfy.activity.OtherInviationActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.utils.CommonUtils;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 热门文章
 */
public class HotArticleAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Null until setData runs; addData and removeItem read it directly, so setData must be called
     * first.
     */
    List<InviationBean> inviationBeanList;

    public HotArticleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself; addData and removeItem later change that same list, so the
     * caller sees those changes too.
     */
    public void setData(List<InviationBean> inviationBeanList) {
        this.inviationBeanList = inviationBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, e.g. 10 shown plus 10 loaded gives 20 rows; duplicates are
     * kept.
     */
    public void addData(List<InviationBean> inviationBeanList) {
        this.inviationBeanList.addAll(inviationBeanList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it show only after notifyDataSetChanged.
     */
    public List<InviationBean> getData() {
        return this.inviationBeanList;
    }

    /**
     * Removes the first element that equals the given bean, and refreshes only when a match was
     * found.
     */
    public void removeItem(InviationBean inviationBean) {

        if (inviationBeanList.contains(inviationBean)) {
            inviationBeanList.remove(inviationBean);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return inviationBeanList == null ? 0 : inviationBeanList.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final InviationBean inviationBean = inviationBeanList.get(i);
        final ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hot_article_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // All three listeners are set again on every call, so a recycled row acts on the bean it
        // now shows.
        vh.tv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CircleAllArticleActivity.class);
                Bundle b = new Bundle();
                // The whole bean goes under the key "inviation" as a Parcelable, so InviationBean
                // has to implement Parcelable.
                b.putParcelable("inviation", inviationBean);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ArticleDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("postId", inviationBean.getPostId());
                b.putInt("userId", inviationBean.getUserId());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        vh.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherInviationActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("inviation", inviationBean);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

        // The avatar URL is Global.mlwtsUrl followed by the bean's head path; placeholder_80 shows
        // when loading fails.
        Glide.with(context)
                .load(Global.mlwtsUrl + inviationBean.getHead())
                .error(R.drawable.placeholder_80)
                .into(vh.iv_img);
        // Shows the nick name unless CommonUtils.isEmpty reports it empty, in which case the user
        // name is shown instead.
        if (CommonUtils.isEmpty(inviationBean.getNickName())) {
            vh.tv_name.setText(inviationBean.getUserName());
        } else {
            vh.tv_name.setText(inviationBean.getNickName());
        }

        vh.tv_title.setText(inviationBean.getPostTitle());
        vh.tv_circle.setText(inviationBean.getPostBar());
        // Counts become text through string concatenation; passing the int itself to setText would
        // be read as a resource id.
        vh.tv_prise_num.setText("" + inviationBean.getFabuNum());
        vh.tv_comment_count.setText("" + inviationBean.getAnswerNum());
        // The picture icon shows only when the post has a T5 path; both branches set visibility
        // because a recycled row may carry the other state.
        if (CommonUtils.isEmpty(inviationBean.getT5())) {
            vh.iv_picture.setVisibility(View.GONE);
        } else {
            vh.iv_picture.setVisibility(View.VISIBLE);
        }
        // The badge is shown when isTop equals 0 and hidden for any other value.
        if (inviationBean.getIsTop() == 0) {
            vh.iv_jinpin.setVisibility(View.VISIBLE);
        } else {
            vh.iv_jinpin.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.iv_img)
        CircleImageView iv_img;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_circle)
        TextView tv_circle;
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


        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
