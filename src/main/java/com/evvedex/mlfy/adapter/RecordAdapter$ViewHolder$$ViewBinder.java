/*
 * Binds the fields of RecordAdapter.ViewHolder to the views of an inflated row. These are the day
 * and year-month texts, the age text, the nested MyListView and the baby info container. It clears
 * them again on unbind.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.widget.MyListView;
import com.mlfy.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
        target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
        view = finder.findRequiredView(source, R.id.tv_month_year, "field 'tv_month_year'");
        target.tv_month_year = finder.castView(view, R.id.tv_month_year, "field 'tv_month_year'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
        // The nested list is cast to MyListView, so the layout must use that widget under
        // R.id.listview. A missing id fails with the field name.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.ll_container_baby, "field 'll_container_baby'");
        target.ll_container_baby = finder.castView(view, R.id.ll_container_baby, "field 'll_container_baby'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder drop its row views.
        target.tv_day = null;
        target.tv_month_year = null;
        target.tv_age = null;
        target.listview = null;
        target.ll_container_baby = null;
    }
}
