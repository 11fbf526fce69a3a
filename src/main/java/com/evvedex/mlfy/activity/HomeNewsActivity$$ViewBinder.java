/*
 * Connects the `xListView` field of a `HomeNewsActivity` to the `R.id.xListView` view, and clears
 * that field when unbound.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeNewsActivity$$ViewBinder<T extends HomeNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the layout lacks `R.id.xListView`.
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
