/*
 * Butter Knife binder for PerQuestionDetailActivity: bind finds the reply list and the answer
 * button by id and fails if either is missing. It assigns both to the target's fields and sends
 * the button's clicks through a debouncing listener to target.onClick. unbind clears both fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class PerQuestionDetailActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.PerQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.btn_toanswer, "field 'btnToanswer' and method 'onClick'");
    target.btnToanswer = finder.castView(view, R.id.btn_toanswer, "field 'btnToanswer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.btnToanswer = null;
  }
}
