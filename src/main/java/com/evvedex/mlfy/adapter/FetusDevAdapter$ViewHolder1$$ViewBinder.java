/*
 * Connects the week-heading holder to its layout. bind stores the cast tv_week_name view and fails
 * with the quoted description if the id is absent; unbind clears that field.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class FetusDevAdapter$ViewHolder1$$ViewBinder<T extends FetusDevAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'tv_week_name'");
    target.tv_week_name = finder.castView(view, R.id.tv_week_name, "field 'tv_week_name'");
  }

  @Override public void unbind(T target) {
    target.tv_week_name = null;
  }
}
