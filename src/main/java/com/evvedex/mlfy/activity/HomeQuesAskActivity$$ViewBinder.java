/*
 * Connects the question title, question content and character counter fields of a
 * `HomeQuesAskActivity` to their views. It also routes clicks on `R.id.btn_commit` to `onCommit`.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class HomeQuesAskActivity$$ViewBinder<T extends HomeQuesAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_question_title, "field 'etQuestionTitle'");
    target.etQuestionTitle = finder.castView(view, R.id.et_question_title, "field 'etQuestionTitle'");
    view = finder.findRequiredView(source, R.id.et_question_content, "field 'etQuestionContent'");
    target.etQuestionContent = finder.castView(view, R.id.et_question_content, "field 'etQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    // The ButterKnife debouncing listener ignores a click that follows another before the main
    // thread runs again, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.etQuestionTitle = null;
    target.etQuestionContent = null;
    target.tvTextCount = null;
  }
}
