/*
 * Generated ButterKnife binder for the knowledge detail screen. It finds the comment list and the
 * write button by id and casts them into the activity's fields, with no click bindings; unbind
 * nulls both fields again.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class HomeKnowLedgeDetailActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.HomeKnowLedgeDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.btn_wirte, "field 'btnWrite'");
    target.btnWrite = finder.castView(view, R.id.btn_wirte, "field 'btnWrite'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.btnWrite = null;
  }
}
