/*
 * Binds the two feedback EditTexts into PerIdeaBackActivity and connects the submit button to
 * btn_toanswer; unbind clears only those two fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class PerIdeaBackActivity$$ViewBinder<T extends PerIdeaBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The button gets a listener but no field, so unbind has nothing to null for it.
    view = finder.findRequiredView(source, R.id.btn_toanswer, "method 'btn_toanswer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.btn_toanswer();
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_content = null;
  }
}
