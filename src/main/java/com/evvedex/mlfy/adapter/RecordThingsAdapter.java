/*
 * Adapter for a grid with one cell per DicBean supplied through setData, and zero cells while no
 * list is set. Every cell is the same inflated layout, with no data from the entry written into
 * it.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvedex.mlfy.bean.DicBean;
import com.mlfy.R;

import java.util.List;

public class RecordThingsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<DicBean> dicBeanList;


    public RecordThingsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<DicBean> dicBeanList) {
        this.dicBeanList = dicBeanList;
        notifyDataSetChanged();
    }

    public List<DicBean> getData() {
        return dicBeanList;
    }

    @Override
    public int getCount() {
        return dicBeanList == null ? 0 : dicBeanList.size();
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
        // Each call inflates a fresh cell without using convertView, so nothing carries over
        // between cells.
        View view = inflater.inflate(R.layout.record_things_gridview_item,null);
        return view;
    }
}
