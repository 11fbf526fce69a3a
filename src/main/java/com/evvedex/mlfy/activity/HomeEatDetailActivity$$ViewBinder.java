/*
 * Butter Knife binder that finds the required listview view, casts it into the activity's
 * xListView field, and clears that field again on unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeEatDetailActivity$$ViewBinder<T extends HomeEatDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.listview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.listview, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
