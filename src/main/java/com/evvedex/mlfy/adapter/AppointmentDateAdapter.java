/*
 * Shows a horizontal strip of appointment dates, each with month-day and weekday text, and keeps
 * one selected position highlighted. A tap records that position as selected, tells the optional
 * listener, and redraws every row so that only the selected row uses the highlight colours.
 */
package com.evvedex.mlfy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.bean.AppointmentTime;
import com.mlfy.R;

import java.util.List;

public class AppointmentDateAdapter extends RecyclerView.Adapter<AppointmentDateAdapter.ViewHolder> {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<AppointmentTime> appointmentTimeList;
    Activity activity;
    /**
     * Starts at 0, so the first date is highlighted before any tap.
     */
    private int currentPosition = 0;


    public AppointmentDateAdapter(Context context) {
        activity = (Activity) context;
    }


    /**
     * Keeps the caller's list itself; addData appends into that same list.
     */
    public void setData(List<AppointmentTime> appointmentTimeList) {
        this.appointmentTimeList = appointmentTimeList;
        this.notifyDataSetChanged();
    }

    /**
     * setData must have been called first, or the list is null and addAll throws.
     */
    public void addData(List<AppointmentTime> dates) {
        this.appointmentTimeList.addAll(dates);
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_date_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AppointmentTime appointmentTime = appointmentTimeList.get(position);
        holder.tv_date.setText(appointmentTime.getMonthDay());
        holder.tv_week.setText(appointmentTime.getWeek());
        // The full refresh repaints the previously selected row back to the plain colours and
        // rebinds every row, which also recaptures position in each listener.
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });
        // Both branches set all three colours, so a recycled view never keeps the highlight from
        // its previous position.
        if (currentPosition == position) {
            holder.ll_container.setBackgroundColor(activity.getResources().getColor(R.color.pink_100));
            holder.tv_date.setTextColor(activity.getResources().getColor(R.color.white));
            holder.tv_week.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.ll_container.setBackgroundColor(activity.getResources().getColor(R.color.pink_10));
            holder.tv_date.setTextColor(activity.getResources().getColor(R.color.black_main_text_color));
            holder.tv_week.setTextColor(activity.getResources().getColor(R.color.black_main_text_color));
        }
    }


    @Override
    public int getItemCount() {
        return appointmentTimeList == null ? 0 : appointmentTimeList.size();
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Receives only the tapped position; the caller looks up the date in its own data.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_week;
        LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = ButterKnife.findById(itemView, R.id.tv_date);
            tv_week = ButterKnife.findById(itemView, R.id.tv_week);
            ll_container = ButterKnife.findById(itemView, R.id.ll_container);
        }
    }

}
