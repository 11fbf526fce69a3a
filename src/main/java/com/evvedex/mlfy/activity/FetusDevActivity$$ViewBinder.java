/*
 * Binds the xListView field to the view with id listview, failing if that view is absent, and sets
 * the field back to null in unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import com.mlfy.R;

public class FetusDevActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.FetusDevActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.listview, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
