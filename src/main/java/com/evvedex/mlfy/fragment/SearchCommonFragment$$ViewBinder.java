/*
 * Connects a SearchCommonFragment to its layout: bind finds the result list and the empty-state
 * view by id and stores them in the fragment's fields, and unbind sets both fields back to null.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class SearchCommonFragment$$ViewBinder<T extends com.evvedex.mlfy.fragment.SearchCommonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
  }
}
