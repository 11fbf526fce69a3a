/*
 * Turns a map from date key to that day's Record list into one RecordList per day. Each day
 * becomes a ListView row showing the day, the year and month, an age text that depends on the
 * mode, and a nested list driven by RecordListViewAdapter. setData rebuilds the rows from a map,
 * addData appends rows built from another map, and both refresh. The nested adapter is given the
 * row position and this adapter, which is what removeItem needs to drop one record from a given
 * day.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.bean.Record;
import com.evvedex.mlfy.bean.RecordList;
import com.evvedex.mlfy.widget.MyListView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Starts empty rather than null, so addData also works before setData.
     */
    List<RecordList> recordListList;

    public RecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        recordListList = new ArrayList<>();
    }

    public void setData(Map<String, List<Record>> map) {
        recordListList = dealHashMap(map);
        notifyDataSetChanged();
    }

    public void addData(Map<String, List<Record>> map) {
        recordListList.addAll(dealHashMap(map));
        notifyDataSetChanged();
    }

    /**
     * 处理下map数据，返回一个list
     */
    private List<RecordList> dealHashMap(Map<String, List<Record>> map) {
        // Row order follows the map's entrySet iteration order. The first record of each day
        // supplies the mode and the t1 text, so every list in the map must be non-empty.
        List<RecordList> list = new ArrayList<>();
        for (Map.Entry<String, List<Record>> entry : map.entrySet()) {
            String date = entry.getKey();
            List<Record> records = entry.getValue();
            RecordList recordList = new RecordList();
            recordList.setRecords(records);
            recordList.setT1(praseT1(records.get(0)));
            recordList.setModelType(records.get(0).getModelType());
            recordList.setDate(date);
            list.add(recordList);
        }
        return list;
    }


    @Override
    public int getCount() {
        return recordListList == null ? 0 : recordListList.size();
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
        RecordList recordList = recordListList.get(position);
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();
        // The key is split at its last dash. The part after it is the day, and everything before
        // it, the year and month, goes to tv_month_year.
        int dash = recordList.getDate().lastIndexOf("-");
        String day = recordList.getDate().substring(dash + 1);
        String monthYear = recordList.getDate().substring(0, dash);
        vh.tv_day.setText(day);
        vh.tv_month_year.setText(monthYear);
        // 根据不同的模式，设置不同的 t1
        int model = recordList.getModelType();

        // Made visible before the switch because a reused row may have been hidden by mode 0.
        // Modes other than 0 to 2 leave tv_age as it was.
        vh.ll_container_baby.setVisibility(View.VISIBLE);
        switch (model) {
            //个人模式
            case 0:
                vh.ll_container_baby.setVisibility(View.GONE);
                break;
            //孕妈模式
            case 1:
                vh.tv_age.setText(recordList.getT1());
                break;
            //新手宝妈模式
            case 2:
                vh.tv_age.setText("宝宝" + recordList.getT1());
                break;
        }
        // A new inner adapter is built on every bind, so the nested list always reflects the day's
        // current records.
        RecordListViewAdapter adapter = new RecordListViewAdapter(context, recordList.getRecords(), position, this);
        vh.listview.setAdapter(adapter);
        return convertView;
    }

    public void removeItem(int fatherPosition, int position) {
        // Removes by index from that day's record list, then redraws every row, which rebuilds the
        // nested adapters.
        recordListList.get(fatherPosition).getRecords().remove(position);
        notifyDataSetChanged();
    }

    /**
     * 处理模式 t1 用于显示 ..岁..月..天
     */
    private String praseT1(Record record) {
        // Mode 0 shows t1 unchanged, mode 1 converts a day count, mode 2 decodes a packed age, and
        // any other mode gives an error text.
        String t1 = null;
        //0-个人模式 1-孕妈模式 2-新手宝妈模式
        switch (record.getModelType()) {
            //个人模式
            case 0:
                t1 = record.getT1();
                break;
            //孕妈模式
            case 1:
                //星期和天
                int preday = 280 - Integer.parseInt(record.getT1());
                // preday is 280 minus the t1 count, split into whole weeks and leftover days. A t1
                // of 100 gives 180, which is 25 weeks and 5 days, shown as 孕25周5天. t1 must parse
                // as an integer.
                int week = preday / 7;
                int day = preday % 7;
                t1 = "孕" + week + "周" + day + "天";

                break;
            //新手宝妈模式
            case 2:
                t1 = praseT2(record.getT1());
                break;
            default:
                t1 = "模式错误";
                break;
        }
        return t1;
    }

    // 处理宝妈的日子
    private String praseT2(String t2) {
        String s = "";
        // Only a five-character t2 is decoded: one digit of years, two of months and two of days.
        // For 10315 that is 1 year, 3 months and 15 days. A zero year or month is left out of the
        // text, so 00012 shows 12天. Any other length shows 未知.
        if (t2.length() == 5) {
            int year = Integer.parseInt(t2.substring(0, 1));
            int month = Integer.parseInt(t2.substring(1, 3));
            int day = Integer.parseInt(t2.substring(3));
            if (year == 0) {
                if (month == 0) {// 只有天
                    s = day + "天";
                } else {// 有月和天
                    s = month + "月" + day + "天";
                }
            } else {// 有岁
                if (month == 0) {// 有岁 没有月份
                    s = year + "岁" + day + "天";
                } else {// 有岁 有月份
                    s = year + "岁" + month + "月" + day + "天";
                }
            }
        } else s = "未知";
        return s;
    }

    class ViewHolder {
        @Bind(R.id.tv_day)
        TextView tv_day;
        @Bind(R.id.tv_month_year)
        TextView tv_month_year;
        @Bind(R.id.tv_age)
        TextView tv_age;
        @Bind(R.id.listview)
        MyListView listview;
        @Bind(R.id.ll_container_baby)
        LinearLayout ll_container_baby;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
