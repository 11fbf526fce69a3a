/*
 * Looks up the R.id.listview view in the source and stores it in the target's xListView field,
 * then clears that field on unbind. If the view is missing, the lookup fails rather than leaving
 * the field null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class BabyDevActivity$$ViewBinder<T extends BabyDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'xListView'");
    target.xListView = finder.<XListView>castView(view, R.id.listview, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
