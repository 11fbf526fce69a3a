/*
 * Connects WriteHotArticleActivity to its layout once the views exist. bind looks up each id as a
 * required view and casts it into the matching activity field. On the title-right image and the
 * circle row it sets click listeners that call the activity methods of the same names. unbind
 * later clears those fields again.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.mlfy.widget.MyGridView;
import com.mlfy.R;

public class WriteHotArticleActivity$$ViewBinder<T extends WriteHotArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every view bound here must exist in it.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right' and method 'iv_title_right'");
    target.iv_title_right = finder.castView(view, R.id.iv_title_right, "field 'iv_title_right'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, then forwards to the activity's send method.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.iv_title_right();
          }
        });
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.tv_choose_circle_name, "field 'tv_choose_circle_name'");
    target.tv_choose_circle_name = finder.castView(view, R.id.tv_choose_circle_name, "field 'tv_choose_circle_name'");
    // ll_choose_circle is bound only as a click target, so no field keeps it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_choose_circle, "method 'll_choose_circle'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.ll_choose_circle();
          }
        });
  }

  /**
   * Only the five view references are dropped; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_title_right = null;
    target.et_title = null;
    target.etContent = null;
    target.grid = null;
    target.tv_choose_circle_name = null;
  }
}
