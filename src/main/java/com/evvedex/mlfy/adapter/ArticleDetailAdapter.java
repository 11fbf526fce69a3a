/*
 * Shows replies to an article, each with the author's avatar, display name, a baby-age line, a
 * relative time and the reply text. setData and addData feed the list, and getView fills recycled
 * rows. Tapping an avatar turns the reply into an InviationBean through problemReply2Inviation and
 * opens OtherInviationActivity with it.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.OtherInviationActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.bean.ProblemReply;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.RelativeDateFormat;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ArticleDetailAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Parses reply times in the form year-month-day hour:minute:second; one instance serves every
     * row and is used only from getView.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    List<ProblemReply> problemReplyList;

    public ArticleDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ProblemReply> problemReplyList){
        this.problemReplyList = problemReplyList;
        notifyDataSetChanged();
    }

    /**
     * Needs setData with a non-null list first, because it appends into that held list.
     */
    public void addData(List<ProblemReply> problemReplyList){
        this.problemReplyList.addAll(problemReplyList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return problemReplyList == null?0:problemReplyList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ProblemReply problemReply = problemReplyList.get(position);

        ViewHolder vh;
        if (view == null) {
            view = inflater.inflate(R.layout.article_detail_lv_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The click handler is built again on every bind, so a reused row opens the author of the
        // reply it currently shows.
        vh.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OtherInviationActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("inviation",problemReply2Inviation(problemReply));
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        Glide.with(context).load(Global.mlwtsUrl+problemReply.getHead()).error(R.drawable.placeholder_round_80).crossFade().into(vh.iv_img);
        // Falls back to the user name when CommonUtils.isEmpty reports the nickname empty; for
        // example, an empty nickname with a set user name shows the user name.
        if(CommonUtils.isEmpty(problemReply.getNickName())){
            vh.tv_name.setText(problemReply.getUserName());
        }else{
            vh.tv_name.setText(problemReply.getNickName());
        }
        vh.tv_content.setText(problemReply.getCommentContent());
        // The time string is parsed with simpleDateFormat and passed to RelativeDateFormat.format;
        // if parsing fails, the stack trace is printed and tv_time is not set during this bind.
        try {
            vh.tv_time.setText(RelativeDateFormat.format(simpleDateFormat.parse(problemReply.getTime())));
        }catch (ParseException e){
            e.printStackTrace();
        }
        // The baby-age text comes from UserT2Util.convertT2 applied to the reply's four T fields
        // in order.
        vh.tv_baby_time.setText(UserT2Util.convertT2(problemReply.getT1(),problemReply.getT2(),problemReply.getT3(),problemReply.getT4()));
        return view;
    }

    /**
     * Builds an InviationBean holding only the author's user name, nickname, head, T1 to T4 and
     * user id; the avatar tap passes this bean on as the "inviation" Parcelable.
     */
    public InviationBean problemReply2Inviation(ProblemReply temp){
        InviationBean inviationBean = new InviationBean();
        inviationBean.setUserName(temp.getUserName());
        inviationBean.setNickName(temp.getNickName());
        inviationBean.setHead(temp.getHead());
        inviationBean.setT1(temp.getT1());
        inviationBean.setT2(temp.getT2());
        inviationBean.setT3(temp.getT3());
        inviationBean.setT4(temp.getT4());
        inviationBean.setUserId(temp.getUserId());
        return inviationBean;
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        CircleImageView iv_img;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_baby_time)
        TextView tv_baby_time;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
