/*
 * Looks up the week-heading TextView of a HomeEatAdapter.ViewHolder1 row by its id and stores it
 * in the holder. unbind clears that same reference.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeEatAdapter$ViewHolder1$$ViewBinder<T extends HomeEatAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding when the row has no tv_week_name, so the layout and this id
    // must stay in step; castView then types it for the TextView field.
    view = finder.findRequiredView(source, R.id.tv_week_name, "field 'tv_week_name'");
    target.tv_week_name = finder.castView(view, R.id.tv_week_name, "field 'tv_week_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_week_name = null;
  }
}
