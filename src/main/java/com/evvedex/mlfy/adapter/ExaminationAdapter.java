/*
 * Turns a map from a date key to a list of News into one row per date, each row holding its own
 * nested list. dealHashMap builds an Antenatal from each entry, taking the age label from the
 * first News's t2 code through praseT2. addData appends these rows and insertData puts them in
 * front, and both refresh the view. getView fills the week and date text and gives the row's
 * MyListView a new ExaminationListviewAdapter over that date's news.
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

import com.evvedex.mlfy.bean.Antenatal;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.widget.MyListView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExaminationAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Rows in display order, one per map entry received so far.
     */
    List<Antenatal> antenatals;

    public ExaminationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        antenatals = new ArrayList<Antenatal>();
    }

    public void addData(Map<String, List<News>> data) {
        antenatals.addAll(dealHashMap(data));
        notifyDataSetChanged();
    }

    /**
     * Converts the map first, then adds the existing rows after the new ones. For example,
     * existing [B] and a new map that yields [A] give [A, B].
     */
    public void insertData(Map<String, List<News>> data) {
        List<Antenatal> temp = dealHashMap(data);
        temp.addAll(antenatals);
        antenatals = temp;
        notifyDataSetChanged();
    }

    private List<Antenatal> dealHashMap(Map<String, List<News>> data) {
        List<Antenatal> temp = new ArrayList<Antenatal>();
        // Rows follow the map's own iteration order, so only an ordered map gives a predictable
        // row order.
        for (Map.Entry<String, List<News>> entry : data.entrySet()) {
            String key = entry.getKey();
            List<News> value = entry.getValue();
            Antenatal antenatal = new Antenatal();
            antenatal.setNews(value);
            antenatal.setDate(key);
            // Only the first News in each entry sets the label, so every value list must hold at
            // least one item.
            antenatal.setPreWeek(praseT2(value.get(0).getT2()));
            temp.add(antenatal);
        }
        return temp;
    }

    // t2 holds one year digit, two month digits and two day digits
    private String praseT2(String t2) {
        String result = "未知";
        // Codes that are not five characters long stay 未知. For example, "00312" gives year 0,
        // month 3 and day 12, so the label is 3月12天, and "10000" gives 1岁0天.
        if (t2.length() == 5) {
            int year = Integer.parseInt(t2.substring(0, 1));
            int month = Integer.parseInt(t2.substring(1, 3));
            int day = Integer.parseInt(t2.substring(3));
            if (year == 0) {
                if (month == 0) {
                    result = day + "天";
                } else {
                    result = month + "月" + day + "天";
                }
            } else {
                if (month == 0) {
                    result = year + "岁" + day + "天";
                } else {
                    result = year + "岁" + month + "月" + day + "天";
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // Returns the number of date groups and falls back to zero if the list is null.
        return antenatals == null ? 0 : antenatals.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // One Antenatal per row; position must be below getCount.
        Antenatal antenatal = antenatals.get(position);
        ViewHolder vh;
        // A row is inflated and its holder stored in the tag only when nothing is recycled;
        // otherwise that tag holder is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_home_remind_exam, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_pre_week.setText(antenatal.getPreWeek());
        vh.tv_time.setText(antenatal.getDate());
        // A new inner adapter is built on every call, so a recycled row always lists the news of
        // its current date group.
        ExaminationListviewAdapter adapter = new ExaminationListviewAdapter(context, antenatal.getNews());
        vh.listview.setAdapter(adapter);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_pre_week)
        TextView tv_pre_week;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.listview)
        MyListView listview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
