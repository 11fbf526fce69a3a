/*
 * Connects the `listView` field of a `HomeKnowLedgeListActivity` to the `R.id.listview` view in
 * the layout, and clears that field again on unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeKnowLedgeListActivity$$ViewBinder<T extends HomeKnowLedgeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails if the layout has no view with this id, so a layout without
    // `R.id.listview` fails here.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
