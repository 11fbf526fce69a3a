/*
 * Turns a map of date to news items into one row per date, each showing a pregnancy-week label,
 * the date and a nested list of that date's news. addData appends the converted rows and
 * insertData puts them in front, and both refresh the list. getView reuses a row's holder through
 * the view tag and gives each nested list its own AntenatalListviewAdapter over that date's news.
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

public class AntenatalAdapter extends BaseAdapter {

    /**
     * Rows in display order; only ever replaced or added to, so getCount's null check never sees
     * null here.
     */
    List<Antenatal> antenatals;
    LayoutInflater inflater;
    Context context;

    public AntenatalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        antenatals = new ArrayList<>();
    }

    public void addData(Map<String, List<News>> map) {
        antenatals.addAll(dealHashMap(map));
        this.notifyDataSetChanged();
    }

    /**
     * Builds the new rows first and appends the old ones behind them, so newly loaded dates appear
     * at the top.
     */
    public void insertData(Map<String, List<News>> map) {
        List<Antenatal> afterDealList = dealHashMap(map);
        afterDealList.addAll(antenatals);
        antenatals = afterDealList;
        this.notifyDataSetChanged();
    }


    /**
     * Emits rows in the map's own iteration order, so ordering depends on the map passed in.
     */
    private List<Antenatal> dealHashMap(Map<String, List<News>> map) {
        List<Antenatal> afterDealList = new ArrayList<>();
        for (Map.Entry<String, List<News>> entry : map.entrySet()) {
            String date = entry.getKey();
            List<News> news = entry.getValue();
            Antenatal antenatal = new Antenatal();
            antenatal.setNews(news);
            antenatal.setDate(date);
            //取任意一条新闻的孕周天数，比较一下孕周
            antenatal.setPreWeek(getPreWeek(news.get(0).getT2()));
            afterDealList.add(antenatal);
        }
        return afterDealList;
    }

    /**
     * Treats t2 as days remaining out of 280 and splits the days already passed into weeks and
     * days. A remainder of zero becomes the previous week's seventh day. For example, "270" gives
     * 10 days, which is week 1 day 3, and "266" gives 14 days, which is shown as week 1 day 7
     * rather than week 2 day 0.
     */
    private String getPreWeek(String t2) {
        int day2Birth = Integer.parseInt(t2);
        int total = 280 - day2Birth;
        int week = total / 7;
        int day = total - week * 7;
        if (day == 0) {
            return "孕" + (week - 1) + "周7天";
        } else {
            return "孕" + week + "周" + day + "天";
        }
    }


    @Override
    public int getCount() {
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
        Antenatal antenatal = antenatals.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout_antenatal, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_pre_week.setText(antenatal.getPreWeek());
        vh.tv_time.setText(antenatal.getDate());
        // A fresh nested adapter is made on every bind because a recycled row may show a different
        // date's news.
        AntenatalListviewAdapter antenatalListviewAdapter =
                new AntenatalListviewAdapter(context, antenatal.getNews());
        vh.listview.setAdapter(antenatalListviewAdapter);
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
