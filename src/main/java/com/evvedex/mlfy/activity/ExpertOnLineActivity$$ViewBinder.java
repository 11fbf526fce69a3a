/*
 * Connects ExpertOnLineActivity to its layout. bind looks up each required view by id and casts it
 * into the matching field. It also attaches debouncing click listeners that call tv_right and
 * tv_doc_detail on the activity. unbind clears the five view fields; the tv_doc_detail view only
 * gets a listener and is never stored, so there is nothing of it to clear.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import com.mlfy.R;

public class ExpertOnLineActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.ExpertOnLineActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.gv_visit_patient, "field 'gv_visit_patient'");
    target.gv_visit_patient = finder.castView(view, R.id.gv_visit_patient, "field 'gv_visit_patient'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The view just stored in tv_right also gets the click listener, so the field and the handler
    // share one lookup.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tv_right();
        }
      });
    // No field receives this view; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_doc_detail, "method 'tv_doc_detail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tv_doc_detail();
        }
      });
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_name = null;
    target.tv_description = null;
    target.gv_visit_patient = null;
    target.tv_right = null;
  }
}
