/*
 * Finds the view with id xListView in source and stores it in the fragment's xListView field;
 * findRequiredView fails with the given field description when that view is absent, and unbind
 * sets the field back to null.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class FragmentCollKnow$$ViewBinder<T extends FragmentCollKnow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
