/*
 * Binds the activity's listview field to the view with id listview when bind runs, failing if that
 * view is missing, and clears the field again in unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import com.mlfy.R;

public class ExpertListActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.ExpertListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
