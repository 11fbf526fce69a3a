/*
 * Binds MyCollectInvationFragment's single list field to the view with id xListView, failing if it
 * is absent, and sets it back to null on unbind.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyCollectInvationFragment$$ViewBinder<T extends MyCollectInvationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
