/*
 * Binds MyCircleFragment's joined and recommended list fields to the views with the same ids,
 * failing if either id is absent from the layout.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyCircleFragment$$ViewBinder<T extends MyCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_joined, "field 'lv_joined'");
    target.lv_joined = finder.castView(view, R.id.lv_joined, "field 'lv_joined'");
    view = finder.findRequiredView(source, R.id.lv_recommend, "field 'lv_recommend'");
    target.lv_recommend = finder.castView(view, R.id.lv_recommend, "field 'lv_recommend'");
  }

  /**
   * Afterwards both list fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.lv_joined = null;
    target.lv_recommend = null;
  }
}
