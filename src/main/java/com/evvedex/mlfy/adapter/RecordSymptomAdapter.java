/*
 * Lists DicBean entries as checkable rows and tracks which row positions are checked in a map that
 * callers read through getHashMap. setData replaces the list and refreshes the view. Each bind
 * restores the row's checkbox from the map, so checks survive view recycling.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.bean.DicBean;
import com.mlfy.R;

import java.util.HashMap;
import java.util.List;

public class RecordSymptomAdapter extends BaseAdapter {
    private String[] data = new String[]{"容易饿", "怕冷",
            "怕热", "没胃口", "想吃辣的", "想吃填的"};
    Context context;
    LayoutInflater inflater;
    List<DicBean> dicBeanList;

    /**
     * 记录已勾选的位置
     */
    HashMap<Integer, Boolean> map;


    public RecordSymptomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        map = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        // Before setData is called the list is null and the adapter reports zero rows.
        return dicBeanList == null ? 0 : dicBeanList.size();
    }

    /**
     * The checked-position map is kept across setData, so checks stay tied to positions, not to
     * particular entries.
     */
    public void setData(List<DicBean> dicBeanList) {
        this.dicBeanList = dicBeanList;
        notifyDataSetChanged();
    }

    public List<DicBean> getData() {
        return dicBeanList;
    }

    public HashMap<Integer, Boolean> getHashMap() {
        return map;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DicBean dicBean = dicBeanList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_play_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The listener is attached before setChecked so that any change fired by setChecked
        // reaches the listener for the current position. If the order were reversed, a recycled
        // row's old listener could write its previous position into the map.
        vh.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only checked positions are stored and unchecking removes the key, so
                    // containsKey alone tells whether a row is checked.
                    map.put(position, isChecked);
                } else {
                    map.remove(position);
                }
            }
        });
        vh.checkbox.setChecked(map.containsKey(position) ? true : false);
        vh.tv_title.setText(dicBean.getDicName());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
