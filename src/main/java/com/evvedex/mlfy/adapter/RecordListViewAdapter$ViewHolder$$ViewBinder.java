/*
 * Binds the four views of a RecordListViewAdapter row holder to their layout ids. Each lookup is
 * required, so a row layout missing any id fails inside bind. Each found view is cast to its
 * field's type. unbind undoes the binding.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.widget.MyGridView;
import com.mlfy.R;

public class RecordListViewAdapter$ViewHolder$$ViewBinder<T extends RecordListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = finder.castView(view, R.id.ll_edit, "field 'll_edit'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete'");
    target.ll_delete = finder.castView(view, R.id.ll_delete, "field 'll_delete'");
  }

  /**
   * Sets every bound field back to null so the holder stops referencing the row's views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.grid = null;
    target.ll_edit = null;
    target.ll_delete = null;
  }
}
