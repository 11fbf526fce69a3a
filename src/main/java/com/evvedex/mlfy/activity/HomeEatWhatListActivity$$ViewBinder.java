/*
 * Butter Knife binder that finds the required listview view, casts it to the activity's XListView
 * field, and sets that field back to null on unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class HomeEatWhatListActivity$$ViewBinder<T extends HomeEatWhatListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.listview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.listview, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
