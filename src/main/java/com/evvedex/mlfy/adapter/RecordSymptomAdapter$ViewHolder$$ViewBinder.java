/*
 * Binds the title text and the checkbox of a RecordSymptomAdapter row holder to their layout ids,
 * failing inside bind if either is missing, and clears both fields again in unbind.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class RecordSymptomAdapter$ViewHolder$$ViewBinder<T extends RecordSymptomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.checkbox = null;
  }
}
