/*
 * Binds and clears the listview and ll_no_data fields of a MyCircleListActivity. Both views are
 * required, so bind fails if the layout lacks either id; unbind sets both fields back to null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyCircleListActivity$$ViewBinder<T extends MyCircleListActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.ll_no_data = null;
  }
}
