/*
 * Binds HomeBabbyDevActivity's pull-to-refresh list: bind finds the view by id, failing if it is
 * absent, and stores it; unbind clears the field.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class HomeBabbyDevActivity$$ViewBinder<T extends HomeBabbyDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
