/*
 * Generated ButterKnife binder that finds the comment screen's counter label and text box by id
 * and casts them into the activity's fields. It also routes taps on the submit button to
 * btn_commit, and unbind clears the two fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class HomeKnowLedgeCommnetActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.HomeKnowLedgeCommnetActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'btn_commit'");
    // The debouncing listener drops repeat taps until its reset runs on the main thread, which
    // keeps a fast double tap from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btn_commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_count = null;
    target.et_content = null;
  }
}
