/*
 * Shows a list of Doctor entries, one row each with avatar, display name, a tips line of title and
 * duty text, and the pass question text. Tapping a row opens ExpertOnLineActivity with the whole
 * Doctor passed as a Serializable extra. setData replaces the list and addData appends to it. The
 * list starts null, so setData must run before addData. Rows are reused through a ViewHolder kept
 * in the view tag.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.ExpertOnLineActivity;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.utils.UserT2Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

import java.util.List;

public class HomeExpertAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<Doctor> doctorList;

    public HomeExpertAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Doctor> doctorList) {
        // The passed list itself becomes the backing list, so a later addData adds to the caller's
        // list.
        this.doctorList = doctorList;
        notifyDataSetChanged();
    }

    public void addData(List<Doctor> list) {
        this.doctorList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setData runs, the list is null and the widget shows no rows.
        return doctorList == null ? 0 : doctorList.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final Doctor doctor = doctorList.get(i);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_fragment_expert_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar path is joined onto Global.mlwtsUrl, and a failed load shows placeholder_80.
        Glide.with(context).load(Global.mlwtsUrl + doctor.getUserImg()).error(R.drawable.placeholder_80).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(doctor.getUserShowName());
        // The listener is set again on every bind, so a recycled row opens the doctor it now
        // shows.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转在线专家页面
                Intent intent = new Intent(context, ExpertOnLineActivity.class);
                final Bundle bundleUser = new Bundle();
                bundleUser.putSerializable("doctor", doctor);
                intent.putExtras(bundleUser);
                context.startActivity(intent);
            }
        });
        // The tips line is the titles text passed through UserT2Util.deleteNull, then a space,
        // then the duty text as it stands.
        viewHolder.tv_tips.setText(UserT2Util.deleteNull(doctor.getTitlesText()) + " " + doctor.getDutyIdText());
        viewHolder.tv_desc.setText(doctor.getPassQuestion());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        RoundedImageView iv_img;
        @Bind(R.id.tv_title)
        TextView        tv_title;
        @Bind(R.id.tv_desc)
        TextView        tv_desc;
        @Bind(R.id.tv_tips)
        TextView        tv_tips;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
