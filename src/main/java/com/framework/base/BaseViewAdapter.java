/*
 * Supplies rows to a list view from a private copy of the caller's list. getView inflates the row
 * layout only when no recycled view is passed in, keeps the subclass's holder in the view's tag,
 * and hands position, holder and item to initListItemView for binding. resetData, addAll and
 * setSelectedPosition each change state and then call notifyDataSetChanged so the list redraws.
 */
package com.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates one row layout and keeps its views in an AbsViewHolder. It works on
 * its own copy of the data.
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {
    protected Context context;
    private LayoutInflater inflater;
    private int itemLayoutResId;
    private List<T> list;
    /**
     * -1 until setSelectedPosition is called; getView never reads it, so subclasses use it in
     * initListItemView.
     */
    private int selectedPosition = -1;

    public BaseViewAdapter(Context context, int itemLayoutResId, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutResId = itemLayoutResId;
        // Because of the copy, later changes to the caller's list are not seen. A null list
        // becomes empty, so getCount returns 0.
        this.list = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public abstract AbsViewHolder getViewHolder(View convertView);

    protected abstract void initListItemView(int position, AbsViewHolder holder, ViewGroup parent, T item);

    public void resetData(List<T> data) {
        list = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        updateListViewUI();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        updateListViewUI();
    }

    public void updateListViewUI() {
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        updateListViewUI();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows are added before it or the data is
        // reset.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutResId, parent, false);
            holder = getViewHolder(convertView);
            // The tag is how a recycled row gives its holder back in the else branch, so
            // getViewHolder runs once per inflated row.
            convertView.setTag(holder);
        } else {
            holder = (AbsViewHolder) convertView.getTag();
        }
        initListItemView(position, holder, parent, getItem(position));
        return convertView;
    }

    public abstract static class AbsViewHolder {
    }
}
