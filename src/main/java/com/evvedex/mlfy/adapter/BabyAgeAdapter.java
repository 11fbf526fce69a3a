/*
 * Shows News entries as date cells with one selected cell, tracked by currentPosition. Tapping a
 * cell makes it the selection, reports its position to the registered
 * OnRecyclerViewItemClickListener and rebinds every row, so only the new selection is drawn
 * highlighted. insertData puts new entries before the current ones and addData puts them after.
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

import com.evvedex.mlfy.bean.News;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

public class BabyAgeAdapter extends RecyclerView.Adapter<BabyAgeAdapter.ViewHolder> {

    List<News> newsList;
    Activity activity;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The context is cast to Activity to reach its resources, so any other kind of Context throws
     * ClassCastException; the list starts empty and non-null.
     */
    public BabyAgeAdapter(Context context) {
        activity = (Activity) context;
        newsList = new ArrayList<News>();
    }

    /**
     * Prepends by appending the current items to the given list and then adopting that list. With
     * [C, D] held, insertData([A, B]) leaves [A, B, C, D], which is now the caller's list.
     * currentPosition is not shifted, so the highlight stays on the same index, which now holds a
     * different entry.
     */
    public void insertData(List<News> newsList) {
        newsList.addAll(this.newsList);
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public void addData(List<News> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<News> getData() {
        return newsList;
    }

    /**
     * Inflates against the parent without attaching to it, so the item's layout params come from
     * the RecyclerView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.baby_age_adapter_item, viewGroup, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        final News news = newsList.get(position);
        vh.tv_date.setText(news.getYearMonthDay());
        vh.tv_week.setText(news.getDate());

        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this row was bound.
                currentPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                // A full refresh is needed so the previously selected row is rebound with the
                // unselected colours.
                notifyDataSetChanged();
            }
        });

        // The selected row gets a pink_100 background and white text; every other row gets pink_10
        // with the main black text colour.
        if(currentPosition == position){
            vh.ll_container.setBackgroundColor(activity.getResources().getColor(R.color.pink_100));
            vh.tv_date.setTextColor(activity.getResources().getColor(R.color.white));
            vh.tv_week.setTextColor(activity.getResources().getColor(R.color.white));

        }else{
            vh.ll_container.setBackgroundColor(activity.getResources().getColor(R.color.pink_10));
            vh.tv_date.setTextColor(activity.getResources().getColor(R.color.black_main_text_color));
            vh.tv_week.setTextColor(activity.getResources().getColor(R.color.black_main_text_color));
        }
    }

    /**
     * Starts at 0, so the first entry is drawn selected before any tap.
     */
    private int currentPosition = 0;

    //获取数据的数量
    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_week;
        LinearLayout ll_container;

        /**
         * Looks the three views up once per holder, so onBindViewHolder only sets the text, the
         * colours and the click handler.
         */
        public ViewHolder(View view) {
            super(view);
            tv_date = ButterKnife.findById(view, R.id.tv_date);
            tv_week = ButterKnife.findById(view, R.id.tv_week);
            ll_container = ButterKnife.findById(view, R.id.ll_container);
        }
    }

    /**
     * Passing null stops the notifications; taps still change the selection.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
