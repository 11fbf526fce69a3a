/*
 * Lists doctors that have appointment slots, showing each doctor's picture, name, duty text and
 * which part of the day has slots. setData flattens the time-slot groups into one doctor list.
 * Each row has two buttons that open the online-expert screen or the appointment-confirm screen
 * with the Doctor as a serializable extra. A click on the whole row goes through this adapter's
 * own onClick, which reads the position stored in the row's tag and passes it to the optional item
 * listener.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.AppointmentInfoConfirmActivity;
import com.evvedex.mlfy.activity.ExpertOnLineActivity;
import com.evvedex.mlfy.bean.Depart2Doctor;
import com.evvedex.mlfy.bean.Doctor;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class AppointDoctorListAdapter extends RecyclerView.Adapter<AppointDoctorListAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Optional; when null, row clicks do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<Doctor> doctorList;
    Activity activity;

    /**
     * The context must be an Activity, since the cast fails otherwise; it is used for Glide,
     * resources and starting activities.
     */
    public AppointDoctorListAdapter(Context context) {
        activity = (Activity) context;
    }


    /**
     * Each doctor in a group gets that group's timeSlot written onto the Doctor object itself,
     * then is added to the flat list. For example, groups "0" with two doctors and "2" with one
     * give three rows, the first two tagged "0" and the last tagged "2". A doctor listed in two
     * groups is the same object, so it keeps the last group's slot.
     */
    public void setData(List<Depart2Doctor.ConsBean> docList) {
        List<Doctor> docAllList = new ArrayList<>();
        for (int i = 0; i < docList.size(); i++) {
            Depart2Doctor.ConsBean consBean = docList.get(i);
            String timeSlot = consBean.getTimeSlot();
            List<Doctor> docs = consBean.getDoctors();
            for (int j = 0; j < docs.size(); j++) {
                Doctor doc = docs.get(j);
                doc.setTimeSlot(timeSlot);
                docAllList.add(doc);
            }
        }
        this.doctorList = docAllList;
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_doctor_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One listener instance serves every row; the row is told apart by its tag, set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Doctor doc = doctorList.get(position);
        holder.tv_title.setText(doc.getUserShowName());

        // The image address is the base URL followed by the doctor's image path; a load error
        // shows the placeholder.
        Glide.with(activity)
                .load(Global.mlwtsUrl + doc.getUserImg())
                .error(R.drawable.placeholder_80)
                .into(holder.iv_img);
        holder.tv_desc.setText(doc.getDutyIdText());
        // Rebinding refreshes the tag, so a recycled view always reports its current position to
        // onClick.
        holder.itemView.setTag(position);

        holder.bt_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExpertOnLineActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor", doc);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AppointmentInfoConfirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor", doc);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Slot "0" shows a morning label, "1" an afternoon label and "2" an evening label; other
        // values leave the text unchanged.
        if (doc.getTimeSlot().equals("0")) {
            holder.tv_have_number.setText("上午有号");
        }
        if (doc.getTimeSlot().equals("1")) {
            holder.tv_have_number.setText("下午有号");
        }
        if (doc.getTimeSlot().equals("2")) {
            holder.tv_have_number.setText("晚上有号");
        }
    }


    @Override
    public int getItemCount() {
        return doctorList == null ? 0 : doctorList.size();
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * The tag is cast to int, so only views whose tag was set in onBindViewHolder may be routed
     * here.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_img;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_have_number;
        Button bt_watch;
        Button bt_join;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = ButterKnife.findById(itemView, R.id.iv_img);
            tv_title = ButterKnife.findById(itemView, R.id.tv_title);
            tv_desc = ButterKnife.findById(itemView, R.id.tv_desc);
            tv_have_number = ButterKnife.findById(itemView, R.id.tv_have_number);
            bt_watch = ButterKnife.findById(itemView, R.id.bt_watch);
            bt_join = ButterKnife.findById(itemView, R.id.bt_join);
        }
    }

}
