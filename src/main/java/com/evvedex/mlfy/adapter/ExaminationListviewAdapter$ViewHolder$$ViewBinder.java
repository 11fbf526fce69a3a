/*
 * Connects the examination list row holder to its layout. bind looks up four view ids under the
 * source and stores each cast view in the matching holder field. unbind clears those same fields.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class ExaminationListviewAdapter$ViewHolder$$ViewBinder<T extends ExaminationListviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id must exist under source. findRequiredView uses the quoted field description when it
   * reports a missing view, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.checkbox = null;
    target.tv_desc = null;
    target.ll_container = null;
  }
}
