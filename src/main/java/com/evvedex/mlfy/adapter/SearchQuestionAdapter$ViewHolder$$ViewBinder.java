/*
 * Fills the four view fields of SearchQuestionAdapter.ViewHolder from the child views of an
 * inflated row, and clears them again in unbind, so bind must run before the holder's views are
 * used.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class SearchQuestionAdapter$ViewHolder$$ViewBinder<T extends SearchQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id with findRequiredView, then cast to the field's declared type with
   * castView; the quoted text names the field when the finder reports a missing or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'tv_question_title'");
    target.tv_question_title = finder.castView(view, R.id.tv_question_title, "field 'tv_question_title'");
    view = finder.findRequiredView(source, R.id.tv_question_time, "field 'tv_question_time'");
    target.tv_question_time = finder.castView(view, R.id.tv_question_time, "field 'tv_question_time'");
    view = finder.findRequiredView(source, R.id.tv_question_count, "field 'tv_question_count'");
    target.tv_question_count = finder.castView(view, R.id.tv_question_count, "field 'tv_question_count'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_question_title = null;
    target.tv_question_time = null;
    target.tv_question_count = null;
    target.ll_container = null;
  }
}
