/*
 * Butter Knife binder for the vaccination detail screen. It finds the check date, title and
 * content views by id and casts each into the matching field; unbind sets all three fields back to
 * null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeExamDetailActivity$$ViewBinder<T extends HomeExamDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so a layout that lacks any of these ids makes bind fail.
    View view = finder.findRequiredView(source, R.id.tv_check_date, "field 'tv_check_date'");
    target.tv_check_date = finder.castView(view, R.id.tv_check_date, "field 'tv_check_date'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_check_date = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
