/*
 * Generated view binding for the vaccine schedule screen: bind finds the pull-to-refresh list and
 * the right-hand title text by id in the source and assigns them to the target's fields, failing
 * with the field name if either is missing; unbind nulls both.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class HomeExaminationActivity$$ViewBinder<T extends HomeExaminationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
