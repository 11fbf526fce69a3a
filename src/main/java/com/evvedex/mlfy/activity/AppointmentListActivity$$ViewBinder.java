/*
 * Binds AppointmentListActivity's listview field to R.id.listview in the layout, and clears it
 * again on unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class AppointmentListActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.AppointmentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
