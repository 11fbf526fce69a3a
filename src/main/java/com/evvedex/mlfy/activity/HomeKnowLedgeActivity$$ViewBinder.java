/*
 * Generated view binding for the knowledge screen: bind finds the category list and the
 * subcategory grid by id in the source and assigns them to the target, failing with the field name
 * if one is missing; unbind nulls both.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeKnowLedgeActivity$$ViewBinder<T extends HomeKnowLedgeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.gridView = null;
  }
}
