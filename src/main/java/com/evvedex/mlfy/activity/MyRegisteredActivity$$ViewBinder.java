/*
 * Binds and clears the listview and emptyView fields of a MyRegisteredActivity. The ll_no_data
 * view is stored as a plain View with no cast; unbind sets both fields back to null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyRegisteredActivity$$ViewBinder<T extends MyRegisteredActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
  }
}
