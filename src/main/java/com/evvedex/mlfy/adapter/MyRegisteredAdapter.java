/*
 * Feeds a ListView with the user's registrations (MyRegist items). setData replaces the list,
 * addData appends to it, and each call refreshes the list. getView reuses rows through a
 * ButterKnife-bound ViewHolder kept in the view's tag. It then fills in the creation time, the
 * doctor text, an appointment label built by getTime1 and a coloured status label.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.bean.MyRegist;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import java.util.List;

/**
 * 我的挂号 的adapter
 */
public class MyRegisteredAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<MyRegist> myRegistList;

    public MyRegisteredAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<MyRegist> myRegistList) {
        this.myRegistList = myRegistList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setData, so setData must first have been called with a
     * non-null, modifiable list.
     */
    public void addData(List<MyRegist> myRegistList) {
        this.myRegistList.addAll(myRegistList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before any setData, counts as empty, so the ListView draws no rows.
        return myRegistList == null ? 0 : myRegistList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final MyRegist myRegist = myRegistList.get(position);
        ViewHolder vh = null;
        // A fresh row is inflated, and its holder stored in the tag, only when no recycled view is
        // offered. A recycled row hands back the holder it already carries.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_registed_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_time2.setText(myRegist.getCreateTime());
        vh.tv_doctor_name.setText(myRegist.getDoctIdText());
        vh.tv_time1.setText(getTime1(myRegist.getConsTime(), myRegist.getTimeSlot()));
        // State 0 shows as unpaid in red, 1 as paid in blue and 2 as cancelled in grey. Any other
        // value sets nothing, so the label keeps what the reused row last showed.
        int state = myRegist.getState();
        if (state == 0){
            vh.tv_status.setText("未支付");
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.common_red));
        }
        if (state == 1){
            vh.tv_status.setText("已支付");
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.blue_50));
        }
        if (state == 2){
            vh.tv_status.setText("已取消");
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.grey_main_text_color));
        }
        return convertView;
    }

    /**
     * Builds the label from the text before the first space of conTime, a weekday and a period.
     * timeSlot 0, 1 and 2 give morning, afternoon and evening, and week 1 to 7 from UserT2Util
     * maps to Sunday through Saturday. Values outside these ranges keep the defaults, morning and
     * Monday. For example, timeSlot 1 and week 4 yield the date, then 周三, then 下午.
     */
    private String getTime1(String conTime, int timeSlot) {
        String date = conTime.split(" ")[0];

        String period = "上午";
        String weekstr = "周一";
        if (timeSlot == 0) {
            period = "上午";
        }
        if (timeSlot == 1) {
            period = "下午";
        }
        if (timeSlot == 2) {
            period = "晚上";
        }

        int week = UserT2Util.getDayofweek(date);
        if (week == 1) {
            weekstr = "周日";
        }
        if (week == 2) {
            weekstr = "周一";
        }
        if (week == 3) {
            weekstr = "周二";
        }
        if (week == 4) {
            weekstr = "周三";
        }
        if (week == 5) {
            weekstr = "周四";
        }
        if (week == 6) {
            weekstr = "周五";
        }
        if (week == 7) {
            weekstr = "周六";
        }
        return date + " " + weekstr + " " + period;
    }

    class ViewHolder {
        @Bind(R.id.tv_time1)
        TextView tv_time1;
        @Bind(R.id.tv_doctor_name)
        TextView tv_doctor_name;
        @Bind(R.id.tv_time2)
        TextView tv_time2;
        @Bind(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
