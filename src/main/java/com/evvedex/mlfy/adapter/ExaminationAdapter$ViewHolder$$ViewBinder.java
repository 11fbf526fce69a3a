/*
 * Binds the two text views and the MyListView of an ExaminationAdapter row to its ViewHolder when
 * ButterKnife.bind runs. Each id must exist under the row view, and unbind nulls the three fields
 * again.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.widget.MyListView;
import com.mlfy.R;

public class ExaminationAdapter$ViewHolder$$ViewBinder<T extends ExaminationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The listview field gets whatever castView returns for R.id.listview, typed as the field's
   * MyListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pre_week, "field 'tv_pre_week'");
    target.tv_pre_week = finder.castView(view, R.id.tv_pre_week, "field 'tv_pre_week'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.tv_pre_week = null;
    target.tv_time = null;
    target.listview = null;
  }
}
