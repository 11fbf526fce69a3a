/*
 * Wires HomeAntenatalActivity to its layout. bind looks up the list view and the right-hand title
 * text by resource id, fails if either is absent, and stores them in the activity's fields; unbind
 * clears both fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class HomeAntenatalActivity$$ViewBinder<T extends HomeAntenatalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.listview, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.tvRight = null;
  }
}
