/*
 * Connects the collected-articles fragment to its layout: bind finds the required view with id
 * listview in the source and casts it into listView, and unbind sets that field back to null.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class MyCollectKnowledgeFragment$$ViewBinder<T extends MyCollectKnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
